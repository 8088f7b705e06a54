// Stand-in for ISMP's sort comparison contract, used by SortUtils.qsort.
package com.installshield.util.sort;

public interface Compare {

    /**
     * Negative, zero or positive as a sorts before, with or after b.
     */
    public int compare(Object a, Object b);
}
