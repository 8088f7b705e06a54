// Stand-in for ISMP's WizardUI: a user interface of the wizard.
package com.installshield.wizard;

import com.installshield.util.UserInputRequest;
import com.installshield.util.UserInputResponse;

import java.util.Locale;

public interface WizardUI {
    public void initialize(Wizard wizard);

    /**
     * Shows the wizard's current bean, a panel, and lets the user move on.
     */
    public boolean currentBeanChanged(WizardEvent event);

    public String getName();

    public Locale getDefaultLocale(Locale[] locales, Locale defaultLocale, Wizard wizard);

    public WizardUI getNextUI(Wizard wizard);

    public UserInputResponse userInputRequested(UserInputRequest request);

    public Wizard getWizard();

    public void displayUserMessage(String title, String message, int type);
}
