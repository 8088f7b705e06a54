// Stand-in for ISMP's ProductBean: a node of the product tree, with its install location and conditions.
package com.installshield.product;

import com.installshield.util.FileUtils;
import com.installshield.wizard.service.WizardServices;

public class ProductBean {
    private String beanId = "";
    private String installLocation = "";
    private ProductBean beans[] = new ProductBean[0];
    private ProductBeanCondition conditions[] = new ProductBeanCondition[0];
    private WizardServices services = null;

    public String getBeanId() {
        return beanId;
    }

    public void setBeanId(String beanId) {
        this.beanId = beanId;
    }

    public String getInstallLocation() {
        return installLocation;
    }

    public void setInstallLocation(String installLocation) {
        this.installLocation = installLocation;
    }

    /**
     * Returns the install location resolved and made absolute.
     */
    public String getAbsoluteInstallLocation() {
        String location = services == null ? installLocation : services.resolveString(installLocation);
        return FileUtils.canonizePath(FileUtils.normalizeFileName(location));
    }

    public ProductBean[] getBeans() {
        return beans;
    }

    public void setBeans(ProductBean[] beans) {
        this.beans = beans;
    }

    public ProductBeanCondition[] getConditions() {
        return conditions;
    }

    public void setConditions(ProductBeanCondition[] conditions) {
        this.conditions = conditions;
        for (int i = 0; i < conditions.length; i++)
            conditions[i].setProductBean(this);
    }

    public WizardServices getServices() {
        return services;
    }

    /**
     * Sets the services of this bean and of every bean below it.
     */
    public void setServices(WizardServices services) {
        this.services = services;
        for (int i = 0; i < beans.length; i++)
            beans[i].setServices(services);
    }

    /**
     * Returns the bean of this subtree with the given id, or null.
     */
    public ProductBean getBean(String id) {
        if (beanId.equals(id))
            return this;
        for (int i = 0; i < beans.length; i++) {
            ProductBean found = beans[i].getBean(id);
            if (found != null)
                return found;
        }
        return null;
    }
}
