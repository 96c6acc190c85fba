/*
 * Pulls files from HFS to the local file system and opens HFS files for reading. syncFromServer
 * retries each path in parallel and uses download to fetch the file and then confirm that a local
 * copy exists. getHFSFileByPath throws at once when the file is missing.
 */
package com.huawei.sdno.unitoposervice.sync.full.v2.hfs;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.nce.hfs.api.HFSFile;
import com.huawei.nce.hfs.api.HFSUtil;
import com.huawei.nce.hfs.client.HFSClient;

import java.io.File;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 导入导出的从HFS拉取文件的公用方法
 *
 */
public final class HFSExportFileUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(HFSExportFileUtil.class);

    private static final long ONE_SECOND = 1000L;

    private static final int MAX_RETRY_TIMES = 60;

    private HFSExportFileUtil() {

    }

    /**
     * 从HFS拉取文件到本地
     *
     * @param hfsFiles hfs文件的地址
     */
    public static void syncFromServer(final List<String> hfsFiles) {
        // Each path is handled on its own in the common fork-join pool. A path that still fails
        // after 60 attempts, separated by one-second waits, is dropped without an exception.
        hfsFiles.parallelStream().forEach(temp -> {
            int i;
            for (i = 0; i < MAX_RETRY_TIMES; i++) {

                HFSFile hfsFile = new HFSFile(temp);

                // A path that does not exist yet on the server, or whose download leaves no local
                // file, counts as one failed attempt and leads to the wait below.
                if (hfsFile.exists()) {
                    if (download(temp)) {
                        break;
                    }
                }
                LOGGER.warn("{} is not exist! waite one second try again", temp);

                try {
                    Thread.sleep(ONE_SECOND);
                } catch (InterruptedException e) {
                    LOGGER.error("InterruptedException", e);
                }
            }
        });
    }

    private static boolean download(String temp) {

        HFSUtil.syncFromServer(temp, false);

        String hfsRootPath = HFSClient.getInstance().getHFSRoot();

        // 以HFS根目录为准，在该路径下检查下载的文件
        String localPath = temp;

        // Example: root /opt/hfs and path exp/a.json give /opt/hfs/exp/a.json. A null or empty
        // root means the path is checked exactly as given.
        if (StringUtils.isNotEmpty(hfsRootPath)) {
            localPath = hfsRootPath + File.separator + temp;
        }

        return new File(localPath).exists();
    }

    /**
     * 根据HFS文件路径获取文件
     *
     * @param filePath HFS文件路径
     * @return 返回的文件
     */
    public static File getHFSFileByPath(String filePath) throws ServiceException {
        HFSFile hfsFile = new HFSFile(filePath);
        if (!hfsFile.exists()) {
            LOGGER.error("HFS file not exist {}", filePath);
            throw new ServiceException("HFS file not exist " + filePath);
        }
        // Prepares the file for reading before it is returned as a java.io.File.
        HFSUtil.beforeRead(hfsFile);
        return hfsFile;
    }
}
