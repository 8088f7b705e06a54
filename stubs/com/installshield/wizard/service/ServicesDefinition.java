// Stand-in for ISMP's ServicesDefinition: the services, string resolver methods and resource path of a wizard.
package com.installshield.wizard.service;

import com.installshield.util.CommandLineTokenizer;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class ServicesDefinition {
    private Hashtable services = new Hashtable();
    private Vector methods = new Vector();
    private Vector resourceLocations = new Vector();

    /**
     * Names the class that implements the service of that name.
     */
    public void putService(String name, String className) {
        services.put(name, className);
    }

    /**
     * Returns the class name of the service, or null if the wizard has no such service.
     */
    public String getServiceClassName(String name) {
        return (String)services.get(name);
    }

    public Enumeration serviceNames() {
        return services.keys();
    }

    public void putStringResolverMethod(StringResolverMethodDef method) {
        methods.addElement(method);
    }

    public int getStringResolverMethodCount() {
        return methods.size();
    }

    public StringResolverMethodDef getStringResolverMethod(int index) {
        return (StringResolverMethodDef)methods.elementAt(index);
    }

    /**
     * Returns the resource locations, folders or archives relative to the
     * parent of the wizard home, separated by spaces.
     */
    public String getResourcePath() {
        String path = "";
        for (int i = 0; i < resourceLocations.size(); i++)
            path += (i > 0 ? " " : "") + "\"" + resourceLocations.elementAt(i) + "\"";
        return path;
    }

    public void setResourcePath(String path) {
        resourceLocations.removeAllElements();
        CommandLineTokenizer locations = new CommandLineTokenizer(path);
        while (locations.hasMoreElements())
            resourceLocations.addElement(locations.nextElement());
    }

    public void putResourceLocation(String location) {
        if (!resourceLocations.contains(location))
            resourceLocations.addElement(location);
    }

    public void removeResourceLocation(String location) {
        resourceLocations.removeElement(location);
    }
}
