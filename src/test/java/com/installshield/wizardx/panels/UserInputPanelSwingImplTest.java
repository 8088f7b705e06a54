/*
 * Builds UserInputField rows, shows them through UserInputPanelSwingImpl the way enter does, and
 * checks the Swing components that come out. It checks that each field type gets a component, that
 * edits made on the components are written back into the field values at once, and where captions
 * and fields land given insets and spacing. It also checks that giving a field focus scrolls it
 * into view. enter must run before getComponentForField or find can see anything. find searches
 * the component tree depth-first, and layOut does by hand the layout a shown window would do.
 */
package com.installshield.wizardx.panels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.installshield.wizard.Wizard;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardEvent;
import com.installshield.wizard.service.ServicesDefinition;
import com.installshield.wizard.service.StringResolverMethodDef;
import com.installshield.wizard.service.WizardLog;
import com.installshield.wizard.service.WizardServicesFactory;
import com.installshield.wizard.swing.SwingText;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.FocusEvent;
import java.util.Arrays;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.text.JTextComponent;

import org.junit.Test;

public class UserInputPanelSwingImplTest {
    /**
     * JUnit creates a new test object for each test, so every test gets a fresh panel and impl.
     */
    private UserInputPanel panel = new UserInputPanel();
    private UserInputPanelSwingImpl impl = new UserInputPanelSwingImpl();

    /**
     * Each field is named "F" plus its type, so two fields of one type share a name. choices is a
     * comma list: "A,B" gives two choices, shown as &A and &B, with values A and B. An empty
     * string gives no choices, since "".split(",") still returns one empty name. The & in the
     * display name becomes the mnemonic: "&BACKUP" shows as BACKUP with mnemonic B.
     */
    private static UserInputField field(int type, String value, String caption, int captionLocation, String insets, String choices) {
        UserInputField f = new UserInputField();
        f.setName("F" + type);
        f.setType(type);
        f.setCaption(caption);
        f.setCaptionLocation(captionLocation);
        f.setInsets(insets);
        String[] names = choices.split(",");
        UserInputFieldChoice[] c = new UserInputFieldChoice[choices.length() == 0 ? 0 : names.length];
        for (int i = 0; i < c.length; i++) {
            c[i] = new UserInputFieldChoice();
            c[i].setDisplayName("&" + names[i]);
            c[i].setValue(names[i]);
        }
        f.setChoices(c);
        f.setValue(value);
        return f;
    }

    /** The panel as SwingWizardUI shows it: wizard with services, impl initialized, then entered. */
    private void enter(UserInputField[] fields) {
        ServicesDefinition def = new ServicesDefinition();
        // Adds the resolver method that the $J token of the first field in everyFieldTypeIsShown
        // needs.
        def.putStringResolverMethod(new StringResolverMethodDef("com.installshield.wizard.JavaPropertiesMethod", 3));
        Wizard wizard = new Wizard();
        wizard.setServices(WizardServicesFactory.createLocalWizardServices("res", ".", def, wizard, new WizardLog()));
        // The panel gets its wizard and fields before the impl sees it.
        panel.setWizard(wizard);
        panel.setFields(fields);
        WizardBeanEvent event = new WizardBeanEvent(new WizardEvent(wizard), null);
        // The impl is bound to the panel, then initialized, then entered, in that order, with the
        // same event for both calls.
        impl.setPanel(panel);
        impl.initialize(event);
        impl.entering(event);
    }

    /**
     * Preorder search: a child is tested before its own children, and the first match is returned.
     * With text null, any instance of type matches. Otherwise the text is compared with a JLabel's
     * text, or with a JButton's trimmed text; any other component reached here is cast to JButton.
     */
    private static Component find(Container c, Class type, String text) {
        for (int i = 0; i < c.getComponentCount(); i++) {
            Component child = c.getComponent(i);
            if (type.isInstance(child) && (text == null || text.equals(child instanceof JLabel ? ((JLabel)child).getText() : ((JButton)child).getText().trim())))
                return child;
            // Swing components are Containers, so the search goes into every component, and a
            // match found deeper replaces child.
            if (child instanceof Container && (child = find((Container)child, type, text)) != null)
                return child;
        }
        return null;
    }

    @Test
    public void everyFieldTypeIsShownAndItsEditsWrittenBack() {
        // Index i holds type i+1, except the last, which is a second drop-down. Going by the casts
        // below, 2 to 5 give text components, 6 radio buttons, 7 a single check box, 8 a check
        // list, 9 a list and 10 a combo box.
        UserInputField[] f = {
            field(1, "tmp is $J(java.io.tmpdir)", "", 1, "", ""),
            field(2, "a", "Name", 1, "", ""),
            field(3, "", "Password", 1, "", ""),
            field(4, "/x/f.txt", "File", 1, "", ""),
            field(5, "/x", "Folder", 1, "", ""),
            field(6, "A", "Radio", 1, "", "A,B"),
            field(7, "", "Backup", 1, "", "BACKUP"),
            field(8, "X", "Scroll", 1, "", "X,Y,Z"),
            field(9, "", "List", 1, "", "L1,L2"),
            field(10, "D1", "Drop", 1, "", "D1,D2"),
            field(10, "", "Drop none", 1, "", "E1,E2"),
        };
        enter(f);

        // Type 1 shows as a SwingText, with its $J token already resolved.
        assertEquals("tmp is " + System.getProperty("java.io.tmpdir"), ((SwingText)find(impl, SwingText.class, null)).getText());
        for (int i = 1; i <= 4; i++) {
            // The value follows setText with no other event, for plain text, password, file and
            // folder fields alike.
            JTextComponent text = (JTextComponent)impl.getComponentForField(f[i]);
            text.setText("typed" + i);
            assertEquals("typed" + i, f[i].getValue());
        }
        // The file and folder fields each get a browse button next to their text. Its action
        // command tells which chooser it opens.
        assertEquals("file", ((JButton)find(impl.getComponentForField(f[3]).getParent(), JButton.class, null)).getActionCommand());
        assertEquals("directory", ((JButton)find(impl.getComponentForField(f[4]).getParent(), JButton.class, null)).getActionCommand());

        Container radios = (Container)impl.getComponentForField(f[5]);
        // The value "A" preselects the first of the two radio buttons.
        assertTrue(((JRadioButton)radios.getComponent(0)).isSelected());
        ((JRadioButton)radios.getComponent(1)).setSelected(true);
        assertEquals("B", f[5].getValue());

        JCheckBox backup = (JCheckBox)((Container)impl.getComponentForField(f[6])).getComponent(0);
        assertEquals("BACKUP", backup.getText());
        // The & of the display name is gone from the text and became the mnemonic.
        assertEquals('B', backup.getMnemonic());
        backup.setSelected(true);
        assertEquals("BACKUP", f[6].getValue());
        backup.setSelected(false);
        // Unticking the only choice leaves an empty value, not null.
        assertEquals("", f[6].getValue());

        Container checks = (Container)impl.getComponentForField(f[7]);
        ((JCheckBox)checks.getComponent(2)).setSelected(true);
        assertEquals("X,Z", f[7].getValue());

        JList list = (JList)impl.getComponentForField(f[8]);
        list.setSelectedIndex(1);
        assertEquals("L2", f[8].getValue());

        JComboBox drop = (JComboBox)impl.getComponentForField(f[9]);
        // The value D1 selects its own index, 0.
        assertEquals(0, drop.getSelectedIndex());
        drop.setSelectedIndex(1);
        assertEquals("D2", f[9].getValue());
        // with no choice preselected the box shows the first, and the field holds it
        assertEquals("E1", f[10].getValue());
    }

    @Test
    public void captionsAboveAndLeftWithTheFieldsInsets() {
        // Insets are read as top, left, bottom, right: "10, 20, bad, 5" gives top 10, left 20,
        // right 5 and, from the bad entry, bottom 0.
        UserInputField above = field(2, "", "Above", UserInputField.CAPTION_ABOVE, "10, 20, bad, 5", "");
        UserInputField left = field(2, "", "Left", UserInputField.CAPTION_LEFT, "0,7,0,0", "");
        // A folder field with no caption, used below for the browse button's layout.
        UserInputField folder = field(5, "", "", 1, "", "");
        panel.setFieldSpacing(4);
        enter(new UserInputField[] { above, left, folder });

        Component aboveCaption = find(impl, JLabel.class, "Above");
        Container view = aboveCaption.getParent();
        // Nothing shows the panel, so the view is sized to 400 wide and its preferred height, and
        // laid out by hand.
        view.setSize(400, view.getPreferredSize().height);
        view.doLayout();
        Component aboveText = impl.getComponentForField(above);
        // The caption sits at (left, top) of its insets; the text starts right under it, at the
        // same x.
        assertEquals(20, aboveCaption.getX());
        assertEquals(10, aboveCaption.getY());
        assertEquals(20, aboveText.getX());
        assertEquals(aboveCaption.getY() + aboveCaption.getHeight(), aboveText.getY());
        // The text fills the width between the insets: 400 - 20 - 5 = 375.
        assertEquals(400 - 20 - 5, aboveText.getWidth());

        // the bad bottom inset counts as 0: the next row starts after the spacing only
        Component leftCaption = find(impl, JLabel.class, "Left");
        Component leftText = impl.getComponentForField(left);
        // The next row starts at the previous text's bottom, plus the 0 bottom inset, plus the
        // field spacing of 4.
        assertEquals(aboveText.getY() + aboveText.getHeight() + 4, leftCaption.getY());
        assertEquals(7, leftCaption.getX());
        assertEquals(leftCaption.getY(), leftText.getY());
        // A left caption keeps its preferred width and the text begins right after it: 7 + caption
        // width. With a right inset of 0 the text reaches the full 400.
        assertEquals(7 + leftCaption.getPreferredSize().width, leftText.getX());
        assertEquals(400, leftText.getX() + leftText.getWidth());

        // the folder's text field fills its column, the browse button sits right below it
        Container column = impl.getComponentForField(folder).getParent();
        // doLayout only places direct children, so the column inside the view needs its own call.
        column.doLayout();
        Component browse = find(column, JButton.class, null);
        assertEquals(400, column.getComponent(0).getWidth());
        assertEquals(400, browse.getX() + browse.getWidth());
        // The browse button sits 6 pixels under the text field and is aligned to the column's
        // right edge.
        assertEquals(column.getComponent(0).getHeight() + 6, browse.getY());
    }

    @Test
    public void aFocusedFieldIsScrolledIntoView() {
        // Twelve captioned text rows, more than the 120-pixel height set below can show, so the
        // panel has to scroll.
        UserInputField[] f = new UserInputField[12];
        for (int i = 0; i < f.length; i++)
            f[i] = field(2, "", "Caption " + i, 1, "", "");
        enter(f);
        impl.setSize(300, 120);
        // Lays out every level, since no window does it here.
        layOut(impl);
        JScrollPane scroll = (JScrollPane)find(impl, JScrollPane.class, null);
        assertEquals(0, scroll.getViewport().getViewPosition().y);

        Component last = impl.getComponentForField(f[11]);
        // The impl listens for focus on each field's component, at least on this last one.
        assertTrue(Arrays.asList(last.getFocusListeners()).contains(impl));
        // The listener is called directly, so no real keyboard focus is needed.
        impl.focusGained(new FocusEvent(last, FocusEvent.FOCUS_GAINED));
        int top = scroll.getViewport().getViewPosition().y;
        assertTrue(top > 0);
        // The visible part must reach the field's bottom plus a 6-pixel margin, with the field's y
        // taken in its parent's coordinates.
        assertTrue(top + scroll.getViewport().getHeight() >= 6 + last.getY() + last.getHeight());
    }

    /**
     * Lays out top-down: a parent sets its children's sizes before they lay out their own
     * children.
     */
    private static void layOut(Container c) {
        c.doLayout();
        for (int i = 0; i < c.getComponentCount(); i++)
            if (c.getComponent(i) instanceof Container)
                layOut((Container)c.getComponent(i));
    }
}
