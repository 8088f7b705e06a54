/*
 * Sets the installLocation of a PTF bean in /product.xml from a path stored under a CurrentVersion
 * registry key. The encina flag picks the key, the value name (PathName or InstallPath) and the
 * bean. If the key is absent nothing changes, and any failure is only logged.
 */
import com.installshield.product.service.product.ProductService;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.platform.win32.Win32RegistryService;
import com.installshield.wizard.service.ServiceException;

	public class PTFLocWizardAction extends WizardAction {

	private boolean encina;

	// BUILD
	@Override
	public void build(WizardBuilderSupport builder) {
		// execute fetches both services by these names.
		builder.putRequiredService("productService");
		builder.putRequiredService("win32RegistryService");
	}


	public boolean isEncina() {
		return encina;
	}

	public void setEncina(boolean encina) {
		this.encina = encina;
	}

	// METHODS

	public void execute(WizardBeanEvent event) {

		Win32RegistryService reg;
		ProductService productService;

		try {
			productService = (ProductService)getService("productService");
			reg = (Win32RegistryService)getService("win32RegistryService");
			if (encina) {
				if (reg.keyExists(4, "SOFTWARE\\IBM\\TXSeries-Encina\\CurrentVersion")) {
					// The registry string goes through resolveString, so any wizard placeholders
					// in it are expanded before being stored.
					productService.setProductBeanProperty("/product.xml", "Encina-PTF", "installLocation", resolveString(reg.getStringValue(4, "SOFTWARE\\IBM\\TXSeries-Encina\\CurrentVersion", "PathName", false)));
				}
			}
			else {
				if (reg.keyExists(4, "SOFTWARE\\IBM\\TXSeries-CICS\\CurrentVersion")) {
					productService.setProductBeanProperty("/product.xml", "CICS-PTF", "installLocation", resolveString(reg.getStringValue(4, "SOFTWARE\\IBM\\TXSeries-CICS\\CurrentVersion", "InstallPath", false)));
				}
			}
		}
		catch (ServiceException we) {
			logEvent(this, "err", we);
		}
		catch (Exception ex) {
			logEvent(this, "err", ex);
		}

	}
}
