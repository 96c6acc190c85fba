/*
 * Holds the map from resource type key to the exporter that ResourceExportTask runs for it; the
 * task reads the map's size and its entries when it starts the file export.
 */
package com.huawei.sdno.unitoposervice.sync.full;

import com.huawei.sdno.unitoposervice.sync.full.inf.IResourceExport;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 导出资源注册者
 */
public class ExportResourceRegistry {
    private Map<String, IResourceExport> registry = new ConcurrentHashMap<>();

    public Map<String, IResourceExport> getRegistry() {
        return registry;
    }

    public void setRegistry(Map<String, IResourceExport> registry) {
        this.registry = registry;
    }
}
