import com.installshield.product.ProductBeanCondition;
import com.installshield.product.ProductBuilderSupport;
import com.installshield.wizard.platform.win32.Win32RegistryService;
import com.installshield.wizard.service.ServiceException;

/**
 * True when the resolved beanId names a subkey of the product's CurrentVersion key; encina picks
 * the Encina key, otherwise CICS.
 */
public class InstalledCondition extends ProductBeanCondition {

	private String beanId = "";
	private boolean encina;

	public boolean isEncina() {
		return encina;
	}

	public void setEncina(boolean encina) {
		this.encina = encina;
	}



	/**
	* Resolves beanId and looks for it among the subkeys of the
	* product's CurrentVersion registry key (whitespace ignored).
	*
	* @return true, if bean is already registered in this configuration at the moment.
	*/
	public boolean evaluateTrueCondition() {
		try {
			// The resolved value is stored back, so later calls and describe() see the resolved
			// text.
			beanId = this.getProductBean().getServices().resolveString(beanId);
			Win32RegistryService regSrv = (Win32RegistryService) this.getProductBean().getServices().getService("win32RegistryService");

			String subkeyNames[];

			if (encina) {

				subkeyNames = regSrv.getSubkeyNames(4,"SOFTWARE\\IBM\\TXSeries-Encina\\CurrentVersion");
			}
			else {
				subkeyNames = regSrv.getSubkeyNames(4,"SOFTWARE\\IBM\\TXSeries-CICS\\CurrentVersion");
			}


			for (int i=0; i<subkeyNames.length; i++) {
				// Whitespace is removed from subkey names only, so a beanId with spaces never
				// matches.
				subkeyNames[i] = subkeyNames[i].replaceAll("\\s","");
				if (beanId.equals(subkeyNames[i])) {
					// this key exists at the moment

					return true;
				}
			}
			return false;
		} catch (ServiceException ex) {
			// Registry service failure counts as not installed.
			logEvent(this, "err","Can not use RegistryService: " + ex.toString());
			return false;
		}

	}

	public String defaultName() {
		return "Already Installed Condition";
	}

	public String describe() {
		String result = beanId + " must ";
		if (getEvaluate() == FALSE) {
			result += "not ";
		}
		return result += "already be installed.";
	}

	/**
	* Called when this condition is about to be used.  This implementation
	* requests the registry service and verifies that a bean ID
	* has been provided.
	*/
	public void build(ProductBuilderSupport builder) {

		// An empty beanId cancels the build, but the registry service is still requested.
		if (this.beanId.equals("")) {
			builder.logEvent (this, "err", "Bean ID must be specified");
			builder.setBuildCanceled(true);
		}

		builder.putRequiredService("win32RegistryService");

	}
	public String getBeanId() {
		return beanId;
	}

	public void setBeanId(String beanId) {
		this.beanId = beanId;
	}

}
