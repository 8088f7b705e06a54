// Stand-in for ISMP's ResourceIndexRangeCompare: orders ResourceIndexRanges by their first resource number.
package com.installshield.wizard.service;

import com.installshield.archive.index.ResourceIndexRange;
import com.installshield.util.sort.Compare;

class ResourceIndexRangeCompare implements Compare {

    public int compare(Object a, Object b) {
        return ((ResourceIndexRange)a).getRangeOffset() - ((ResourceIndexRange)b).getRangeOffset();
    }
}
