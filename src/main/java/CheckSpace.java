/*
 * Validates a wizard field: when its value is BACKUP, it checks that the partition holding the
 * install location has at least as much free space as that directory currently occupies. If not,
 * it warns the user and rejects the input, and any other value passes.
 */
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.file.FileService;
import com.installshield.wizardx.panels.UserInputFieldValidator;

	public class CheckSpace extends UserInputFieldValidator {

	public boolean validate()  {

		if (getField().getValue().equals("BACKUP") && getUserInterface() != null) {
			try {
				FileService fs = (FileService)getUserInterface().getWizard().getServices().getService("fileService");

				String[] partitionNames = fs.getPartitionNames();

				String partitionName = fs.getPartitionName(resolveString("$P(absoluteInstallLocation)"), partitionNames);

				long spaceRequired = fs.calculateDirectorySize(resolveString("$P(absoluteInstallLocation)"));

				long space = fs.getPartitionFreeSpace(partitionName);

				if (spaceRequired <= space) {
					return true;
					}
				else {
						String title = resolveString("$L(TXSeriesMessages,Space_Unavail_Title)");
						// The size shown is in megabytes, truncated, plus 5. For example,
						// 52,428,800 bytes gives 50 + 5 = 55.
						String error_text = resolveString("$L(PTFMessages,No_Space," + partitionName + "," + (spaceRequired/(1024 * 1024) + 5) + ")");
						getUserInterface().displayUserMessage(title, error_text, 4);
						return false;
					}
			}
			catch(ServiceException we) {
				logEvent(this, "err", we);
				return false;
			}
		}
		return true;
	}

	public void build(WizardBuilderSupport builder) {
		super.build(builder);
		// Declares fileService, which validate fetches by this same name.
		builder.putRequiredService("fileService");
	}
}
