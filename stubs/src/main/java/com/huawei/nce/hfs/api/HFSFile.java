// Stand-in for a file on the shared file service: a java.io.File under the HFS folder (setting hfs.dir).
package com.huawei.nce.hfs.api;

import java.io.File;

import org.apache.commons.io.FileUtils;

public class HFSFile extends File {
    private static final long serialVersionUID = 1L;

    /**
     * @param path path relative to the HFS folder
     */
    public HFSFile(String path) {
        super(HFSUtil.getHFSRoot(), path);
    }

    /**
     * Deletes this file or folder with all it holds.
     *
     * @return whether it was deleted
     */
    public boolean delTree() {
        return FileUtils.deleteQuietly(this);
    }
}
