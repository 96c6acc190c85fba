/*
 * Plain mutable holder that pairs a service name and a file name with a string-to-string map
 * called urlMap; it has no logic, and each getter returns the stored reference, which is null if
 * nothing was set.
 */
package com.huawei.sdno.unitoposervice.external.model;

import java.util.Map;

/**
 * 服务定义文件公共模板；
 *
 */
public class DefineTemplate {
    private String serviceName;

    private String fileName;

    private Map<String, String> urlMap;

    public String getServiceName() {
        return serviceName;
    }

    public String getFileName() {
        return fileName;
    }

    public Map<String, String> getUrlMap() {
        return urlMap;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setUrlMap(Map<String, String> urlMap) {
        this.urlMap = urlMap;
    }
}
