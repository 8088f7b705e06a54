// Stand-in for ISMP's SwingText: a read-only block of text that wraps at the width it is given.
package com.installshield.wizard.swing;

import javax.swing.JTextArea;
import javax.swing.UIManager;

public class SwingText extends JTextArea {

    public SwingText(String text) {
        super(text);
        setEditable(false);
        setFocusable(false);
        setLineWrap(true);
        setWrapStyleWord(true);
        setOpaque(false);
        setBorder(null);
        setFont(UIManager.getFont("Label.font"));
    }
}
