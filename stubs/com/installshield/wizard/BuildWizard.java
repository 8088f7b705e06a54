// Plays the ISMP builder's part: builds a wizard home and its product tree, and prints what the build recorded.
package com.installshield.wizard;

import com.installshield.product.ProductBean;
import com.installshield.product.ProductBeanCondition;
import com.installshield.product.ProductBuilderSupport;

import com.installshield.product.service.product.ProductService;
import com.installshield.wizard.service.ServiceException;

import java.io.IOException;
import java.net.URL;
import java.util.Vector;

public class BuildWizard {

    /**
     * Builds the wizard home given as the only argument; exits with 1 when
     * the build was canceled or logged an error.
     */
    public static void main(String args[]) throws Exception {
        if (args.length != 1) {
            System.err.println("usage: BuildWizard <wizard home>");
            System.exit(2);
        }
        URL.setURLStreamHandlerFactory(new Wizard());
        ProductBuilderSupport builder = build(args[0]);
        print("Definitions", builder.getDefinitions());
        print("Required services", builder.getRequiredServices());
        print("Classes", builder.getClasses());
        print("Packages", builder.getPackages());
        print("String resolver methods", builder.getStringResolverMethods());
        print("Errors", builder.getErrors());
        if (builder.isBuildCanceled())
            System.out.println("Build canceled");
        System.exit(builder.isBuildCanceled() || builder.getErrors().size() > 0 ? 1 : 0);
    }

    /**
     * Loads the wizard of the home and builds it, then the conditions of its product tree.
     */
    public static ProductBuilderSupport build(String home) throws WizardException, ServiceException, IOException {
        Wizard wizard = Wizard.loadWizard(home, new String[0]);
        ProductBuilderSupport builder = new ProductBuilderSupport(wizard);
        wizard.build(builder);
        if (!builder.isBuildCanceled())
            buildConditions(productService(wizard).getProductTree("/product.xml"), builder);
        return builder;
    }

    /**
     * Builds the conditions of the product bean and of every bean below it.
     */
    public static void buildConditions(ProductBean bean, ProductBuilderSupport builder) throws IOException {
        ProductBeanCondition conditions[] = bean.getConditions();
        for (int i = 0; i < conditions.length && !builder.isBuildCanceled(); i++) {
            builder.putClass(conditions[i].getClass().getName());
            conditions[i].build(builder);
        }
        ProductBean beans[] = bean.getBeans();
        for (int i = 0; i < beans.length && !builder.isBuildCanceled(); i++)
            buildConditions(beans[i], builder);
    }

    private static ProductService productService(Wizard wizard) throws ServiceException {
        return (ProductService)wizard.getServices().getService("productService");
    }

    private static void print(String title, Vector items) {
        System.out.println(title + ":");
        for (int i = 0; i < items.size(); i++)
            System.out.println("  " + items.elementAt(i));
    }
}
