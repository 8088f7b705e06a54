// Stand-in for ISMP's MnemonicString: a label whose mnemonic character follows a '&'.
package com.installshield.util;

public class MnemonicString {
    private String text;
    private int mnemonicIndex;

    public MnemonicString(String value) {
        mnemonicIndex = value.indexOf('&');
        text = stripMn(value);
    }

    /**
     * Returns the label without its '&'.
     */
    public static String stripMn(String value) {
        int index = value.indexOf('&');
        return index < 0 ? value : value.substring(0, index) + value.substring(index + 1);
    }

    public boolean isMnemonicSpecified() {
        return mnemonicIndex >= 0 && mnemonicIndex < text.length();
    }

    public char getMnemonicChar() {
        return text.charAt(mnemonicIndex);
    }

    public String toString() {
        return text;
    }
}
