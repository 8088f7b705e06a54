// Stand-in for ISMP's WizardBeansPropertiesMethod: the $W(beanId.name) token, a bean property or a panel field.
package com.installshield.wizard;

import com.installshield.beans.PropertyUtils;
import com.installshield.util.StringResolverException;
import com.installshield.util.StringResolverMethod;
import com.installshield.wizardx.panels.UserInputField;
import com.installshield.wizardx.panels.UserInputPanel;

public class WizardBeansPropertiesMethod implements StringResolverMethod {
    private Wizard wizard;

    public WizardBeansPropertiesMethod(Wizard wizard) {
        this.wizard = wizard;
    }

    public String getName() {
        return "W";
    }

    public String evaluate(String argument) throws StringResolverException {
        int dot = argument.indexOf('.');
        WizardTree tree = wizard.getWizardTree();
        WizardBean bean = (dot < 0 || tree == null) ? null : tree.getBean(argument.substring(0, dot).trim());
        if (bean == null)
            throw new StringResolverException("no wizard bean for $W(" + argument + ")");

        String name = argument.substring(dot + 1).trim();
        if (bean instanceof UserInputPanel) {
            UserInputField field = ((UserInputPanel)bean).getField(name);
            if (field != null)
                return field.getValue();
        }
        String value = PropertyUtils.getProperty(bean, name);
        if (value == null)
            throw new StringResolverException("no property " + name + " on wizard bean " + bean.getBeanId());
        return value;
    }
}
