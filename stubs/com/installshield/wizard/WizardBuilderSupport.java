// Stand-in for ISMP's WizardBuilderSupport: the builder's side of a build, recording what the wizard puts to it.
package com.installshield.wizard;

import com.installshield.wizard.service.StringResolverMethodDef;

import java.io.IOException;
import java.util.Vector;

public class WizardBuilderSupport {
    private Wizard wizard;
    private boolean buildCanceled = false;
    private Vector classes = new Vector();
    private Vector packages = new Vector();
    private Vector definitions = new Vector();
    private Vector requiredServices = new Vector();
    private Vector stringResolverMethods = new Vector();
    private Vector errors = new Vector();

    /**
     * @param wizard the wizard being built
     */
    public WizardBuilderSupport(Wizard wizard) {
        this.wizard = wizard;
    }

    public Wizard getWizard() {
        return wizard;
    }

    /**
     * Puts a class in the build.
     *
     * @throws IOException if there is no class of that name
     */
    public void putClass(String className) throws IOException {
        try {
            Class.forName(className);
        }
        catch (ClassNotFoundException e) {
            throw new IOException("Class not found: " + className);
        }
        addOnce(classes, className);
    }

    public void putPackage(String packageName) {
        putPackage(packageName, false);
    }

    /**
     * Puts a package in the build, with its subpackages when recursive.
     */
    public void putPackage(String packageName, boolean recursive) {
        addOnce(packages, recursive ? packageName + " (with subpackages)" : packageName);
    }

    /**
     * Records that the object is defined by the given definition file.
     */
    public void putDefinition(Object object, Class type, Object definition) {
        addOnce(definitions, type.getName() + " from " + definition);
    }

    public void putRequiredService(String serviceName) {
        addOnce(requiredServices, serviceName);
    }

    public void putStringResolverMethod(StringResolverMethodDef method) {
        addOnce(stringResolverMethods, method.getClassName() + " (context " + method.getContext() + ")");
    }

    /**
     * Prints the event; an event of type "err" is also kept as an error of the build.
     */
    public void logEvent(Object source, String type, Object value) {
        String message = source.getClass().getName() + ": " + value;
        System.err.println(type + " " + message);
        if (type.equals("err"))
            errors.addElement(message);
    }

    public boolean isBuildCanceled() {
        return buildCanceled;
    }

    public void setBuildCanceled(boolean buildCanceled) {
        this.buildCanceled = buildCanceled;
    }

    public Vector getClasses() {
        return classes;
    }

    public Vector getPackages() {
        return packages;
    }

    public Vector getDefinitions() {
        return definitions;
    }

    public Vector getRequiredServices() {
        return requiredServices;
    }

    public Vector getStringResolverMethods() {
        return stringResolverMethods;
    }

    public Vector getErrors() {
        return errors;
    }

    private static void addOnce(Vector list, String item) {
        if (!list.contains(item))
            list.addElement(item);
    }
}
