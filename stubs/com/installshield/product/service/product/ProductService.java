// Stand-in for ISMP's ProductService: the product tree of a setup and its beans' properties.
package com.installshield.product.service.product;

import com.installshield.product.ProductBean;
import com.installshield.wizard.service.Service;
import com.installshield.wizard.service.ServiceException;

public interface ProductService extends Service {

    /**
     * Returns the root of the product tree read from the resource productURL names.
     */
    public ProductBean getProductTree(String productURL) throws ServiceException;

    /**
     * Returns a property of a product bean; a null bean id means the root bean.
     */
    public String getProductBeanProperty(String productURL, String beanId, String propertyName) throws ServiceException;

    public void setProductBeanProperty(String productURL, String beanId, String propertyName, String value) throws ServiceException;
}
