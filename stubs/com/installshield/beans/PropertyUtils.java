// Reads and writes a bean property by name (for the $W and $P tokens and the product service).
package com.installshield.beans;

import java.beans.BeanInfo;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Method;

public class PropertyUtils {

    /**
     * Returns the property's value as a String, or null if the bean has no such readable property.
     */
    public static String getProperty(Object bean, String name) {
        PropertyDescriptor property = findProperty(bean, name);
        if (property == null || property.getReadMethod() == null)
            return null;
        try {
            Object value = property.getReadMethod().invoke(bean, new Object[0]);
            return value == null ? "" : value.toString();
        }
        catch (Exception e) {
            return null;
        }
    }

    /**
     * Sets a String, int or boolean property from its text; returns false if the bean
     * has no such writable property.
     */
    public static boolean setProperty(Object bean, String name, String value) {
        PropertyDescriptor property = findProperty(bean, name);
        Method setter = property == null ? null : property.getWriteMethod();
        if (setter == null)
            return false;
        Class type = property.getPropertyType();
        Object arg = value;
        if (type == int.class)
            arg = Integer.valueOf(value.trim());
        else if (type == boolean.class)
            arg = Boolean.valueOf(value.trim());
        try {
            setter.invoke(bean, new Object[] { arg });
            return true;
        }
        catch (Exception e) {
            return false;
        }
    }

    private static PropertyDescriptor findProperty(Object bean, String name) {
        try {
            BeanInfo info = Introspector.getBeanInfo(bean.getClass());
            PropertyDescriptor properties[] = info.getPropertyDescriptors();
            for (int i = 0; i < properties.length; i++) {
                if (properties[i].getName().equals(name))
                    return properties[i];
            }
        }
        catch (Exception e) {
        }
        return null;
    }
}
