// Stand-in for ISMP's ObjectArrayDictionary: an array of objects, keyed by one of their properties.
package com.installshield.beans;

import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Array;
import java.util.Dictionary;
import java.util.Enumeration;
import java.util.Vector;

public class ObjectArrayDictionary extends Dictionary {
    private Class elementClass;
    private PropertyDescriptor keyProperty;
    private Vector objects = new Vector();

    /**
     * @param elementClass the class of the objects, and of the array getObjects returns
     * @param keyProperty the name of the readable property that keys the objects
     */
    public ObjectArrayDictionary(Class elementClass, String keyProperty) throws IntrospectionException {
        this.elementClass = elementClass;
        this.keyProperty = new PropertyDescriptor(keyProperty, elementClass, "get" + Character.toUpperCase(keyProperty.charAt(0)) + keyProperty.substring(1), null);
    }

    public Object[] getObjects() {
        Object result[] = (Object[])Array.newInstance(elementClass, objects.size());
        objects.copyInto(result);
        return result;
    }

    public void setObjects(Object[] objects) {
        this.objects.removeAllElements();
        for (int i = 0; i < objects.length; i++)
            this.objects.addElement(objects[i]);
    }

    private Object keyOf(Object object) {
        try {
            return keyProperty.getReadMethod().invoke(object, new Object[0]);
        }
        catch (Exception e) {
            return null;
        }
    }

    private int indexOf(Object key) {
        for (int i = 0; i < objects.size(); i++) {
            if (key.equals(keyOf(objects.elementAt(i))))
                return i;
        }
        return -1;
    }

    public int size() {
        return objects.size();
    }

    public boolean isEmpty() {
        return objects.isEmpty();
    }

    public Enumeration keys() {
        Vector keys = new Vector();
        for (int i = 0; i < objects.size(); i++)
            keys.addElement(keyOf(objects.elementAt(i)));
        return keys.elements();
    }

    public Enumeration elements() {
        return objects.elements();
    }

    public Object get(Object key) {
        int index = indexOf(key);
        return index < 0 ? null : objects.elementAt(index);
    }

    public Object put(Object key, Object value) {
        int index = indexOf(key);
        if (index < 0) {
            objects.addElement(value);
            return null;
        }
        Object old = objects.elementAt(index);
        objects.setElementAt(value, index);
        return old;
    }

    public Object remove(Object key) {
        int index = indexOf(key);
        if (index < 0)
            return null;
        Object old = objects.elementAt(index);
        objects.removeElementAt(index);
        return old;
    }
}
