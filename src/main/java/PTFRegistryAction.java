/*
 * Records or rolls back patch level data in the registry. execute picks the product key from
 * encina. For execAction install it creates a PatchLevel subkey and fills it through addValues.
 * For uninstall it restores saved values through replaceValues and removes the subkey when its
 * current level is then zero. addValues saves the old level and version only when the backup
 * checkbox was set, and those are what replaceValues copies back into CurrentVersion. Any other
 * execAction does nothing, and errors are logged rather than thrown.
 */
import com.installshield.product.service.product.ProductService;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.platform.win32.Win32RegistryService;
import com.installshield.wizard.service.ServiceException;

import java.util.Calendar;

	public class PTFRegistryAction extends WizardAction {
	/**
	 * Name of the subkey under the product key that holds patch history.
	 */
	private String patchLevelKey = "PatchLevel";
	private String execAction  = "";
	private String productVersion = "";
	private int patchLevel;
	private boolean encina;


	public boolean isEncina() {
		return encina;
	}

	public void setEncina(boolean encina) {
		this.encina = encina;
	}

	// PROPERTY ACCESS

	public void setPatchLevel(int patchLevel) {
		this.patchLevel = patchLevel;
	}

	public int getPatchLevel() {
		return this.patchLevel;
	}

	public void setProductVersion(String productVersion) {
		this.productVersion = productVersion;
	}

	public String getProductVersion() {
		return this.productVersion;
	}

	public void setExecAction(String execAction) {
		this.execAction = execAction;
	}

	public String getExecAction() {
		return this.execAction;
	}

	// BUILD
	@Override
	public void build(WizardBuilderSupport builder) {
		builder.putRequiredService("productService");
		builder.putRequiredService("win32RegistryService");
	}

	// METHODS
	public void execute(WizardBeanEvent event) {
		ProductService productService;
		Win32RegistryService reg;
		try {
			productService = (ProductService)getService("productService");
			reg = (Win32RegistryService)getService("win32RegistryService");
			String beanid = "";
			if (encina) {
				beanid = "TXSeries-Encina";
			}
			else {
				beanid = "TXSeries-CICS";
			}
			if (getExecAction().equals("install")) {
				// The subkey must exist before addValues writes into it. beankey ends in a
				// backslash, so appending patchLevelKey or CurrentVersion forms full key paths.
				reg.createKey(4, "SOFTWARE\\IBM\\" + beanid, patchLevelKey);
				addValues("SOFTWARE\\IBM\\" + beanid + "\\");

			}
			if (getExecAction().equals("uninstall")) {
				// Restoring runs before the check. If a previous level was saved, the current
				// level becomes that level and the subkey goes only if it is 0. Without a backup,
				// the installed level stays, so the subkey remains unless the installed level was
				// 0.
				replaceValues("SOFTWARE\\IBM\\" + beanid + "\\");
				if (reg.get32BitValue(4, "SOFTWARE\\IBM\\" + beanid + "\\" + patchLevelKey, "PatchLevel (Current)") == 0) {
					reg.deleteKey(4, "SOFTWARE\\IBM\\" + beanid, patchLevelKey, false);
				}
			}
		}
		catch  (Exception we) {
			logEvent(this, "err", we);
		}
	}

	private void addValues(String beankey)  {
		try {
			Win32RegistryService reg = (Win32RegistryService)getService("win32RegistryService");

			String panelField = "$W(" + "BackupPanel" + "." + "CHECKBOX" + ")";

			String isBackingup = "No";
			// are we backing up?
			if (resolveString(panelField).equals("BACKUP")) {
				isBackingup = "Yes";
			}

			// what versionstring do we need?
			String versionString;
			if (encina) {
				versionString = "Version";
			}
			else {
				versionString = "VersionString";
			}

			// The old level and version are read before the writes below overwrite them in
			// CurrentVersion.
			int oldPtfLevel = reg.get32BitValue(4,beankey + "CurrentVersion", "PatchLevel");


			String oldVersion = reg.getStringValue(4, beankey + "CurrentVersion", versionString, true);
			String baseDirectory = resolveString("$P(absoluteInstallLocation)");


			reg.setStringValue(4, beankey + patchLevelKey, "BackupTaken", true, isBackingup);
			reg.set32BitValue(4, beankey + patchLevelKey , "PatchLevel (Current)", getPatchLevel());
			reg.setStringValue(4, beankey + patchLevelKey, "PathName", true, baseDirectory);
			reg.setStringValue(4, beankey + patchLevelKey, "InstallDate", true, getCurrentDate());
			reg.set32BitValue(4, beankey + "CurrentVersion", "PatchLevel", getPatchLevel());
			reg.setStringValue(4, beankey + "CurrentVersion", versionString, true, getProductVersion());

			// Previous values are saved only with a backup, so a later uninstall without one
			// leaves CurrentVersion at the patched level.
			if (isBackingup.equals("Yes")) {
				reg.setStringValue(4, beankey + patchLevelKey, "OldVersion", true, oldVersion);
				reg.set32BitValue(4, beankey + patchLevelKey , "PatchLevel (Previous)", oldPtfLevel);
			}
		}
		catch (ServiceException ex) {
			logEvent(this, "err", ex);
		}
	}
	private void replaceValues(String beankey) {
		try {

		String versionString;
		if (encina) {
			versionString = "Version";
		}
		else {
			versionString = "VersionString";
		}
			Win32RegistryService reg = (Win32RegistryService)getService("win32RegistryService");

			// Rolling back resets both CurrentVersion and the subkey's current level. The saved
			// value is then deleted, so a second uninstall finds nothing to restore.
			if (reg.valueExists(4, beankey + patchLevelKey,  "PatchLevel (Previous)")) {
				int oldPtfLevel = reg.get32BitValue(4, beankey + patchLevelKey, "PatchLevel (Previous)");

				// current
				reg.set32BitValue(4, beankey + "CurrentVersion", "PatchLevel", oldPtfLevel);
				reg.set32BitValue(4, beankey + patchLevelKey, "PatchLevel (Current)", oldPtfLevel);

				// previous
				reg.deleteValue(4, beankey + patchLevelKey, "PatchLevel (Previous)", false);
			}

			if (reg.valueExists(4, beankey + patchLevelKey,  "OldVersion")) {
				String oldVersion = reg.getStringValue(4, beankey + patchLevelKey, "OldVersion", true);

				reg.setStringValue(4, beankey + "CurrentVersion", versionString, true, oldVersion);
				reg.deleteValue(4, beankey + patchLevelKey, "OldVersion", false);
			}
		}
		catch (ServiceException ex) {
			logEvent(this, "err", ex);
		}

	}

	private String getCurrentDate()  {
		// local date and time as M-D-YYYY H:M:S (hour on the 12-hour clock)
		Calendar today = Calendar.getInstance();

		// HOUR runs 0 to 11, no AM/PM marker is added, and fields are not zero-padded, so 14:05:09
		// is written as 2:5:9. MONTH is zero-based, so 6 becomes 7.
		String strHour = Integer.toString(today.get(Calendar.HOUR));
		String strMin  = Integer.toString(today.get(Calendar.MINUTE));
		String strSec = Integer.toString(today.get(Calendar.SECOND));
		String strMonth    = Integer.toString(today.get(Calendar.MONTH)+1);
		String strDay        = Integer.toString(today.get(Calendar.DAY_OF_MONTH));
		String strYear      = Integer.toString(today.get(Calendar.YEAR));
		return strMonth + '-' + strDay + '-' + strYear + ' ' + strHour + ':' + strMin + ':' + strSec;
	}
}
