// Stand-in for ISMP's standard wizard tree iterator: depth first, parent before its children.
package com.installshield.wizard.iterators;

import com.installshield.wizard.WizardBean;
import com.installshield.wizard.WizardTreeIterator;

import java.util.Vector;

public class StandardWizardTreeIterator implements WizardTreeIterator {
    private WizardBean root;
    private WizardBean begin = new WizardBean();
    private WizardBean end = new WizardBean();

    /**
     * @param root the first bean of the walk, or null for an empty walk
     */
    public StandardWizardTreeIterator(WizardBean root) {
        this.root = root;
    }

    public WizardBean begin() {
        return begin;
    }

    public WizardBean end() {
        return end;
    }

    // the walk as it is now: begin, the beans, end
    private Vector walk() {
        Vector beans = new Vector();
        beans.addElement(begin);
        if (root != null)
            add(root, beans);
        beans.addElement(end);
        return beans;
    }

    private static void add(WizardBean bean, Vector beans) {
        beans.addElement(bean);
        WizardBean children[] = bean.getBeans();
        for (int i = 0; i < children.length; i++)
            add(children[i], beans);
    }

    public WizardBean getNext(WizardBean bean) {
        Vector beans = walk();
        int index = beans.indexOf(bean);
        return index < 0 || bean == end ? end : (WizardBean)beans.elementAt(index + 1);
    }

    public WizardBean getPrevious(WizardBean bean) {
        Vector beans = walk();
        int index = beans.indexOf(bean);
        return index <= 0 ? null : (WizardBean)beans.elementAt(index - 1);
    }
}
