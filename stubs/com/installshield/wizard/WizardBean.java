// Stand-in for ISMP's WizardBean: the base of every bean of a wizard tree.
package com.installshield.wizard;

import com.installshield.wizard.service.Service;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.WizardServices;

import java.util.Dictionary;
import java.util.Enumeration;
import java.util.Hashtable;

public class WizardBean {
    private String beanId = "";
    private String displayName = null;
    private Wizard wizard = null;
    private WizardBean parent = null;
    private WizardBean beans[] = new WizardBean[0];
    private Hashtable values = new Hashtable();
    private Hashtable conditions = new Hashtable();

    public String getBeanId() {
        return beanId;
    }

    public void setBeanId(String beanId) {
        this.beanId = beanId;
    }

    /**
     * Returns the display name, by default the bean's class name without its package.
     */
    public String getDisplayName() {
        if (displayName != null)
            return displayName;
        String name = getClass().getName();
        return name.substring(name.lastIndexOf('.') + 1);
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    /**
     * Returns the child beans of this bean in the wizard tree.
     */
    public WizardBean[] getBeans() {
        return beans;
    }

    public void setBeans(WizardBean[] beans) {
        this.beans = beans;
        for (int i = 0; i < beans.length; i++)
            beans[i].parent = this;
    }

    public WizardBean getParent() {
        return parent;
    }

    public Dictionary getExtendedProperties() {
        return new Hashtable();
    }

    /**
     * Called by the builder; a plain bean needs nothing.
     */
    public void build(WizardBuilderSupport support) {
    }

    public Enumeration conditionNames() {
        return conditions.keys();
    }

    public WizardBeanCondition getCondition(String name) {
        return (WizardBeanCondition)conditions.get(name);
    }

    public Object getValue(String name) {
        return values.get(name);
    }

    public void setValue(String name, Object value) {
        if (value == null)
            values.remove(name);
        else
            values.put(name, value);
    }

    public Wizard getWizard() {
        return wizard;
    }

    public void setWizard(Wizard wizard) {
        this.wizard = wizard;
    }

    public WizardServices getServices() {
        return wizard.getServices();
    }

    public Service getService(String name) throws ServiceException {
        return getServices().getService(name);
    }

    public String resolveString(String value) {
        return getServices().resolveString(value);
    }

    public void logEvent(Object source, String type, Object value) {
        getServices().logEvent(source, type, value);
    }
}
