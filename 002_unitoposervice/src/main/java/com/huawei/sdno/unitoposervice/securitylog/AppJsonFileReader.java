/*
 * Spring service that registers itself with the LogTemplateMgr singleton while being constructed.
 * It reports the "log" directory under this application's path as the location of its JSON files.
 */
package com.huawei.sdno.unitoposervice.securitylog;

import com.huawei.netmatrix.unicbb.proxy.operlog.LogTemplateMgr;
import com.huawei.netmatrix.unicbb.proxy.operlog.reader.AbstractJsonFileReader;
import com.huawei.netmatrix.unicbb.util.system.SysEnvironment;

import java.io.File;

import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

@Service
@Lazy(false)
public class AppJsonFileReader extends AbstractJsonFileReader {

    /**
     * Resolved once when the class loads, so a change to the application path at runtime is not
     * picked up.
     */
    private static final String JSON_CONFIG_FILE_PATH =
            SysEnvironment.getAppPath("com.huawei.netmatrix.unitoposervice") + File.separator + "log";

    public AppJsonFileReader() {
        LogTemplateMgr.getInstance().regist(this);
    }

    @Override
    public String getFilePath() {
        return JSON_CONFIG_FILE_PATH;
    }
}
