/*
 * Builds a Swing form from a wizard panel's list of user-input fields, creating one input
 * component for each field type and writing the user's edits back into the fields. Two hashtables
 * link components to fields and fields to their main input component. The listener methods find a
 * field through these maps, except text documents, which carry their field as a document property.
 * initialize must run first to create the scroll pane and the view; entering then clears both maps
 * and rebuilds the view each time the panel is shown. Browse buttons open either a directory
 * browser backed by the file service, in remote mode, or a JFileChooser, and copy the chosen path
 * into the field and its text component.
 */
package com.installshield.wizardx.panels;

import com.installshield.util.LocalizedStringResolver;
import com.installshield.util.MnemonicString;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.awt.ColumnConstraints;
import com.installshield.wizard.awt.ColumnLayout;
import com.installshield.wizard.service.ServiceFactory;
import com.installshield.wizard.service.file.FileService;
import com.installshield.wizard.swing.DefaultSwingWizardPanelImpl;
import com.installshield.wizard.swing.SwingText;
import com.installshield.wizard.swing.SwingWizardUI;
import com.installshield.wizardx.ui.DirectoryBrowser;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Hashtable;
import java.util.StringTokenizer;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.JTextComponent;

/**
 * The panel is its own listener for every control it creates: ActionListener for browse buttons,
 * ItemListener for combo boxes, check boxes and radio buttons, ListSelectionListener for lists,
 * and DocumentListener for text documents.
 */
public class UserInputPanelSwingImpl extends DefaultSwingWizardPanelImpl implements ActionListener, ItemListener, ListSelectionListener, DocumentListener {

	/**
	 * Gap between a caption and its component, read through getCaptionSpacing. It is the top inset
	 * of a component under its caption and the right inset of a caption placed to the left.
	 */
	public static final int DEFAULT_CAPTION_SPACING = 0;
	/**
	 * Spacing handed to the ColumnLayout of file and directory panels through
	 * getBrowseButtonSpacing.
	 */
	public static final int DEFAULT_BROWSE_BUTTON_SPACING = 6; 
	/**
	 * Spacing handed to the ColumnLayout of check and radio list panels through
	 * getListItemSpacing.
	 */
	public static final int DEFAULT_LIST_ITEM_SPACING = 0;

	/**
	 * Created in initialize, reset to the top left in entering, and scrolled by selectField.
	 */
	private JScrollPane scroll = null;
	/**
	 * Holds every caption and field component. It is emptied and refilled with a
	 * UserInputPanelLayout in entering.
	 */
	private JPanel view = null;

	/**
	 * Component to field. File and directory fields register both the text field and the browse
	 * button here, so listeners can find the field from the event source.
	 */
	private Hashtable fieldsPerComponent = new Hashtable();
	/**
	 * Field to its main input component, used to focus it or to push a browsed path into it. A
	 * later put for the same field replaces the earlier one.
	 */
	private Hashtable componentsPerField = new Hashtable();

	/**
	 * Set in initialize; true routes browse buttons to DirectoryBrowser, false to JFileChooser.
	 */
	private boolean isRemote = false;

/**
 * Handle a directory browser event.
 * @param e java.awt.event.ActionEvent
 */
public void actionPerformed(ActionEvent e) {
	// The source is a browse button registered in createFile or createDirectory. Any unregistered
	// source gives null, and nothing happens.
	UserInputField field = getFieldForComponent((JComponent) e.getSource());
	if (field != null) {
		// Default colors are restored for the dialog, and setWizardColors below puts the wizard
		// colors back after either branch.
		SwingWizardUI wizardUI = (SwingWizardUI) getPanel().getWizard().getUI();
		if (wizardUI != null) {
			wizardUI.restoreDefaultColors();
		}

		String title = LocalizedStringResolver.resolve(
			"com.installshield.wizardx.i18n.WizardXResources",
			"DirectoryInputComponent.selectDirectory"
		);

		if (isRemote) {
			Component myParent;
			// Empty-bodied loop that climbs the parent chain to the nearest Frame; it ends at null
			// if there is none.
			for (myParent = this.getParent(); null != myParent && (!(myParent instanceof Frame)); myParent = myParent.getParent());

			try {
				DirectoryBrowser db = new DirectoryBrowser((Frame) myParent, title, null, (FileService) getPanel().getServices().getService("fileService"), LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.WizardXResources", "DirectoryBrowser.Folder"));
				// The action command "file" gives selection type 2, and anything else, such as
				// "directory", gives 1.
				db.setSelectionType(e.getActionCommand().equals("file") ? 2 : 1);
				db.setInitialDirectory(resolveString(field.getValue()));
				db.run();

				// A null dirName means nothing was chosen, so the field keeps its value.
				if (db.dirName() != null) {
					field.setValue(db.dirName());
					// setText fires the document listener, which writes the same text back into
					// the field. Selecting all and focusing then shows the user the new path.
					if (getComponentForField(field) instanceof JTextComponent) {
						JTextComponent text = (JTextComponent) getComponentForField(field);
						text.setText(field.getValue());
						text.selectAll();
						text.requestFocus();
					}
				}
			} catch (Exception ex) {
				// Any failure while building or running the browser is logged, and the field is
				// left unchanged.
				getPanel().logEvent(this, "err", ex);
			}
		} else {
			JFileChooser chooser = new JFileChooser();
			chooser.setDialogTitle(title);
			// File buttons accept files and directories; directory buttons accept directories
			// only.
			chooser.setFileSelectionMode(e.getActionCommand().equals("file") ? JFileChooser.FILES_AND_DIRECTORIES : JFileChooser.DIRECTORIES_ONLY);
			Dimension d = chooser.getPreferredSize();
			chooser.setSelectedFile(new File(resolveString(field.getValue())));

			// keep the size the chooser had before the selected file was set
			chooser.setPreferredSize(d);

			if (chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
				// The chosen path is stored, then mirrored into the text component just as in the
				// remote branch.
				field.setValue(chooser.getSelectedFile().getPath());

				if (getComponentForField(field) instanceof JTextComponent) {
					JTextComponent text = (JTextComponent) getComponentForField(field);
					text.setText(field.getValue());
					text.selectAll();
					text.requestFocus();
				}
			}
		}

		if (wizardUI != null) {
			wizardUI.setWizardColors();
		}
	}
}
/**
 * Build time hook.
 * @param builder com.installshield.wizard.WizardBuilderSupport
 */
public void build(WizardBuilderSupport builder) {
	// Registers the classes this UI loads at runtime, plus the file service used by the directory
	// browser and by initialize. Inner classes are named by their binary names as strings.
	super.build(builder);

	// An IOException from any put call is logged and skips every registration after it.
	try {
		builder.putClass(UserInputPanelLayout.class.getName());
		builder.putClass(UserInputPanelConstraints.class.getName());
		builder.putRequiredService("fileService");
		builder.putClass(DirectoryBrowser.class.getName());
		builder.putClass("com.installshield.wizardx.ui.DirectoryBrowser$1");
		builder.putClass("com.installshield.wizardx.ui.DirectoryBrowser$IconBase11");
		builder.putClass("com.installshield.wizardx.ui.DirectoryBrowser$IconListBox11");
		builder.putClass("com.installshield.wizardx.ui.DirectoryBrowser$DirTextDisplay");
		builder.putClass("com.installshield.wizardx.ui.DirectoryBrowser$FileStructure");
		builder.putClass("com.installshield.wizardx.ui.DirectoryBrowser$Comparator");
	} catch(IOException ioe) {
		builder.logEvent(this, "err", ioe);
	}
}
/**
 * Handle a modification to the document.
 * @param event javax.swing.event.DocumentEvent
 */
public void changedUpdate(DocumentEvent event) {
	Document document = event.getDocument();
	// The field was attached by putProperty("field") when the text component was created. The
	// whole document text is copied, so the field always holds the full current text, not just the
	// change.
	UserInputField field = (UserInputField) document.getProperty("field");
	try {
		// Offsets 0 to getLength are always in range, so the empty catch is not expected to run.
		field.setValue(document.getText(0, document.getLength()));
	} catch (BadLocationException ble) {}
}
/**
 * Create a field caption component.
 * @return caption JComponent
 * @param text caption text
 */
protected JLabel createCaption(String text, JComponent component) {
	// MnemonicString separates the mnemonic marker from the caption; toString gives the text to
	// display.
	MnemonicString mnemonicString = new MnemonicString(text);
	JLabel label = new JLabel(mnemonicString.toString());
	if (mnemonicString.isMnemonicSpecified()) {
		JComponent labelFor = null;
		// Only focusable input controls get labelFor, so pressing the mnemonic moves focus to
		// them.
		if ((component instanceof JTextComponent) ||
		    (component instanceof JList) ||
			(component instanceof JComboBox) ||
			(component instanceof JCheckBox) ||
			(component instanceof JRadioButton)) {
			labelFor = component;
		} else if (component instanceof JScrollPane) {
			// Unwraps a scroll pane to its view. A list yields its JList; a scrollable check list
			// yields its inner panel, which the next branch unwraps again to its first check box.
			return createCaption(text, (JComponent) ((JScrollPane) component).getViewport().getView());
		} else if ((component instanceof JPanel) && (component.getComponentCount() > 0)) {
			// Uses the first child: the text field of a file or directory panel, or the first
			// radio button or check box of a list. The label built so far is dropped, and the
			// recursive call returns the label.
			return createCaption(text, (JComponent) component.getComponent(0));
		}

		// Other components, such as a SwingText label or an empty panel, get a label with no
		// mnemonic binding.
		if (labelFor != null) {
			label.setDisplayedMnemonic(mnemonicString.getMnemonicChar());
			label.setLabelFor(labelFor);
		}
	}
	return label;
}
/**
 * Create the UI for a check list field.
 * @return JComponent created component
 * @param field com.installshield.wizardx.panels.UserInputField
 */
protected JComponent createCheckList(UserInputField field) {
	// Delegates with no background, so the check boxes keep their default color.
	return createCheckList(field, null);
}
/**
 * Create the UI for a check list field.
 * @return JComponent created component
 * @param field com.installshield.wizardx.panels.UserInputField
 */
private JComponent createCheckList(UserInputField field, Color bg) {
	// One check box is added for each choice, in choice order. itemStateChanged relies on the
	// child index equalling the choice index.
	JPanel panel = new JPanel(new ColumnLayout(getListItemSpacing()));
	UserInputFieldChoice[] choices = field.getChoices();
	for (int i = 0; i < choices.length; i++) {
		MnemonicString mnemonicString = new MnemonicString(resolveString(choices[i].getDisplayName()));
		JCheckBox check = new JCheckBox(mnemonicString.toString());
		panel.add(check, ColumnConstraints.createLeftAlign());

		if (mnemonicString.isMnemonicSpecified()) {
			check.setMnemonic(mnemonicString.getMnemonicChar());
		}
		
		// setSelected runs before the listener is added, so the initial state fires no item event.
		check.setSelected(field.isChoiceSelected(i));
		check.addItemListener(this);
		check.addFocusListener(this);
		
		// The scrollable variant passes the list background so the check boxes blend with it.
		if (bg != null) {
			check.setBackground(bg);
		}
		
		// Accessible name is the caption and the choice joined, e.g. "Features. Docs".
		check.getAccessibleContext().setAccessibleName(resolveString(field.getCaption()) + ". " + resolveString(choices[i].getDisplayName()));
	}
	// The panel is registered both ways; itemStateChanged finds the field through a check box's
	// parent.
	setFieldPerComponent(field, panel);
	setComponentPerField(panel, field);
	return panel;
}
/**
 * Create the UI for a directory name field.
 * @return JComponent created component
 * @param field com.installshield.wizardx.panels.UserInputField
 */
protected JComponent createDirectory(UserInputField field) {
	// Text field with a browse button to its right, in one ColumnLayout panel.
	JPanel panel = new JPanel(new ColumnLayout(getBrowseButtonSpacing()));

	JTextField text = new JTextField(resolveString(field.getValue()));
	panel.add(text, ColumnConstraints.createHorizontalFill());
	// Every keystroke updates the field through insertUpdate or removeUpdate.
	text.getDocument().addDocumentListener(this);
	text.getAccessibleContext().setAccessibleName(resolveString(field.getCaption()));
	// Document listeners read this property to know which field to update.
	text.getDocument().putProperty("field", field);
	
	// The spaces pad the localized button label.
	JButton button = new JButton(
		"  " +
		LocalizedStringResolver.resolve("com.installshield.wizard.i18n.WizardResources", "browse") + 
		"  "
	);

	panel.add(button, ColumnConstraints.createRightAlign());
	button.addActionListener(this);
	button.getAccessibleContext().setAccessibleName(LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.WizardXResources", "UserInputPanelSwingImpl.directoryBrowseName"));
	// actionPerformed reads this command to restrict the chooser to directories.
	button.setActionCommand("directory");

	// The button maps to the field for actionPerformed. The text field is the field's component,
	// so browse results and selectField reach it.
	setFieldPerComponent(field, button);
	setFieldPerComponent(field, text);
	setComponentPerField(text, field);

	return panel;
}
/**
 * Create the UI for a drop down list field.
 * @return JComponent created component
 * @param field com.installshield.wizardx.panels.UserInputField
 */
protected JComponent createDropDown(UserInputField field) {
	JComboBox comboBox = new JComboBox();
	// The listener is added before the items, so events fired by addItem and setSelectedIndex find
	// no registered field yet and are ignored.
	comboBox.addItemListener(this);

	UserInputFieldChoice[] choices = field.getChoices();
	for (int i = 0; i < choices.length; i++) {
		MnemonicString mnemonicString = new MnemonicString(resolveString(choices[i].getDisplayName()));
		// Items show display text without mnemonic markers; combo items get no mnemonics.
		comboBox.addItem(mnemonicString.toString());

		if (field.isChoiceSelected(i)) {
			comboBox.setSelectedIndex(i);
		}
	}

	comboBox.getAccessibleContext().setAccessibleName(resolveString(field.getCaption()));
	setFieldPerComponent(field, comboBox);
	setComponentPerField(comboBox, field);
	// A combo box selects its first item on the first addItem, so a field with no preselected
	// choice ends up with choice 0 marked selected here. With no choices the index is -1 and
	// nothing is set.
	if (comboBox.getSelectedIndex() >= 0) {
		field.setChoiceSelected(comboBox.getSelectedIndex(), true);
	}
	return comboBox;
}
/**
 * Create the UI for the specified field.
 * @param field com.installshield.wizardx.panels.UserInputField
 */
protected JComponent createFieldUI(UserInputField field) {
	JComponent component = null;
	// Unknown types leave the component null, and entering skips that field.
	switch (field.getType()) {
	case UserInputField.LABEL:
		component = createLabel(field);
		break;

	case UserInputField.TEXT:
		component = createText(field);
		break;

	case UserInputField.PASSWORD:
		component = createPassword(field);
		break;

	case UserInputField.FILE:
		component = createFile(field);
		break;

	case UserInputField.DIRECTORY:
		component = createDirectory(field);
		break;

	case UserInputField.RADIO_LIST:
		component = createRadioList(field);
		break;

	case UserInputField.CHECK_LIST:
		component = createCheckList(field);
		break;

	case UserInputField.SCROLLABLE_CHECK_LIST:
		component = createScrollableCheckList(field);
		break;

	case UserInputField.LIST:
		component = createList(field);
		break;

	case UserInputField.DROP_DOWN:
		component = createDropDown(field);
		break;
	}

	return component;
}
/**
 * Create the UI for a file name field.
 * @return JComponent created component
 * @param field com.installshield.wizardx.panels.UserInputField
 */
protected JComponent createFile(UserInputField field) {
	// Same layout as createDirectory, but the button carries the "file" command.
	JPanel panel = new JPanel(new ColumnLayout(getBrowseButtonSpacing()));

	JTextField text = new JTextField(resolveString(field.getValue()));
	panel.add(text, ColumnConstraints.createHorizontalFill());
	text.getDocument().addDocumentListener(this);
	text.getAccessibleContext().setAccessibleName(resolveString(field.getCaption()));
	text.getDocument().putProperty("field", field);
	
	JButton button = new JButton(
		"  " +
		LocalizedStringResolver.resolve("com.installshield.wizard.i18n.WizardResources", "browse") + 
		"  "
	);

	panel.add(button, ColumnConstraints.createRightAlign());
	button.addActionListener(this);
	button.getAccessibleContext().setAccessibleName(LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.WizardXResources", "UserInputPanelSwingImpl.fileBrowseName"));
	// actionPerformed reads this command to allow both files and directories.
	button.setActionCommand("file");

	setFieldPerComponent(field, button);
	setFieldPerComponent(field, text);
	setComponentPerField(text, field);

	return panel;
}
/**
 * Create the UI for a label field.
 * @return JComponent created component
 * @param field com.installshield.wizardx.panels.UserInputField
 */
protected JComponent createLabel(UserInputField field) {
	// Read-only text from the field value; it is not put in either map and has no listener.
	return new SwingText(resolveString(field.getValue()));
}
/**
 * Create the UI for a list field.
 * @return JComponent created component
 * @param field com.installshield.wizardx.panels.UserInputField
 */
protected JComponent createList(UserInputField field) {
	UserInputFieldChoice[] choices = field.getChoices();
	// Display strings with mnemonic markers removed.
	String[] items = new String[choices.length];
	for (int i = 0; i < choices.length; i++) {
		MnemonicString mnemonicString = new MnemonicString(resolveString(choices[i].getDisplayName()));
		items[i] = mnemonicString.toString();
	}

	JList list = new JList(items);
	list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
	// Shows four rows; more choices scroll inside the JScrollPane returned below.
	list.setVisibleRowCount(4);
	// Added before the initial selection, but the list is not registered yet, so those
	// valueChanged events are ignored.
	list.addListSelectionListener(this);

	// Single selection means only the last preselected choice stays selected in the list.
	for (int i = 0; i < choices.length; i++) {
		if (field.isChoiceSelected(i)) {
			list.setSelectedIndex(i);
		}
	}

	list.getAccessibleContext().setAccessibleName(resolveString(field.getCaption()));
	// The JList itself is registered, not the scroll pane; createCaption unwraps the pane to reach
	// it.
	setFieldPerComponent(field, list);
	setComponentPerField(list, field);
	return new JScrollPane(list);
}
/**
 * Create the UI for a password field.
 * @return JComponent created component
 * @param field com.installshield.wizardx.panels.UserInputField
 */
protected JComponent createPassword(UserInputField field) {
	// Kept in sync through the same document listener and property as a plain text field.
	JPasswordField password = new JPasswordField(resolveString(field.getValue()));
	password.getDocument().addDocumentListener(this);
	password.getAccessibleContext().setAccessibleName(resolveString(field.getCaption()));
	password.getDocument().putProperty("field", field);

	setFieldPerComponent(field, password);
	setComponentPerField(password, field);

	return password;
}
/**
 * Create the UI for a radio list field.
 * @return JComponent created component
 * @param field com.installshield.wizardx.panels.UserInputField
 */
protected JComponent createRadioList(UserInputField field) {
	JPanel panel = new JPanel(new ColumnLayout(getListItemSpacing()));
	UserInputFieldChoice[] choices = field.getChoices();
	// The ButtonGroup keeps at most one radio selected; selecting one deselects the others.
	ButtonGroup group = new ButtonGroup();
	for (int i = 0; i < choices.length; i++) {
		MnemonicString mnemonicString = new MnemonicString(resolveString(choices[i].getDisplayName()));
		JRadioButton radio = new JRadioButton(mnemonicString.toString());
		panel.add(radio, ColumnConstraints.createLeftAlign());
		group.add(radio);

		if (mnemonicString.isMnemonicSpecified()) {
			radio.setMnemonic(mnemonicString.getMnemonicChar());
		}

		// The panel is registered only after the loop, so item events fired here are ignored.
		radio.setSelected(field.isChoiceSelected(i));
		radio.addItemListener(this);

		radio.getAccessibleContext().setAccessibleParent(panel);
		// Prefixes the caption to the button's default accessible name, which is its text.
		radio.getAccessibleContext().setAccessibleName(resolveString(field.getCaption()) + ". " + radio.getAccessibleContext().getAccessibleName());
	}

	setFieldPerComponent(field, panel);
	setComponentPerField(panel, field);
	return panel;
}
/**
 * Create the UI for a scrollable check list field.
 * @return JComponent created component
 * @param field com.installshield.wizardx.panels.UserInputField
 */
protected JComponent createScrollableCheckList(UserInputField field) {
	// set up to use a scroll pane for scrollable options.
	JScrollPane checkboxPane = new JScrollPane();
	// Height is fixed at 110 and width is left to the layout.
	checkboxPane.setPreferredSize(new Dimension(0, 110));
	// Each arrow click scrolls by 20.
	checkboxPane.getVerticalScrollBar().setUnitIncrement(20);
	JPanel panel = new JPanel();
	panel.setBorder(BorderFactory.createEmptyBorder(2, 6, 2, 6));
	checkboxPane.add(panel);
	checkboxPane.setViewportView(panel);
	panel.setLayout(new BorderLayout());
	// Copies a fresh JList's background so the check list looks like a list.
	panel.setBackground((new JList()).getBackground());

	// the panel will have the checklist inside
	JComponent checklist = createCheckList(field, panel.getBackground());
	panel.add(checklist, BorderLayout.CENTER);
	checklist.setBackground(panel.getBackground());

	// Re-registers the same panel that createCheckList already mapped, so the maps are unchanged.
	setFieldPerComponent(field, checklist);
	setComponentPerField(checklist, field);
	
	return checkboxPane;
}
/**
 * Create the UI for a text field.
 * @return JComponent created component
 * @param field com.installshield.wizardx.panels.UserInputField
 */
protected JComponent createText(UserInputField field) {
	// The document listener keeps the field value equal to the text at all times.
	JTextField text = new JTextField(resolveString(field.getValue()));
	text.getDocument().addDocumentListener(this);
	text.getAccessibleContext().setAccessibleName(resolveString(field.getCaption()));
	text.getDocument().putProperty("field", field);

	setFieldPerComponent(field, text);
	setComponentPerField(text, field);

	return text;
}
/**
 * Handle entering the panel.
 * @param evt com.installshield.wizard.WizardBeanEvent
 */
public void entering(WizardBeanEvent evt) {
	// The form is rebuilt every time the panel is entered, so field changes made elsewhere show
	// up.
	super.entering(evt);

	// remove and dispose any existing UI
	view.removeAll();
	unregisterFocusListener(this, view);
	view.setLayout(new UserInputPanelLayout());
	// Cleared so components from the previous visit no longer resolve to fields.
	fieldsPerComponent.clear();
	componentsPerField.clear();

	// scroll upper left
	scroll.getVerticalScrollBar().setValue(0);
	scroll.getHorizontalScrollBar().setValue(0);

	// set up the UI for each field
	UserInputPanel uip = getUIP();
	UserInputField fields[] = uip.getFields();
	// Zero for the first field that gets a component, then the panel's field spacing added to each
	// later top inset. For example, with spacing 10 and insets "5,0,0,0", the first field's top is
	// 5 and the next is 15.
	int spacingVertical = 0;
	for (int i = 0; i < fields.length; i++) {
		JComponent component = createFieldUI(fields[i]);
		if (component != null) {
			// Insets come from the field's "top,left,bottom,right" string.
			Insets insets = parseInsets(fields[i].getInsets());
			String captionText = resolveString(fields[i].getCaption());
			// An empty caption adds the component alone, with the full insets.
			if (captionText.length() > 0) {
				JComponent caption = createCaption(captionText, component);
				// Caption above: the caption takes the top inset, and the component under it takes
				// the caption spacing as its top.
				if (fields[i].getCaptionLocation() == UserInputField.CAPTION_ABOVE) {
					caption.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
					view.add(
						caption,
						new UserInputPanelConstraints(new Insets(insets.top + spacingVertical, insets.left, 0, insets.right), UserInputPanelConstraints.CAPTION_ABOVE)
					);

					view.add(
						component,
						new UserInputPanelConstraints(new Insets(getCaptionSpacing(), insets.left, insets.bottom, insets.right), UserInputPanelConstraints.COMPONENT_BELOW)
					);
				} else {
					// Caption left: the caption has a right border of 10 and the caption spacing
					// as its right inset, and the component starts with left inset 0.
					caption.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 10));
					view.add(
						caption,
						new UserInputPanelConstraints(new Insets(insets.top + spacingVertical, insets.left, 0, getCaptionSpacing()), UserInputPanelConstraints.CAPTION_LEFT)
					);

					view.add(
						component,
						new UserInputPanelConstraints(new Insets(insets.top + spacingVertical, 0, insets.bottom, insets.right), UserInputPanelConstraints.COMPONENT_RIGHT)
					);
				}
			} else {
				view.add(
					component,
					new UserInputPanelConstraints(new Insets(insets.top + spacingVertical, insets.left, insets.bottom, insets.right), UserInputPanelConstraints.COMPONENT_BELOW)
				);
			}
			// Only set after a component is added, so skipped fields add no space.
			spacingVertical = uip.getFieldSpacing();
		}
	}
	// The new components get this panel's focus listener, and validate lays out the rebuilt view.
	registerFocusListener(this, view);
	validate();
}
/**
 * Return the custom spacing value for browse button components.
 * @return int
 */
protected int getBrowseButtonSpacing() {
	// Protected so subclasses can return other spacing; the same holds for the two getters below.
	return DEFAULT_BROWSE_BUTTON_SPACING;
}
/**
 * Return the custom spacing value for caption components.
 * @return int
 */
protected int getCaptionSpacing() {
	return DEFAULT_CAPTION_SPACING;
}
/**
 * Return the input component corresponding to the specified field.
 * @return input JComponent
 * @param field com.installshield.wizardx.panels.UserInputField
 */
protected JComponent getComponentForField(UserInputField field) {
	// Null for fields with no registered input, such as labels or unknown types.
	return (JComponent) componentsPerField.get(field);
}
/**
 * Return the field corresponding to the specified component.
 * @return com.installshield.wizardx.panels.UserInputField
 * @param component JComponent
 */
protected UserInputField getFieldForComponent(JComponent component) {
	return (UserInputField) fieldsPerComponent.get(component);
}
/**
 * Return the custom spacing value for list item components.
 * @return int
 */
protected int getListItemSpacing() {
	return DEFAULT_LIST_ITEM_SPACING;
}
/**
 * Return the parent frame.
 * @return javax.swing.JFrame
 */
protected JFrame getParentFrame() {
	// Climbs the parent chain to the nearest JFrame, returning null if there is none.
	Component c = getParent();
	while ((c != null) && !(c instanceof JFrame)) {
		c = c.getParent();
	}
	return (JFrame) c;
}
/**
 * Return a UserInputPanel reference for the panel.
 * @return com.installshield.wizardx.panels.UserInputPanel
 */
private UserInputPanel getUIP() {
	// The panel this UI belongs to is cast to UserInputPanel; a different panel type throws
	// ClassCastException.
	return (UserInputPanel) getPanel();
}
/**
 * Initialize the WizardBean UI.
 * @param evt com.installshield.wizard.WizardBeanEvent
 */
public void initialize(WizardBeanEvent evt) {
	super.initialize(evt);
	

	try {
		// Probes a platform utility class by reflection. If the class, method or field is missing,
		// or any call fails, the catch leaves isRemote false.
		Class clazz = Class.forName("com.ibm.wizard.platform.as400.IBMAS400PpkUtils");

        Method m = clazz.getMethod("getSystemCompatibility", new Class[] {});

        Field f = clazz.getDeclaredField("REMOTEINSTALL");

		// The field is read as a static int, so the object argument is not used.
		int remote = f.getInt(clazz);
		// Remote mode means the compatibility value returned equals that constant.
		boolean remoteMode = (((Integer) m.invoke(null, new Object[] {})).intValue() == remote);
		
		String ftype = ServiceFactory.getCurrentImplementorType((FileService) getPanel().getServices().getService("fileService"));

		// we need to be sure that there's a running com.ibm.wizard.platform.as400.IBMAS400FileServiceImpl
		boolean isIBMimp = ftype.endsWith("IBMAS400FileServiceImpl");
		// Both conditions must hold; either alone keeps the local JFileChooser.
		isRemote = remoteMode && isIBMimp;
	} catch (Exception ex) {
		isRemote = false;
	}
	
	// The content pane holds only the scroll pane, which fills it.
	getContentPane().setLayout(new BorderLayout());
	getContentPane().add(scroll = new JScrollPane(), BorderLayout.CENTER);

	JPanel panel = new JPanel(new BorderLayout());
	// A 6-pixel margin surrounds the form inside the scroll pane.
	panel.setBorder(BorderFactory.createEmptyBorder(6, 6, 6, 6));
	scroll.add(panel);
	scroll.setViewportView(panel);
	// Each arrow click scrolls by 15.
	scroll.getVerticalScrollBar().setUnitIncrement(15);

	// NORTH keeps the fields at their natural height at the top instead of stretching them.
	panel.add(view = new JPanel(), BorderLayout.NORTH);

	enableEvents(AWTEvent.FOCUS_EVENT_MASK);
}
/**
 * Handle a modification to the document.
 * @param event javax.swing.event.DocumentEvent
 */
public void insertUpdate(DocumentEvent event) {
	// Same sync as changedUpdate: the full document text replaces the field value after each
	// insertion.
	Document document = event.getDocument();
	UserInputField field = (UserInputField) document.getProperty("field");
	try {
		field.setValue(document.getText(0, document.getLength()));
	} catch (BadLocationException ble) {}
}
/**
 * Handle a selection event.
 * @param item java.awt.event.ItemEvent
 */
public void itemStateChanged(ItemEvent item) {
	UserInputField field;
	// For a combo box, each choice is set to true only at the selected index. For example, index 1
	// of 3 gives false, true, false. The loop is bounded by both the item count and the choice
	// count.
	if (item.getSource() instanceof JComboBox) {
		JComboBox comboBox = (JComboBox) item.getSource();
		field = getFieldForComponent(comboBox);
		if (field != null) {
			UserInputFieldChoice[] choices = field.getChoices();
			for (int i = 0; i < comboBox.getItemCount(); i++) {
				if (i < choices.length) {
					field.setChoiceSelected(i, comboBox.getSelectedIndex() == i);
				}
			}
		}
	} else if (item.getSource() instanceof JComponent) {
		// Check boxes and radio buttons are found through their parent panel, which is what was
		// registered. For a scrollable check list that parent is the inner check list panel.
		Container container = ((JComponent) item.getSource()).getParent();
		field = getFieldForComponent((JComponent) container);
		if (field != null) {
			UserInputFieldChoice[] choices = field.getChoices();
			// Every choice is re-synced from its child's state, using the child index as the
			// choice index. A radio change fires both deselect and select events, and each one
			// re-syncs.
			for (int i = 0; i < container.getComponentCount(); i++) {
				if ((container.getComponent(i) instanceof JCheckBox) && (i < choices.length)) {
					field.setChoiceSelected(i, ((JCheckBox) container.getComponent(i)).isSelected());
				} else if ((container.getComponent(i) instanceof JRadioButton) && (i < choices.length)) {
					field.setChoiceSelected(i, ((JRadioButton) container.getComponent(i)).isSelected());
				}
			}
		}
	}
}
/**
 * Parse an inset and return the corresponding Insets object.
 * @return Insets value
 * @param str inset string
 */
private Insets parseInsets(String str) {
	// Parts are comma separated, in the order top, left, bottom, right. Missing or non-numeric
	// parts stay 0, and extra parts are ignored. For example, "5, 10,x" gives top 5, left 10,
	// bottom 0, right 0.
	Insets insets = new Insets(0, 0, 0, 0);
	StringTokenizer st = new StringTokenizer(str, ",");
	if (st.hasMoreTokens()) {
		try {
			insets.top = Integer.parseInt(st.nextToken().trim());
		} catch (NumberFormatException nfe) {}
	}

	if (st.hasMoreTokens()) {
		try {
			insets.left = Integer.parseInt(st.nextToken().trim());
		} catch (NumberFormatException nfe) {}
	}

	if (st.hasMoreTokens()) {
		try {
			insets.bottom = Integer.parseInt(st.nextToken().trim());
		} catch (NumberFormatException nfe) {}
	}

	if (st.hasMoreTokens()) {
		try {
			insets.right = Integer.parseInt(st.nextToken().trim());
		} catch (NumberFormatException nfe) {}
	}

	return insets;
}
/**
 * Handle a modification to the document.
 * @param event javax.swing.event.DocumentEvent
 */
public void removeUpdate(DocumentEvent event) {
	// Same sync as changedUpdate, so deleting all text leaves the field value empty.
	Document document = event.getDocument();
	UserInputField field = (UserInputField) document.getProperty("field");
	try {
		field.setValue(document.getText(0, document.getLength()));
	} catch (BadLocationException ble) {}
}
/**
 * Select the input component for the specified field.
 * @param field com.installshield.wizardx.panels.UserInputField
 */
public void selectField(UserInputField field) {
	Component component = getComponentForField(field);

	// Focus moves to the field's main input, and a text field also has its contents selected.
	component.requestFocus();

	if (component instanceof JTextField) {
		((JTextField) component).selectAll();
	}

	// Climbs to the direct child of view, such as a file panel or a list's scroll pane, whose
	// location is in view coordinates.
	while ((component != null) && (component.getParent() != view)) {
		component = component.getParent();
	}

	if (component != null) {
		// Maps the child's relative height in the view onto the scroll bar range. For example, y
		// 300 in a view 1200 high gives 0.25, which with a range of 0 to 1000 sets the value to
		// 250.
		float pos = (float) component.getLocation().y / (float) view.getSize().height;
		JScrollBar scrollBar = scroll.getVerticalScrollBar();
		scrollBar.setValue(scrollBar.getMinimum() + (int) (pos * (scrollBar.getMaximum() - scrollBar.getMinimum())));
	}
}
/**
 * Set the corresponding component for the specified field.
 * @param component JComponent
 * @param field com.installshield.wizardx.panels.UserInputField
 */
protected void setComponentPerField(JComponent component, UserInputField field) {
	// A second call for the same field replaces the earlier component.
	componentsPerField.put(field, component);
}
/**
 * Associate a component with a UI element.
 * @param field com.installshield.wizardx.panels.UserInputField
 * @param component JComponent
 */
protected void setFieldPerComponent(UserInputField field, JComponent component) {
	// A component maps to only one field; a second call replaces the first.
	fieldsPerComponent.put(component, field);
}
/**
 * Set mnemonic for button based on text and mnemonic string
 * 
 * @param button javax.swing.JButton  The button on which to set mnemonic
 */
protected void setMnemonicForButton(JButton button)
{
	// Trimming drops padding such as the spaces around the browse label, so the mnemonic is the
	// first visible character.
	String bText = button.getText().trim();
	if (bText.length() > 0)
		button.setMnemonic(bText.charAt(0));
}
/**
 * Handle a list selection event.
 * @param event javax.swing.event.ListSelectionEvent
 */
public void valueChanged(ListSelectionEvent event) {
	// The source is a registered JList; events from the list before registration find no field.
	JList list = (JList) event.getSource();
	UserInputField field = getFieldForComponent(list);
	if (field != null) {
		// Every choice is set to the selection state at the same index; the list was built with
		// one item per choice.
		for (int i = 0; i < list.getModel().getSize(); i++) {
			field.setChoiceSelected(i, list.isSelectedIndex(i));
		}
	}
}

}
