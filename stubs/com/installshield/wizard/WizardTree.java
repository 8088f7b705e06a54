// Stand-in for ISMP's WizardTree: holds the root bean of a wizard's beans.
package com.installshield.wizard;

public class WizardTree {
    private WizardBean root = null;

    public WizardBean getRoot() {
        return root;
    }

    public void setRoot(WizardBean root) {
        this.root = root;
    }

    /**
     * Returns the bean of the tree with the given id, or null.
     */
    public WizardBean getBean(String beanId) {
        WizardTreeIterator iterator = WizardTreeIteratorFactory.createStandardIterator(this);
        for (WizardBean bean = iterator.getNext(iterator.begin()); bean != iterator.end(); bean = iterator.getNext(bean)) {
            if (bean.getBeanId().equals(beanId))
                return bean;
        }
        return null;
    }
}
