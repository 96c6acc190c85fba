// Stand-in for the platform's data source description: the JDBC URL, user and password of one data source.
package com.huawei.bsp.biz.init.common;

public class DataSourceMeta {
    private final String url;

    private final String user;

    private final String password;

    public DataSourceMeta(String url, String user, String password) {
        this.url = url;
        this.user = user;
        this.password = password;
    }

    public String getUrl() {
        return url;
    }

    public String getUser() {
        return user;
    }

    public String getPassword() {
        return password;
    }
}
