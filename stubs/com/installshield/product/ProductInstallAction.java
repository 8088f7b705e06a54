// Stand-in for ISMP's product install action: installs the product tree, bean by bean, as its conditions allow.
package com.installshield.product;

import com.installshield.product.service.product.ProductService;
import com.installshield.wizard.RunnableWizardBean;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.service.ServiceException;

import java.util.Vector;

/**
 * Walks the product tree of the product service, parent first, and installs each
 * product bean whose conditions are met (evaluate 1: the condition must hold, 2: it
 * must not). It copies no files: it logs "installed" or "skipped" with the
 * conditions' descriptions and reports its progress through its state.
 */
public class ProductInstallAction extends RunnableWizardBean {
    private String productURL = "/product.xml";

    public String getProductURL() {
        return productURL;
    }

    public void setProductURL(String productURL) {
        this.productURL = productURL;
    }

    public void execute(WizardBeanEvent event) {
        ProductBean root;
        try {
            ProductService service = (ProductService)getService("productService");
            root = service.getProductTree(productURL);
        }
        catch (ServiceException e) {
            logEvent(this, "err", e);
            return;
        }

        Vector beans = new Vector();
        addBeans(root, beans);
        getState().setProgress(0, beans.size(), root.getBeanId());
        for (int i = 0; i < beans.size(); i++) {
            ProductBean bean = (ProductBean)beans.elementAt(i);
            install(bean);
            getState().setProgress(i + 1, beans.size(), bean.getBeanId());
        }
    }

    /**
     * Adds the bean and the beans below it, parent first.
     */
    private void addBeans(ProductBean bean, Vector beans) {
        beans.addElement(bean);
        ProductBean children[] = bean.getBeans();
        for (int i = 0; i < children.length; i++)
            addBeans(children[i], beans);
    }

    /**
     * Logs the bean installed when every condition is met, else skipped with the
     * first condition that is not.
     */
    private void install(ProductBean bean) {
        ProductBeanCondition conditions[] = bean.getConditions();
        StringBuffer reasons = new StringBuffer();
        for (int i = 0; i < conditions.length; i++) {
            if (!conditions[i].isMet()) {
                logEvent(this, "msg", "skipped " + bean.getBeanId() + ": " + conditions[i].describe().trim());
                return;
            }
            reasons.append(i == 0 ? ": " : " ").append(conditions[i].describe().trim());
        }
        logEvent(this, "msg", "installed " + bean.getBeanId() + reasons);
    }
}
