// Stand-in for ISMP's ArchiveIndexAccessor: read access to a setup's archive index.
package com.installshield.archive.index;

public interface ArchiveIndexAccessor {
}
