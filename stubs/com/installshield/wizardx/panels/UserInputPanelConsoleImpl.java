// Stand-in for ISMP's UserInputPanelConsoleImpl: a user input panel on the console, every field shown and editable in text.
package com.installshield.wizardx.panels;

import com.installshield.util.LocalizedStringResolver;
import com.installshield.util.MnemonicString;
import com.installshield.util.TTYDisplay;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.console.ConsoleChoice;
import com.installshield.wizard.console.ConsoleWizardPanelImpl;

public class UserInputPanelConsoleImpl extends ConsoleWizardPanelImpl {

    /**
     * Shows each field in turn: a label is printed, a text, password, file
     * or directory field is asked for with its current value as the
     * default, a choice field is asked through a ConsoleChoice. Each edit
     * goes back into its field.
     */
    public void entered(WizardBeanEvent event) {
        TTYDisplay tty = getTTY(event);
        UserInputPanel panel = (UserInputPanel)getPanel();
        UserInputField fields[] = panel.getFields();

        for (int i = 0; i < fields.length; i++) {
            UserInputField field = fields[i];
            String caption = MnemonicString.stripMn(panel.resolveString(field.getCaption()));
            int type = field.getType();

            if (type == UserInputField.LABEL) {
                if (caption.length() > 0)
                    tty.printLine(caption);
                tty.printLine(panel.resolveString(field.getValue()));
            }
            else if (!field.isChoiceField()) {
                String shown = panel.resolveString(field.getValue());
                String answer = tty.prompt(caption, shown);
                if (!answer.equals(shown))
                    field.setValue(answer);
            }
            else {
                if (caption.length() > 0)
                    tty.printLine(caption);
                editChoices(panel, field, tty);
            }
            tty.printLine();
        }
    }

    /**
     * Asks a choice field's choices: check lists tick several, the other
     * choice fields select one.
     */
    private void editChoices(UserInputPanel panel, UserInputField field, TTYDisplay tty) {
        UserInputFieldChoice choices[] = field.getChoices();
        String names[] = new String[choices.length];
        for (int i = 0; i < choices.length; i++)
            names[i] = MnemonicString.stripMn(panel.resolveString(choices[i].getDisplayName()));

        ConsoleChoice choice = new ConsoleChoice();
        choice.setCaption(LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.WizardXResources", "ChoiceComponent.caption"));
        choice.setOptions(names);
        choice.setMultiSelect(field.getType() == UserInputField.CHECK_LIST || field.getType() == UserInputField.SCROLLABLE_CHECK_LIST);
        for (int i = 0; i < choices.length; i++)
            choice.setSelected(i, field.isChoiceSelected(i));

        choice.consoleInteraction(tty);

        for (int i = 0; i < choices.length; i++)
            field.setChoiceSelected(i, choice.isSelected(i));
    }
}
