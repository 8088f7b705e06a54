// Stand-in for ISMP's ResourceStorageInfo: the temporary file a resource spanning several media is joined into.
package com.installshield.wizard.service;

import com.installshield.util.URLUtils;

import java.io.IOException;
import java.net.URL;

class ResourceStorageInfo {
    String tempFileName;
    int endMediaNum;

    // the last media whose segment has been appended; -1 before the first
    int lastSegmentStored = -1;

    ResourceStorageInfo(String tempFileName, int endMediaNum) {
        this.tempFileName = tempFileName;
        this.endMediaNum = endMediaNum;
    }

    /**
     * The ismpfile: URL of the joined file once its last segment is stored, else null.
     */
    URL getResourceURL() throws IOException {
        if (lastSegmentStored < endMediaNum) {
            return null;
        }
        return new URL("ismpfile", "", -1, URLUtils.encode(tempFileName));
    }
}
