// Stand-in for the shared file service's client: names the local HFS folder (setting hfs.dir).
package com.huawei.nce.hfs.client;

import com.huawei.nce.hfs.api.HFSUtil;

public final class HFSClient {
    private static final HFSClient INSTANCE = new HFSClient();

    private HFSClient() {
    }

    public static HFSClient getInstance() {
        return INSTANCE;
    }

    public String getHFSRoot() {
        return HFSUtil.getHFSRoot();
    }
}
