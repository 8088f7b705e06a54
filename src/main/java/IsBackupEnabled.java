import com.installshield.product.ProductBeanCondition;
import com.installshield.product.ProductBuilderSupport;

public class IsBackupEnabled extends ProductBeanCondition {

	private String  beanId        = "";



	/**
	* Checks the backup checkbox of the backup panel.
	*
	* @return true, if the backup option is selected.
	*/
	public boolean evaluateTrueCondition() {

		String panelName 	= "BackupPanel";
		String fieldName 	= "CHECKBOX";
		// True only when the BackupPanel checkbox resolves to exactly "BACKUP", the value
		// CheckSpace and PTFRegistryAction also test.
		String panelField = "$W(" + panelName + "." + fieldName + ")";
		// are we backing up?
		String backup_selected = this.getProductBean().getServices().resolveString(panelField);

		if (backup_selected.equals("BACKUP")) {
			return true;
		}
		else {
			return false;
		}
	}

	public String defaultName() {
		return "Backup";
	}

	public String describe() {
		String result = beanId + " must ";
		if (getEvaluate() == FALSE) {
			result += "not ";
		}
		return result += "be enabled.";
	}

	/**
	* Called when this condition is about to be used.  This implementation
	* requests the registry service.
	*/
	public void build(ProductBuilderSupport builder) {
		builder.putRequiredService("win32RegistryService");
	}

}
