/*
 * A goto action that shows a message before jumping. With messageType ERROR it displays the
 * resolved title and text. With DIALOG it asks a Yes/No question. The inherited jump runs only
 * when the chosen helper returns true, so any other messageType shows nothing and never jumps.
 */
import com.installshield.util.MnemonicString;
import com.installshield.util.UserInputRequest;
import com.installshield.util.UserInputResponse;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizardx.actions.GotoAction;

public class ErrorWizardAction extends GotoAction {

	private String title            = "";
	private String errorMessage = "";
	private String messageType  = "ERROR";


	public void setTitle(String title) {
	this.title = title;
	}

	public String getTitle() {
		return this.title;
	}

	public void setErrorMessage(String errorMessage) {
	this.errorMessage = errorMessage;
	}

	public String getErrorMessage() {
		return this.errorMessage;
	}

	public void setMessageType(String messageType) {
	this.messageType = messageType;
	}

	public String getMessageType () {
		return this.messageType;
	}

	// METHODS
	public void execute(WizardBeanEvent event) {
		boolean somethingHappened = false;

		if (getMessageType ().equals ("ERROR")) {
			somethingHappened = showErrorMsg (resolveString (getTitle()), resolveString (getErrorMessage()));
		}

		if (getMessageType ().equals ("DIALOG")) {
			somethingHappened = showDialog (resolveString (getTitle()), resolveString (getErrorMessage()));
		}

		// For ERROR the jump always follows a displayed message. For DIALOG it follows only a No
		// answer or a failed request.
		if (somethingHappened) {
			super.execute (event);
		}

	}

	private boolean showErrorMsg (String theTitle, String theErrorMessage) {
		try {
			getWizard().getServices().displayUserMessage(theTitle, theErrorMessage, 4 );
			return true;
		} catch (Exception ex) {
			// Any failure while displaying ends the action with an Error instead of returning.
			throw new java.lang.Error();
		}
	}

	private boolean showDialog (String theTitle, String theErrorMessage) {
		try {

		// get button labels from TXSeriesMessages
			String yes_option = MnemonicString.stripMn(resolveString("$L(TXSeriesMessages,PBUT_YES)"));
			// Both labels have their mnemonic markers stripped, and the response below is compared
			// against the stripped Yes label.
			String no_option = MnemonicString.stripMn(resolveString("$L(TXSeriesMessages,PBUT_NO)"));


		// create user input request
	  	UserInputRequest request = new UserInputRequest(theTitle, theErrorMessage, 2,
			new String[] { yes_option, no_option }, yes_option);

	  	UserInputResponse response = getWizard().getServices().userInputRequested(request);

		// Yes suppresses the jump. No, or a ServiceException, lets it happen.
		if (response.getResponse().equals(yes_option)) {
				return false;
			}
			else {
				return true;
			}
		}
		catch (ServiceException se) {
			return true;

		}
	}
}
