// Stand-in for ISMP's UserInputPanelLayout: the rows of a user input panel, a caption above or left of its component.
package com.installshield.wizardx.panels;

import com.installshield.wizard.awt.ConstraintsLayout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

public class UserInputPanelLayout extends ConstraintsLayout {
    /**
     * the height last given as the preferred one
     */
    private int preferredHeight = -1;

    public UserInputPanelLayout() {
        super(UserInputPanelConstraints.class);
    }

    public Dimension preferredLayoutSize(Container parent) {
        Dimension size = layoutSize(parent, true);
        preferredHeight = size.height;
        return size;
    }

    public Dimension minimumLayoutSize(Container parent) {
        return layoutSize(parent, false);
    }

    /**
     * One row: a component across the width, or a caption on the left and its component.
     */
    private static class Row {
        Component left;
        Component right;
    }

    private UserInputPanelConstraints constraintsOf(Component c) {
        UserInputPanelConstraints uipc = (UserInputPanelConstraints)getConstraints(c);
        return uipc != null
            ? uipc
            : new UserInputPanelConstraints(new Insets(0, 0, 0, 0), UserInputPanelConstraints.COMPONENT_BELOW);
    }

    /**
     * Groups the components into rows: a left caption and the component after it share a row.
     */
    private Vector rows(Container parent) {
        Vector rows = new Vector();
        Row last = null;
        for (int i = 0; i < parent.getComponentCount(); i++) {
            Component c = parent.getComponent(i);
            int position = constraintsOf(c).position;
            if (position == UserInputPanelConstraints.COMPONENT_RIGHT && last != null && last.left != null && last.right == null) {
                last.right = c;
                continue;
            }
            last = new Row();
            if (position == UserInputPanelConstraints.CAPTION_LEFT)
                last.left = c;
            else
                last.right = c;
            rows.addElement(last);
        }
        return rows;
    }

    private static Dimension size(Component c, boolean preferred) {
        return preferred ? c.getPreferredSize() : c.getMinimumSize();
    }

    /**
     * The width of the caption column: the widest left caption with its insets.
     */
    private int captionWidth(Vector rows, boolean preferred) {
        int width = 0;
        for (int i = 0; i < rows.size(); i++) {
            Row row = (Row)rows.elementAt(i);
            if (row.left != null) {
                Insets in = constraintsOf(row.left).insets;
                width = Math.max(width, in.left + size(row.left, preferred).width + in.right);
            }
        }
        return width;
    }

    private int rowHeight(Row row, boolean preferred) {
        int height = 0;
        if (row.left != null) {
            Insets in = constraintsOf(row.left).insets;
            height = in.top + size(row.left, preferred).height + in.bottom;
        }
        if (row.right != null) {
            Insets in = constraintsOf(row.right).insets;
            height = Math.max(height, in.top + size(row.right, preferred).height + in.bottom);
        }
        return height;
    }

    private Dimension layoutSize(Container parent, boolean preferred) {
        Vector rows = rows(parent);
        int captionWidth = captionWidth(rows, preferred);
        int width = 0;
        int height = 0;
        for (int i = 0; i < rows.size(); i++) {
            Row row = (Row)rows.elementAt(i);
            if (row.right != null) {
                Insets in = constraintsOf(row.right).insets;
                int x = row.left != null ? captionWidth : 0;
                width = Math.max(width, x + in.left + size(row.right, preferred).width + in.right);
            }
            height += rowHeight(row, preferred);
        }
        Insets insets = parent.getInsets();
        return new Dimension(
            Math.max(width, captionWidth) + insets.left + insets.right,
            height + insets.top + insets.bottom);
    }

    public void layoutContainer(Container parent) {
        Vector rows = rows(parent);
        int captionWidth = captionWidth(rows, true);
        Insets insets = parent.getInsets();
        int right = parent.getWidth() - insets.right;

        // widths first: a wrapping text knows its height once it has a size
        for (int i = 0; i < rows.size(); i++) {
            Row row = (Row)rows.elementAt(i);
            int x = insets.left;
            if (row.left != null) {
                Insets in = constraintsOf(row.left).insets;
                row.left.setBounds(x + in.left, 0, captionWidth - in.left - in.right, Math.max(1, row.left.getHeight()));
                x += captionWidth;
            }
            if (row.right != null) {
                Insets in = constraintsOf(row.right).insets;
                row.right.setBounds(x + in.left, 0, Math.max(0, right - in.right - x - in.left), Math.max(1, row.right.getHeight()));
            }
        }

        int y = insets.top;
        for (int i = 0; i < rows.size(); i++) {
            Row row = (Row)rows.elementAt(i);
            if (row.left != null)
                row.left.setBounds(row.left.getX(), y + constraintsOf(row.left).insets.top, row.left.getWidth(), row.left.getPreferredSize().height);
            if (row.right != null)
                row.right.setBounds(row.right.getX(), y + constraintsOf(row.right).insets.top, row.right.getWidth(), row.right.getPreferredSize().height);
            y += rowHeight(row, true);
        }

        // heights changed with the widths: once this layout is over, let the parent's container size it again
        if (y + insets.bottom != preferredHeight && parent instanceof JComponent) {
            preferredHeight = y + insets.bottom;
            final JComponent view = (JComponent)parent;
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    view.revalidate();
                }
            });
        }
    }
}
