// Stand-in for ISMP's UserInputFieldChoice: one choice of a choice field, its display name, value and selection.
package com.installshield.wizardx.panels;

public class UserInputFieldChoice {
    private String displayName = "";
    private String value = "";
    private boolean selected = false;

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
