// Stand-in for ISMP's ColumnLayout: lays components out top to bottom, each left, right or across the width.
package com.installshield.wizard.awt;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;
import java.util.Hashtable;

public class ColumnLayout implements LayoutManager2 {
    private int spacing;
    private Hashtable constraints = new Hashtable();

    /**
     * @param spacing the vertical gap between two components
     */
    public ColumnLayout(int spacing) {
        this.spacing = spacing;
    }

    public void addLayoutComponent(Component component, Object constraint) {
        if (constraint instanceof ColumnConstraints)
            constraints.put(component, constraint);
    }

    public void addLayoutComponent(String name, Component component) {
    }

    public void removeLayoutComponent(Component component) {
        constraints.remove(component);
    }

    public Dimension preferredLayoutSize(Container parent) {
        return layoutSize(parent, true);
    }

    public Dimension minimumLayoutSize(Container parent) {
        return layoutSize(parent, false);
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

    /**
     * The widest component by the height of all, with the gaps and the parent's insets.
     */
    private Dimension layoutSize(Container parent, boolean preferred) {
        int width = 0;
        int height = 0;
        int visible = 0;
        for (int i = 0; i < parent.getComponentCount(); i++) {
            Component c = parent.getComponent(i);
            if (c.isVisible()) {
                Dimension d = preferred ? c.getPreferredSize() : c.getMinimumSize();
                width = Math.max(width, d.width);
                height += d.height;
                visible++;
            }
        }
        Insets insets = parent.getInsets();
        return new Dimension(
            width + insets.left + insets.right,
            height + Math.max(0, visible - 1) * spacing + insets.top + insets.bottom);
    }

    public void layoutContainer(Container parent) {
        Insets insets = parent.getInsets();
        int width = parent.getWidth() - insets.left - insets.right;
        int y = insets.top;
        for (int i = 0; i < parent.getComponentCount(); i++) {
            Component c = parent.getComponent(i);
            if (!c.isVisible())
                continue;
            Dimension d = c.getPreferredSize();
            ColumnConstraints cc = (ColumnConstraints)constraints.get(c);
            int alignment = cc != null ? cc.getAlignment() : ColumnConstraints.LEFT;
            int w = alignment == ColumnConstraints.FILL ? width : Math.min(d.width, width);
            int x = insets.left + (alignment == ColumnConstraints.RIGHT ? width - w : 0);
            c.setBounds(x, y, w, d.height);
            y += d.height + spacing;
        }
    }
}
