// Stand-in for ISMP's product service: product trees read from the wizard's resources (XMLDecoder form).
package com.installshield.product.service.product;

import com.installshield.beans.PropertyUtils;
import com.installshield.product.ProductBean;
import com.installshield.wizard.service.AbstractService;
import com.installshield.wizard.service.ServiceException;

import java.beans.XMLDecoder;
import java.io.InputStream;
import java.util.Hashtable;

public class ProductServiceImpl extends AbstractService implements ProductService {

    // product trees, by the resource name they were read from
    private Hashtable trees = new Hashtable();

    public synchronized ProductBean getProductTree(String productURL) throws ServiceException {
        ProductBean root = (ProductBean)trees.get(productURL);
        if (root == null) {
            try {
                InputStream in = getServices().getResource(productURL).openStream();
                XMLDecoder decoder = new XMLDecoder(in, null, null, getClass().getClassLoader());
                root = (ProductBean)decoder.readObject();
                decoder.close();
            }
            catch (Exception e) {
                throw new ServiceException(1, "cannot read the product tree " + productURL + ": " + e);
            }
            root.setServices(getServices());
            trees.put(productURL, root);
        }
        return root;
    }

    private ProductBean getBean(String productURL, String beanId) throws ServiceException {
        ProductBean root = getProductTree(productURL);
        ProductBean bean = beanId == null ? root : root.getBean(beanId);
        if (bean == null)
            throw new ServiceException(1, "no product bean " + beanId + " in " + productURL);
        return bean;
    }

    public String getProductBeanProperty(String productURL, String beanId, String propertyName) throws ServiceException {
        String value = PropertyUtils.getProperty(getBean(productURL, beanId), propertyName);
        if (value == null)
            throw new ServiceException(1, "no property " + propertyName + " on product bean " + beanId);
        return value;
    }

    public void setProductBeanProperty(String productURL, String beanId, String propertyName, String value) throws ServiceException {
        if (!PropertyUtils.setProperty(getBean(productURL, beanId), propertyName, value))
            throw new ServiceException(1, "cannot set " + propertyName + " on product bean " + beanId);
    }
}
