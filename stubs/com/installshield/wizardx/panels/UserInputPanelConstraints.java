// Stand-in for ISMP's UserInputPanelConstraints: where a caption or field component of a user input panel goes, with its insets.
package com.installshield.wizardx.panels;

import java.awt.Insets;

public class UserInputPanelConstraints {
    /**
     * a caption above its component
     */
    static final int CAPTION_ABOVE = 1;

    /**
     * a component on a row of its own (below its caption, or without one)
     */
    static final int COMPONENT_BELOW = 2;

    /**
     * a component on the right of its caption
     */
    static final int COMPONENT_RIGHT = 3;

    /**
     * a caption on the left of its component
     */
    static final int CAPTION_LEFT = 4;

    Insets insets;
    int position;

    public UserInputPanelConstraints(Insets insets, int position) {
        this.insets = insets;
        this.position = position;
    }
}
