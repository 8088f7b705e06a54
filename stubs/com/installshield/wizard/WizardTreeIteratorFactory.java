// Stand-in for ISMP's WizardTreeIteratorFactory.
package com.installshield.wizard;

import com.installshield.wizard.iterators.StandardWizardTreeIterator;

public class WizardTreeIteratorFactory {

    public static WizardTreeIterator createStandardIterator(WizardTree tree) {
        return new StandardWizardTreeIterator(tree.getRoot());
    }

    public static WizardTreeIterator createStandardIterator(WizardBean root) {
        return new StandardWizardTreeIterator(root);
    }

    /**
     * No bean here holds another wizard, so the walk across wizards is the standard one.
     */
    public static WizardTreeIterator createMultiWizardIterator(WizardTree tree, Wizard wizard) {
        return createStandardIterator(tree);
    }

    public static WizardTreeIterator createMultiWizardIterator(WizardBean root, Wizard wizard) {
        return createStandardIterator(root);
    }
}
