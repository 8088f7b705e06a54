// Stand-in for ISMP's WizardServicesUI: where the services send the requests that need a user.
package com.installshield.wizard.service;

import com.installshield.util.UserInputRequest;
import com.installshield.util.UserInputResponse;

public interface WizardServicesUI {
    public UserInputResponse userInputRequested(UserInputRequest request) throws ServiceException;
}
