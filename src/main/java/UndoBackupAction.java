/*
 * Restores the BACKUP folder inside the install location. Each top-level folder in it is copied
 * over the same-named folder in the install location, and then BACKUP is deleted. Any failure is
 * logged and skips the remaining steps.
 */
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.file.FileService;

	public class UndoBackupAction extends WizardAction {

	// BUILD
	@Override
	public void build(WizardBuilderSupport builder) {
		builder.putRequiredService("fileService");
	}

	public void execute(WizardBeanEvent event) {
	try {
			String instloc = resolveString("$P(absoluteInstallLocation)");
			String current_source_dir = resolveString("$P(absoluteInstallLocation)") + "\\BACKUP";
			FileService fileService = (FileService)getService("fileService");

			// copy files from backup into install location
			String[] folderList = fileService.getDirectoryList(current_source_dir, FileService.DIRECTORIES);

			for (int i = 0; i < folderList.length;i++) {
				fileService.copyDirectory(current_source_dir + "\\" + folderList[i], instloc + "\\" + folderList[i], true, true);
			}

			// After a restore, a folder named by getName(instloc) is expected inside the install
			// location. For C:\app with name app, PTFLog.txt is deleted from C:\app\app, that
			// folder's contents are copied up into C:\app, and the folder is removed.
			if (folderList.length != 0) {
				// drop the PTF log and move the nested install directory copy up into the install location
					fileService.deleteFile(instloc + "\\" + fileService.getName(instloc) + "\\PTFLog.txt");
					fileService.copyDirectory(instloc + "\\" + fileService.getName(instloc), instloc, false, true);
					fileService.deleteDirectory(instloc + "\\" + fileService.getName(instloc), false, true);
			}
			fileService.deleteDirectory(current_source_dir, false, true);
	}
	catch(ServiceException we) {
		logEvent(this, "err", we);
	}
	catch (Exception ex) {
		logEvent(this, "err", ex);
	}
	}
}
