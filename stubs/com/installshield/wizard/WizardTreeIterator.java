// Stand-in for ISMP's WizardTreeIterator: walks a wizard tree between two sentinel beans.
package com.installshield.wizard;

public interface WizardTreeIterator {

    /**
     * Returns the sentinel before the first bean.
     */
    public WizardBean begin();

    /**
     * Returns the sentinel after the last bean.
     */
    public WizardBean end();

    public WizardBean getNext(WizardBean bean);

    public WizardBean getPrevious(WizardBean bean);
}
