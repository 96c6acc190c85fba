// Stand-in for the shared file service proxy's file helper: works on the local HFS folder (setting hfs.dir).
package com.huawei.netmatrix.unicbb.proxy.hfs.util;

import com.huawei.nce.hfs.api.HFSFile;
import com.huawei.nce.hfs.api.HFSUtil;

public final class HFSFileUtil {
    private HFSFileUtil() {
    }

    /**
     * Brings an HFS file to the local disk; here both are the same folder.
     */
    public static void syncHfsFile2Local(String hfsPath) {
        HFSUtil.syncFromServer(hfsPath, false);
    }

    /**
     * Removes an HFS file (and so its local copy).
     */
    public static void clear(String hfsPath) {
        new HFSFile(hfsPath).delTree();
    }
}
