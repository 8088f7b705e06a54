// Stand-in for ISMP's ProgressRenderer: shows a runnable bean's progress through a UI-specific impl.
package com.installshield.wizard;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ProgressRenderer {
    private Object progressRendererImpl = null;

    /**
     * Returns the impl instance, or null if none is set.
     */
    public Object getProgressRendererImpl() {
        return progressRendererImpl;
    }

    /**
     * Returns the impl class for the named UI, found by name: this class's
     * name + the capitalised UI name + "Impl" in the package
     * com.installshield.wizard.<ui>; null if there is none.
     */
    public Class getProgressRendererImpl(String ui) {
        String name = getClass().getName();
        name = name.substring(name.lastIndexOf('.') + 1);
        try {
            return Class.forName("com.installshield.wizard." + ui + "." + name
                + Character.toUpperCase(ui.charAt(0)) + ui.substring(1) + "Impl");
        }
        catch (ClassNotFoundException e) {
            return null;
        }
    }

    public void setProgressRendererImpl(Object progressRendererImpl) {
        this.progressRendererImpl = progressRendererImpl;
    }

    public void startProgress() {
        callImpl("startProgress", new Class[0], new Object[0]);
    }

    public void endProgress() {
        callImpl("endProgress", new Class[0], new Object[0]);
    }

    public void updateProgress(RunnableWizardBean.State state) {
        callImpl("updateProgress", new Class[] { RunnableWizardBean.State.class }, new Object[] { state });
    }

    /**
     * Forwards a call to the impl, which is of a UI's own type.
     */
    private void callImpl(String methodName, Class types[], Object args[]) {
        if (progressRendererImpl == null)
            return;
        try {
            Method method = progressRendererImpl.getClass().getMethod(methodName, types);
            method.invoke(progressRendererImpl, args);
        }
        catch (InvocationTargetException e) {
            throw new Error(e.getTargetException().toString());
        }
        catch (Exception e) {
            throw new Error(e.toString());
        }
    }
}
