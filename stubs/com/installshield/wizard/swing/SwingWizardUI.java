// Stand-in for ISMP's SwingWizardUI: the wizard in a window, each panel's Swing impl above Back / Next / Cancel.
package com.installshield.wizard.swing;

import com.installshield.util.LocalizedStringResolver;
import com.installshield.util.MnemonicString;
import com.installshield.util.UserInputRequest;
import com.installshield.util.UserInputResponse;
import com.installshield.wizard.Wizard;
import com.installshield.wizard.WizardBean;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilder;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.WizardEvent;
import com.installshield.wizard.WizardPanel;
import com.installshield.wizard.WizardTreeIterator;
import com.installshield.wizard.WizardUI;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.lang.reflect.InvocationTargetException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

public class SwingWizardUI implements WizardUI, WizardBuilder {
    private static final String RESOURCES = "com.installshield.wizard.i18n.WizardResources";

    /**
     * the buttons, as the user presses them
     */
    private static final int BACK = 1;
    private static final int NEXT = 2;
    private static final int CANCEL = 3;

    /**
     * the wizard's colors: the panel area is white
     */
    private static final String[] COLOR_KEYS = {
        "Panel.background", "CheckBox.background", "RadioButton.background", "Viewport.background"
    };

    private String name = "swing";
    private Wizard wizard = null;
    private JFrame frame = null;
    private JPanel panelArea = null;
    private JButton backButton = null;
    private JButton nextButton = null;
    private JButton cancelButton = null;

    private DefaultSwingWizardPanelImpl currentImpl = null;
    private Vector skipped = new Vector();
    private Hashtable defaultColors = new Hashtable();

    /**
     * the button pressed while the run thread waits for one, 0 for none yet
     */
    private int pressed = 0;

    public String getName() {
        return name;
    }

    public Wizard getWizard() {
        return wizard;
    }

    public WizardUI getNextUI(Wizard wiz) {
        return null;
    }

    /**
     * Takes the wizard; its window is made when the first panel is shown, so a
     * wizard without panels runs without a display.
     */
    public void initialize(Wizard wiz) {
        wizard = wiz;
    }

    /**
     * Puts the window's package and the awt layouts it and the panels use.
     */
    public void build(WizardBuilderSupport support) {
        support.putPackage("com.installshield.wizard.swing");
        support.putPackage("com.installshield.wizard.awt");
    }

    private void createFrame() {
        setWizardColors();
        frame = new JFrame(wizard.getServices().resolveString(wizard.getTitle()));
        frame.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
        frame.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                press(CANCEL);
            }
        });

        panelArea = new JPanel(new BorderLayout());
        frame.getContentPane().add(panelArea, BorderLayout.CENTER);

        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(backButton = createButton("back", BACK));
        buttons.add(nextButton = createButton("next", NEXT));
        buttons.add(cancelButton = createButton("cancel", CANCEL));
        frame.getContentPane().add(buttons, BorderLayout.SOUTH);

        frame.setSize(600, 440);
        frame.setLocationRelativeTo(null);
    }

    private JButton createButton(String key, final int button) {
        JButton b = new JButton();
        setLabel(b, key);
        b.setEnabled(false);
        b.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                press(button);
            }
        });
        return b;
    }

    private static void setLabel(JButton button, String key) {
        MnemonicString label = new MnemonicString(LocalizedStringResolver.resolve(RESOURCES, key));
        button.setText(label.toString());
        button.setMnemonic(label.isMnemonicSpecified() ? label.getMnemonicChar() : 0);
    }

    /**
     * Puts the wizard's colors into the look and feel, keeping the defaults they replace.
     */
    public void setWizardColors() {
        for (int i = 0; i < COLOR_KEYS.length; i++) {
            if (!defaultColors.containsKey(COLOR_KEYS[i]))
                defaultColors.put(COLOR_KEYS[i], UIManager.getColor(COLOR_KEYS[i]));
            UIManager.put(COLOR_KEYS[i], Color.white);
        }
    }

    /**
     * Puts the look and feel's own colors back (for a standard dialog such as the file chooser).
     */
    public void restoreDefaultColors() {
        Enumeration keys = defaultColors.keys();
        while (keys.hasMoreElements()) {
            Object key = keys.nextElement();
            UIManager.put(key, defaultColors.get(key));
        }
    }

    /**
     * Shows a Swing panel and returns when the user has navigated away from it
     * (the wizard's run thread calls this); false for a bean that has no Swing view.
     */
    public boolean currentBeanChanged(WizardEvent event) {
        WizardBean bean = event.getWizard().getCurrentBean();
        if (!isSwingPanel(bean))
            return false;

        WizardPanel panel = (WizardPanel)bean;
        WizardBeanEvent beanEvt = new WizardBeanEvent(event, this);
        try {
            currentImpl = getSwingImpl(panel);
            if (panel.queryEnter(beanEvt)) {
                skipped.removeElement(bean);
                panel.setEntered(true);
                if (panel.entered(beanEvt)) {
                    show(currentImpl, beanEvt);
                    navigate(beanEvt);
                    return true;
                }
            }
            skipped.addElement(bean);
            panel.setEntered(false);
            return true;
        }
        catch (Throwable t) {
            wizard.getServices().logEvent(this, "err", t);
        }
        wizard.exit(1005);
        return true;
    }

    private boolean isSwingPanel(WizardBean bean) {
        if (!(bean instanceof WizardPanel))
            return false;
        Class implClass = ((WizardPanel)bean).getWizardPanelImpl(name);
        return implClass != null && DefaultSwingWizardPanelImpl.class.isAssignableFrom(implClass);
    }

    private DefaultSwingWizardPanelImpl getSwingImpl(WizardPanel panel) throws IllegalAccessException, InstantiationException {
        if (!(panel.getWizardPanelImpl() instanceof DefaultSwingWizardPanelImpl)) {
            DefaultSwingWizardPanelImpl impl = (DefaultSwingWizardPanelImpl)panel.getWizardPanelImpl(name).newInstance();
            impl.setPanel(panel);
            panel.setWizardPanelImpl(impl);
        }
        return (DefaultSwingWizardPanelImpl)panel.getWizardPanelImpl();
    }

    /**
     * Initializes the impl the first time, lets it enter, and puts it in the window.
     */
    private void show(final DefaultSwingWizardPanelImpl impl, final WizardBeanEvent evt) {
        WizardTreeIterator iter = wizard.getIterator();
        final boolean hasPrevious = previousPanel(wizard.getCurrentBean()) != iter.begin();
        final boolean isLast = iter.getNext(wizard.getCurrentBean()) == iter.end();
        onEventThread(new Runnable() {
            public void run() {
                if (frame == null)
                    createFrame();
                if (!impl.initialized) {
                    impl.initialize(evt);
                    impl.initialized = true;
                }
                impl.entering(evt);
                panelArea.removeAll();
                panelArea.add(impl, BorderLayout.CENTER);
                backButton.setVisible(hasPrevious);
                setLabel(nextButton, isLast ? "finish" : "next");
                // sizes are only right once the window is displayable: show it before laying it out
                frame.setVisible(true);
                frame.validate();
                frame.repaint();
            }
        });
    }

    /**
     * Waits for the buttons and does what the pressed one says, as ConsoleWizardUI does.
     */
    private void navigate(WizardBeanEvent evt) {
        while (true) {
            int button = waitForButton();
            if (button == NEXT) {
                if (currentImpl.getPanel().queryExit(evt)) {
                    currentImpl.getPanel().exited(evt);
                    currentImpl.getPanel().setEntered(false);
                }
                else {
                    // exit vetoed: the run thread comes back to this panel
                    WizardTreeIterator iter = wizard.getIterator();
                    WizardBean prev = iter.getPrevious(currentImpl.getPanel());
                    wizard.setCurrentBean(prev == null ? iter.begin() : prev);
                }
                return;
            }
            if (button == BACK) {
                doPrevious();
                return;
            }
            if (confirmExit()) {
                wizard.exit(1000);
                return;
            }
        }
    }

    private synchronized int waitForButton() {
        pressed = 0;
        setButtonsEnabled(true);
        while (pressed == 0) {
            try {
                wait();
            }
            catch (InterruptedException e) {
            }
        }
        setButtonsEnabled(false);
        return pressed;
    }

    private synchronized void press(int button) {
        if (pressed == 0) {
            pressed = button;
            notifyAll();
        }
    }

    private void setButtonsEnabled(final boolean enabled) {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                backButton.setEnabled(enabled);
                nextButton.setEnabled(enabled);
                cancelButton.setEnabled(enabled);
            }
        });
    }

    /**
     * The Swing panel before the bean that was not skipped, or the iterator's begin.
     */
    private WizardBean previousPanel(WizardBean bean) {
        WizardTreeIterator iter = wizard.getIterator();
        WizardBean prev;
        for (prev = iter.getPrevious(bean);
             prev != iter.begin() && !isSwingPanel(prev) || skipped.contains(prev);
             prev = iter.getPrevious(prev));
        return prev;
    }

    private void doPrevious() {
        WizardTreeIterator iter = wizard.getIterator();
        WizardBean prevBean = previousPanel(wizard.getCurrentBean());
        currentImpl.getPanel().setEntered(false);

        if (prevBean == iter.begin())
            wizard.setCurrentBean(iter.getNext(prevBean));
        else
            wizard.setCurrentBean(iter.getPrevious(prevBean));
    }

    private boolean confirmExit() {
        String yes = LocalizedStringResolver.resolve(RESOURCES, "yes");
        String no = LocalizedStringResolver.resolve(RESOURCES, "no");
        UserInputResponse resp = userInputRequested(new UserInputRequest(
            LocalizedStringResolver.resolve(RESOURCES, "ConsoleWizardUI.confirmExit"),
            LocalizedStringResolver.resolve(RESOURCES, "AWTWizardUI.wantToExit"),
            2, new String[] { yes, no }, no));
        return resp.getResponse().equals(yes);
    }

    public void displayUserMessage(String title, String message, int type) {
        userInputRequested(new UserInputRequest(title, message, type));
    }

    /**
     * Asks in a dialog: a message, a choice between the request's options, and a text for the text types.
     */
    public UserInputResponse userInputRequested(final UserInputRequest request) {
        final UserInputResponse resp = new UserInputResponse();
        onEventThread(new Runnable() {
            public void run() {
                int type = request.getType();
                boolean text = type >= 5 && type <= 9;
                JTextField field = new JTextField(request.getTextValue() != null ? request.getTextValue() : "");
                Object message = text ? new Object[] { request.getPrompt(), field } : (Object)request.getPrompt();

                Object[] options = request.getResponseOptions();
                Object[] labels = null;
                Object initial = null;
                if (options != null && options.length > 0) {
                    labels = new Object[options.length];
                    for (int i = 0; i < options.length; i++) {
                        labels[i] = MnemonicString.stripMn(options[i].toString());
                        if (options[i].equals(request.getDefaultResponse()))
                            initial = labels[i];
                    }
                }

                int messageType = type == 4 ? JOptionPane.ERROR_MESSAGE
                    : labels != null && labels.length > 1 ? JOptionPane.QUESTION_MESSAGE
                    : JOptionPane.INFORMATION_MESSAGE;
                int choice = JOptionPane.showOptionDialog(frame, message, request.getTitle(),
                    JOptionPane.DEFAULT_OPTION, messageType, null, labels, initial);

                if (labels != null && choice >= 0)
                    resp.setResponse(options[choice]);
                else
                    resp.setResponse(request.getDefaultResponse());
                if (text)
                    resp.setResponseText(field.getText());
            }
        });
        return resp;
    }

    /**
     * Lets the user pick the wizard's locale from a list.
     */
    public Locale getDefaultLocale(Locale[] locales, Locale defaultLocale, Wizard wiz) {
        String[] names = new String[locales.length];
        String selected = null;
        for (int i = 0; i < locales.length; i++) {
            names[i] = locales[i].getDisplayName();
            if (locales[i].equals(defaultLocale))
                selected = names[i];
        }
        Object choice = JOptionPane.showInputDialog(null,
            MnemonicString.stripMn(LocalizedStringResolver.resolve(RESOURCES, "AWTWizardUI.selectLanguage")),
            wiz.getServices().resolveString(wiz.getTitle()), JOptionPane.QUESTION_MESSAGE, null, names, selected);
        for (int i = 0; i < names.length; i++) {
            if (names[i].equals(choice))
                return locales[i];
        }
        return null;
    }

    /**
     * Runs the code on the event dispatch thread and waits for it.
     */
    private static void onEventThread(Runnable code) {
        if (SwingUtilities.isEventDispatchThread()) {
            code.run();
            return;
        }
        try {
            SwingUtilities.invokeAndWait(code);
        }
        catch (InvocationTargetException e) {
            throw new RuntimeException(e.getTargetException());
        }
        catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }
}
