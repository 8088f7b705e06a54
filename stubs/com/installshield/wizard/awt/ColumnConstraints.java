// Stand-in for ISMP's ColumnConstraints: how a component of a ColumnLayout sits across the column's width.
package com.installshield.wizard.awt;

public class ColumnConstraints {
    static final int LEFT = 1;
    static final int RIGHT = 2;
    static final int FILL = 3;

    private int alignment;

    private ColumnConstraints(int alignment) {
        this.alignment = alignment;
    }

    int getAlignment() {
        return alignment;
    }

    /**
     * The component at its preferred width, on the left of the column.
     */
    public static ColumnConstraints createLeftAlign() {
        return new ColumnConstraints(LEFT);
    }

    /**
     * The component at its preferred width, on the right of the column.
     */
    public static ColumnConstraints createRightAlign() {
        return new ColumnConstraints(RIGHT);
    }

    /**
     * The component as wide as the column.
     */
    public static ColumnConstraints createHorizontalFill() {
        return new ColumnConstraints(FILL);
    }
}
