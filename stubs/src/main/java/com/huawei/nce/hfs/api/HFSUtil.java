// Stand-in for the shared file service's helper: the service is the local folder of setting hfs.dir, so syncing is a check.
package com.huawei.nce.hfs.api;

import com.huawei.unitopo.stubs.Settings;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.UncheckedIOException;

public final class HFSUtil {
    private HFSUtil() {
    }

    /**
     * The absolute path of the HFS folder (setting hfs.dir, relative to the working directory).
     */
    public static String getHFSRoot() {
        return new File(Settings.get("hfs.dir", "hfs")).getAbsolutePath();
    }

    /**
     * Server and local copy are the same folder, so there is nothing to fetch.
     */
    public static void syncFromServer(String hfsPath, boolean flag) {
        // The folder is both sides of the sync.
    }

    /**
     * Server and local copy are the same folder; fails like an upload would when the file is missing.
     */
    public static void syncToServer(String hfsPath, boolean flag) {
        HFSFile file = new HFSFile(hfsPath);
        if (!file.exists()) {
            throw new UncheckedIOException(new FileNotFoundException("HFS upload source missing: " + file));
        }
    }

    /**
     * Nothing to prepare: the file is read straight from the folder.
     */
    public static void beforeRead(HFSFile file) {
        // The file already is local.
    }
}
