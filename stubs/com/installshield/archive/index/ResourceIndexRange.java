// Stand-in for ISMP's ResourceIndexRange: a run of consecutive resource numbers of the archive index.
package com.installshield.archive.index;

public class ResourceIndexRange {
    private int offset;
    private int length;

    public ResourceIndexRange(int offset, int length) {
        this.offset = offset;
        this.length = length;
    }

    /**
     * The range of the single resource number index.
     */
    public ResourceIndexRange(int index) {
        this(index, 1);
    }

    public int getRangeOffset() {
        return offset;
    }

    public int getRangeLength() {
        return length;
    }
}
