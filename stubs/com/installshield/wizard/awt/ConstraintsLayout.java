// Not an ISMP class: what the stand-ins' two layouts with constraints (ColumnLayout, UserInputPanelLayout) share.
package com.installshield.wizard.awt;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.LayoutManager2;
import java.util.Hashtable;

public abstract class ConstraintsLayout implements LayoutManager2 {
    private Class constraintsType;
    private Hashtable constraints = new Hashtable();

    /**
     * @param constraintsType the class of the constraints the layout keeps
     */
    protected ConstraintsLayout(Class constraintsType) {
        this.constraintsType = constraintsType;
    }

    /**
     * Returns the constraints the component was added with, or null.
     */
    protected Object getConstraints(Component component) {
        return constraints.get(component);
    }

    public void addLayoutComponent(Component component, Object constraint) {
        if (constraintsType.isInstance(constraint))
            constraints.put(component, constraint);
    }

    public void addLayoutComponent(String name, Component component) {
    }

    public void removeLayoutComponent(Component component) {
        constraints.remove(component);
    }

    public Dimension maximumLayoutSize(Container parent) {
        return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
    }

    public float getLayoutAlignmentX(Container parent) {
        return 0f;
    }

    public float getLayoutAlignmentY(Container parent) {
        return 0f;
    }

    public void invalidateLayout(Container parent) {
    }
}
