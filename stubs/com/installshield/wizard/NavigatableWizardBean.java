// Stand-in for ISMP's NavigatableWizardBean: a bean that chooses its own navigation options.
package com.installshield.wizard;

public interface NavigatableWizardBean {

    /**
     * Returns the navigation options shown with the bean: bits 1 back,
     * 2 next, 4 cancel; 0 leaves the choice to the UI.
     */
    public int getNavigationOptions();
}
