// Stand-in for the platform's data source configuration: reads settings <id>.url, <id>.user and <id>.password.
package com.huawei.bsp.biz.init.common;

import com.huawei.unitopo.stubs.Settings;

public final class DataSourceConfig {
    private DataSourceConfig() {
    }

    /**
     * The one data source of the id, or an empty array when setting <id>.url is missing.
     */
    public static DataSourceMeta[] getConfig(String dataSourceId) {
        String url = Settings.get(dataSourceId + ".url");
        if (url == null || url.isEmpty()) {
            return new DataSourceMeta[0];
        }
        return new DataSourceMeta[] {
            new DataSourceMeta(url, Settings.get(dataSourceId + ".user"), Settings.get(dataSourceId + ".password", ""))
        };
    }
}
