// Stand-in for ISMP's ColumnLayout: lays components out top to bottom, each left, right or across the width.
package com.installshield.wizard.awt;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;

public class ColumnLayout extends ConstraintsLayout {
    private int spacing;

    /**
     * @param spacing the vertical gap between two components
     */
    public ColumnLayout(int spacing) {
        super(ColumnConstraints.class);
        this.spacing = spacing;
    }

    public Dimension preferredLayoutSize(Container parent) {
        return layoutSize(parent, true);
    }

    public Dimension minimumLayoutSize(Container parent) {
        return layoutSize(parent, false);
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
            ColumnConstraints cc = (ColumnConstraints)getConstraints(c);
            int alignment = cc != null ? cc.getAlignment() : ColumnConstraints.LEFT;
            int w = alignment == ColumnConstraints.FILL ? width : Math.min(d.width, width);
            int x = insets.left + (alignment == ColumnConstraints.RIGHT ? width - w : 0);
            c.setBounds(x, y, w, d.height);
            y += d.height + spacing;
        }
    }
}
