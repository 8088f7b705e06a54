// Stand-in for ISMP's DefaultSwingWizardPanelImpl: the Swing view of a wizard panel, shown by SwingWizardUI.
package com.installshield.wizard.swing;

import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.WizardPanel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.io.IOException;

import javax.swing.JComponent;
import javax.swing.JPanel;

public class DefaultSwingWizardPanelImpl extends JPanel implements FocusListener {
    private WizardPanel panel = null;
    private JPanel contentPane = new JPanel();

    /**
     * set by SwingWizardUI once initialize has run
     */
    boolean initialized = false;

    public DefaultSwingWizardPanelImpl() {
        super(new BorderLayout());
        add(contentPane, BorderLayout.CENTER);
    }

    public WizardPanel getPanel() {
        return panel;
    }

    public void setPanel(WizardPanel panel) {
        this.panel = panel;
    }

    /**
     * The container a subclass puts its components in.
     */
    protected Container getContentPane() {
        return contentPane;
    }

    protected String resolveString(String value) {
        return panel.resolveString(value);
    }

    /**
     * Build time hook: the setup must carry the impl's class.
     */
    public void build(WizardBuilderSupport builder) {
        try {
            builder.putClass(getClass().getName());
        }
        catch (IOException e) {
            builder.logEvent(this, "err", e);
        }
    }

    /**
     * Called once, before the panel is first shown: a subclass creates its components here.
     */
    protected void initialize(WizardBeanEvent event) {
    }

    /**
     * Called each time the panel is about to be shown: a subclass fills in its components here.
     */
    protected void entering(WizardBeanEvent event) {
    }

    /**
     * Makes the listener hear the focus events of the container and of every component inside it.
     */
    protected void registerFocusListener(FocusListener listener, Container container) {
        container.removeFocusListener(listener);
        container.addFocusListener(listener);
        for (int i = 0; i < container.getComponentCount(); i++) {
            Component c = container.getComponent(i);
            if (c instanceof Container)
                registerFocusListener(listener, (Container)c);
            else {
                c.removeFocusListener(listener);
                c.addFocusListener(listener);
            }
        }
    }

    protected void unregisterFocusListener(FocusListener listener, Container container) {
        container.removeFocusListener(listener);
        for (int i = 0; i < container.getComponentCount(); i++) {
            Component c = container.getComponent(i);
            if (c instanceof Container)
                unregisterFocusListener(listener, (Container)c);
            else
                c.removeFocusListener(listener);
        }
    }

    /**
     * Scrolls the component that got the focus into view (asking its parent:
     * a text field would only scroll its own text).
     */
    public void focusGained(FocusEvent event) {
        Component c = event.getComponent();
        if (c.getParent() instanceof JComponent)
            ((JComponent)c.getParent()).scrollRectToVisible(c.getBounds());
    }

    public void focusLost(FocusEvent event) {
    }
}
