// Stand-in for ISMP's product bean string resolver method: the $P(name) and $P(beanId.name) tokens.
package com.installshield.product;

import com.installshield.product.service.product.ProductService;
import com.installshield.util.StringResolverException;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.ServicesDependentStringResolverMethod;
import com.installshield.wizard.service.WizardServices;

public class ProductBeansPropertiesMethod implements ServicesDependentStringResolverMethod {
    private WizardServices services = null;

    /**
     * Keeps the services; the product service is looked up when a token is first resolved.
     */
    public void initialize(WizardServices services) {
        this.services = services;
    }

    public String getName() {
        return "P";
    }

    public String evaluate(String argument) throws StringResolverException {
        int dot = argument.indexOf('.');
        String beanId = dot < 0 ? null : argument.substring(0, dot).trim();
        try {
            ProductService products = (ProductService)services.getService("productService");
            return products.getProductBeanProperty("/product.xml", beanId, argument.substring(dot + 1).trim());
        }
        catch (ServiceException e) {
            throw new StringResolverException(e.getMessage());
        }
    }
}
