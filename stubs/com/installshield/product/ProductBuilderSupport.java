// Stand-in for ISMP's ProductBuilderSupport: the builder's side of a product build; the wizard's builder serves both.
package com.installshield.product;

import com.installshield.wizard.Wizard;
import com.installshield.wizard.WizardBuilderSupport;

public class ProductBuilderSupport extends WizardBuilderSupport {

    /**
     * @param wizard the wizard whose product tree is being built
     */
    public ProductBuilderSupport(Wizard wizard) {
        super(wizard);
    }
}
