// Stand-in for ISMP's ServiceFactory: tells which class implements a service.
package com.installshield.wizard.service;

public class ServiceFactory {

    /**
     * Returns the class name of the object that implements the service.
     */
    public static String getCurrentImplementorType(Service service) {
        return service.getClass().getName();
    }
}
