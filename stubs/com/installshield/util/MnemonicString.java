// Stand-in for ISMP's MnemonicString: a label whose mnemonic character is marked by a leading '&'.
package com.installshield.util;

public class MnemonicString {
    private String text;
    private int mnemonicIndex;

    /**
     * @param marked the label, "&" before its mnemonic character
     */
    public MnemonicString(String marked) {
        mnemonicIndex = marked.indexOf('&');
        if (mnemonicIndex >= 0 && mnemonicIndex < marked.length() - 1)
            text = marked.substring(0, mnemonicIndex) + marked.substring(mnemonicIndex + 1);
        else {
            text = marked;
            mnemonicIndex = -1;
        }
    }

    /**
     * Returns the label without its mnemonic marker.
     */
    public static String stripMn(String marked) {
        return new MnemonicString(marked).toString();
    }

    public boolean isMnemonicSpecified() {
        return mnemonicIndex >= 0;
    }

    public char getMnemonicChar() {
        return text.charAt(mnemonicIndex);
    }

    public String toString() {
        return text;
    }
}
