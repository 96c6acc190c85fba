/*
 * Loads metric and resource definitions from JSON files at startup and answers lookups against
 * them. Spring runs init after construction. It finds the metric directory on the classpath, reads
 * every regular file under its metricItem and resourceItem subdirectories, and stores the results
 * in two static maps keyed by metric name and by object type. The query methods read only those
 * maps, so before init they return empty or null results. For a metric, an entry under the object
 * type in its customized data source map wins over the map's common entry.
 */
package com.huawei.sdno.unitoposervice.business.metric.service;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.huawei.netmatrix.unicbb.util.json.JsonUtil;
import com.huawei.sdno.unitoposervice.model.DataSourceConf;
import com.huawei.sdno.unitoposervice.model.MetricItem;
import com.huawei.sdno.unitoposervice.model.ResourceItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import javax.annotation.PostConstruct;

import org.apache.commons.collections.MapUtils;
import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang.ArrayUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * 北向指标配置加载
 */
@Component
public final class MetricConfService {
    private static final Logger LOGGER = LoggerFactory.getLogger(MetricConfService.class);

    /**
     * Key of the fallback data source inside each metric's customized map.
     */
    private static final String COMMON_DS_CONF = "common";

    /**
     * These maps are static, so every instance shares one set of definitions; init adds entries
     * without clearing, so a second init overwrites same-named entries and keeps the rest.
     */
    private static Map<String, MetricItem> metricItemMap = Maps.newHashMap();

    private static Map<String, ResourceItem> resourceItemMap = Maps.newHashMap();

    /**
     * 初始化指标配置到内存
     */
    @PostConstruct
    public void init() {
        LOGGER.warn("Begin to init metric conf.");
        String metricConfPath = getMetricConfPath();

        // The two loads are independent; a missing subdirectory is logged and leaves only its own
        // map empty.
        loadMetricItems(metricConfPath);

        loadResourceItems(metricConfPath);
        LOGGER.warn("Init metric conf end.");
    }

    /**
     * 获取所有的公共指标配置
     *
     * @return 指标定义列表
     */
    public List<MetricItem> getAllMetricItems() {
        // Returns a new list on each call, so callers may change the list, but the item objects
        // are shared.
        return Lists.newArrayList(metricItemMap.values());
    }

    /**
     * 获取所有的公共资源配置
     *
     * @return 资源定义列表
     */
    public List<ResourceItem> getAllResourceItems() {
        return Lists.newArrayList(resourceItemMap.values());
    }

    /**
     * 依据指标名称获取数据源定义
     *
     * @param metricName 指标名字
     * @param objectType 资源类型
     * @return 数据源信息
     */
    public DataSourceConf getDSConfByName(String metricName, String objectType) {
        LOGGER.info("Get data source conf, metricName={}, detailResType={}.", metricName, objectType);
        if (!metricItemMap.containsKey(metricName)) {
            LOGGER.warn("Warning, cannot get the metric's datasource, metricName={}.", metricName);
            return null;
        }
        Map<String, DataSourceConf> metricDSConfMap = metricItemMap.get(metricName).getCustomizedDataSource();
        // With customized keys {eth, common}, objectType eth returns the eth conf, while
        // objectType ip falls back to common.
        if (metricDSConfMap.containsKey(objectType)) {
            LOGGER.info("Customized conf, metricName = {}, detailResType={}.", metricName, objectType);
            return metricDSConfMap.get(objectType);
        }
        LOGGER.info("Non customized datasource found, use common conf");
        return metricDSConfMap.get(COMMON_DS_CONF);
    }

    /**
     * 依据指标获取资源类型objectType
     *
     * @param metricName 指标名称
     * @return 资源类型
     */
    public String getResTypeByMetricName(String metricName) {
        if (!metricItemMap.containsKey(metricName)) {
            LOGGER.error("Error, cannot find this metric configuration, metirc name: {}.", metricName);
            return "";
        }
        return metricItemMap.get(metricName).getResourceType();
    }

    /**
     * 依据指标名称获取资源类型与资源对应数据源定义
     *
     * @param metricName 指标名字
     * @return 资源类型-数据源
     */
    public Map<String, DataSourceConf> getDSConfMap(String metricName) {
        // The result is a new map: empty for an unknown metric or one with no customized entries,
        // otherwise a copy of the customized map, including any common entry.
        Map<String, DataSourceConf> dsConfMap = Maps.newHashMap();
        if (metricItemMap.containsKey(metricName)) {
            Map<String, DataSourceConf> customizedDSConf = metricItemMap.get(metricName).getCustomizedDataSource();
            if (MapUtils.isNotEmpty(customizedDSConf)) {
                LOGGER.info("Find the customized datasource of {}, replace the common datasource.", metricName);
                dsConfMap.putAll(customizedDSConf);
            }
        }
        return dsConfMap;
    }

    /**
     * 获取北向资源配置
     *
     * @param metricConfPath 指标配置根目录
     */
    private void loadResourceItems(String metricConfPath) {
        File resourceItemFile = new File(metricConfPath, "resourceItem");
        if (!resourceItemFile.isDirectory()) {
            LOGGER.error("Error, resource item path does not exist.");
            return;
        }
        List<ResourceItem> resourceItems = loadFiles(resourceItemFile.listFiles(), ResourceItem.class);
        if (CollectionUtils.isNotEmpty(resourceItems)) {
            resourceItems.forEach(resourceItem -> resourceItemMap.put(resourceItem.getObjectType(), resourceItem));
        }
    }

    /**
     * 获取北向指标配置
     *
     * @param metricConfPath 指标配置根目录
     */
    private void loadMetricItems(String metricConfPath) {
        File metricItemFile = new File(metricConfPath, "metricItem");
        if (!metricItemFile.isDirectory()) {
            LOGGER.error("Error, metric item path does not exist.");
            return;
        }
        List<MetricItem> metricItems = loadFiles(metricItemFile.listFiles(), MetricItem.class);
        if (CollectionUtils.isNotEmpty(metricItems)) {
            // If two files declare the same name, the one put last wins, and File.listFiles
            // guarantees no order.
            metricItems.forEach(metricItem -> metricItemMap.put(metricItem.getName(), metricItem));
        }
    }

    /**
     * Parses each non-directory file as JSON into clazz; subdirectories are skipped, not searched.
     * A null array, which listFiles returns on an I/O error, or an empty array gives an empty
     * list.
     */
    private <T> List<T> loadFiles(File[] files, Class<T> clazz) {
        if (ArrayUtils.isEmpty(files)) {
            LOGGER.warn("Warning, metric files are empty.");
            return Lists.newArrayList();
        }

        List<T> objLists = new ArrayList<>();
        for (File file : files) {
            if (!file.isDirectory()) {
                objLists.add(JsonUtil.fromJson(file, clazz));
            }
        }
        return objLists;
    }

    private String getMetricConfPath() {
        // The classpath resource metric must exist; otherwise requireNonNull throws
        // NullPointerException, init fails, and the bean is not created.
        return Objects.requireNonNull(MetricConfService.class.getClassLoader().getResource("metric")).getPath();
    }
}
