// Stand-in for ISMP's StringResolverMethodDef: names a string resolver method class for the services.
package com.installshield.wizard.service;

public class StringResolverMethodDef {
    private String className;
    private int context;

    public StringResolverMethodDef(String className, int context) {
        this.className = className;
        this.context = context;
    }

    public String getClassName() {
        return className;
    }

    public int getContext() {
        return context;
    }
}
