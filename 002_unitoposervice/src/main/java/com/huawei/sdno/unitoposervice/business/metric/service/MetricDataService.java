/*
 * Computes metric values for the links of a topology view and aggregates them per link. Subclasses
 * supply two lookups: getAllMetricResIds maps each related resource id to the view link ids it
 * belongs to, and getLinkSByIds returns resource nodes with their types. getMetricTopoView creates
 * one MetricTopoView per link and fetches metrics page by page, routing each resource to a data
 * source handler chosen by its type. It stores each result in the detail map of every link that
 * lists it. Finally it sets average and maximum values using the common data source's converter.
 */
package com.huawei.sdno.unitoposervice.business.metric.service;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.sdno.unitoposervice.business.metric.converter.inf.ValueConverter;
import com.huawei.sdno.unitoposervice.business.metric.datasource.AbstractDSHandler;
import com.huawei.sdno.unitoposervice.business.metric.datasource.LocalDSHandler;
import com.huawei.sdno.unitoposervice.business.metric.datasource.RemoteDSHandler;
import com.huawei.sdno.unitoposervice.business.metric.service.model.ResNodeMO;
import com.huawei.sdno.unitoposervice.model.DataSourceConf;
import com.huawei.sdno.unitoposervice.model.MetricAttrInfo;
import com.huawei.sdno.unitoposervice.model.MetricTopoView;
import com.huawei.sdno.unitoposervice.model.TopoSingleViewLink;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.ListUtils;
import org.apache.commons.collections4.MapUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * 指标数据获取
 */
public abstract class MetricDataService {
    private static final Logger LOGGER = LoggerFactory.getLogger(MetricDataService.class);

    /**
     * Page size for resource lookups: 2500 related ids are queried as pages of 1000, 1000 and 500.
     */
    private static final int QUERY_SIZE = 1000;

    @Autowired
    private ValueConverterService valueConverterService;

    /**
     * 依据视图的资源id找到相关的资源,有的资源没有resId, 且对应的资源应该指标为空
     *
     * @param topoSingleViewLink 视图
     * @param dsTypesStr         数据源类别
     * @return 返回resId关联的resId或id
     */
    public abstract Map<String, List<String>> getAllMetricResIds(List<TopoSingleViewLink> topoSingleViewLink, String dsTypesStr);

    /**
     * 通过id获取linkNode
     *
     * @param linkIds id
     * @return 连接资源
     * @throws ServiceException 查询异常时抛出ServiceException
     */
    public abstract List<ResNodeMO> getLinkSByIds(List<String> linkIds) throws ServiceException;

    /**
     * 依据北向接口视图计算指标
     *
     * @param topoSingleViewLinks 北向接口视图
     * @param dsTypesStr          需要获取的资源的dstype
     * @param dsConfMap           指标配置
     * @return MetricTopoView
     * @throws ServiceException 查询指标异常时抛出ServiceException
     */
    public List<MetricTopoView> getMetricTopoView(List<TopoSingleViewLink> topoSingleViewLinks, String dsTypesStr,
        Map<String, DataSourceConf> dsConfMap) throws ServiceException {
        // Links without a resId are left out entirely, since views are keyed by resId.
        List<TopoSingleViewLink> validLinks = topoSingleViewLinks.stream()
            .filter(relationPO -> Objects.nonNull(relationPO.getResId()))
            .collect(Collectors.toList());
        // 获取关系资源的resId或id
        Map<String, List<String>> relationPOS = getAllMetricResIds(validLinks, dsTypesStr);
        Set<String> allResIdList = relationPOS.keySet();
        if (CollectionUtils.isEmpty(allResIdList)) {
            LOGGER.warn("Warning, no resource found, return empty data.");
            return Lists.newArrayList();
        }
        // Every valid link gets a view up front, so links whose resources return no metrics still
        // appear, with an empty detail map.
        Map<String, MetricTopoView> metricTopoViews = getBaseMetricInfos(validLinks);
        List<List<String>> linkIdPages = ListUtils.partition(Lists.newArrayList(allResIdList), QUERY_SIZE);
        for (List<String> resIds : linkIdPages) {
            List<ResNodeMO> nodeResList = getLinkSByIds(resIds);
            // A page with no nodes ends the whole call with an empty list, dropping results
            // already gathered from earlier pages.
            if (CollectionUtils.isEmpty(nodeResList)) {
                LOGGER.error("Error, no resource found in resources, return empty.");
                return Lists.newArrayList();
            }
            Map<String, MetricAttrInfo> metricAttrInfoMap = getMetricAttrDataByResNode(nodeResList, dsConfMap);
            buildMetricTopoView(metricAttrInfoMap, relationPOS, metricTopoViews);
        }
        // Aggregation runs once, after all pages have filled the detail maps.
        setAggregateResult(dsConfMap, metricTopoViews);

        return Lists.newArrayList(metricTopoViews.values());
    }

    private void setAggregateResult(Map<String, DataSourceConf> dsConfMap,
        Map<String, MetricTopoView> metricTopoViews) {
        metricTopoViews.values().forEach(metricTopoView -> {
            List<MetricAttrInfo> metricAttrLists = Lists.newArrayList(
                metricTopoView.getDetailMetricInfo().values());
            // Every view is aggregated with the data source type and converter of the common
            // entry, whatever data sources its details came from.
            String dsType = dsConfMap.get("common").getDataSourceType();
            String converterName = dsConfMap.get("common").getValueTypeTransform();
            ValueConverter converter = valueConverterService.getConverterByName(dsType, converterName);
            metricTopoView.setMetricValue(converter.getAverageMetricValue(metricAttrLists));
            metricTopoView.setMaxMetricValue(converter.getMaxMetricValue(metricAttrLists));
        });
    }

    /**
     * Keyed by resId; if two links share a resId, the later link's view replaces the earlier one.
     */
    private Map<String, MetricTopoView> getBaseMetricInfos(List<TopoSingleViewLink> topoSingleViewLinks) {
        Map<String, MetricTopoView> metricTopoViews = new HashMap<>();
        topoSingleViewLinks.forEach(relationPO -> {
            MetricTopoView metricTopoView = new MetricTopoView();
            metricTopoView.setResId(relationPO.getResId());
            metricTopoView.setFromId(relationPO.getFromId());
            metricTopoView.setToId(relationPO.getToId());
            metricTopoViews.put(relationPO.getResId(), metricTopoView);
        });
        return metricTopoViews;
    }

    /**
     * For each resource that returned metrics, its MetricAttrInfo is put, keyed by resource id,
     * into the detail map of every view listed for it; e.g. resource r1 listed for links e1 and e2
     * appears in both views.
     */
    private void buildMetricTopoView(Map<String, MetricAttrInfo> metricAttrInfoMap,
        Map<String, List<String>> relationPOMap, Map<String, MetricTopoView> metricTopoViews) {
        metricAttrInfoMap.keySet().forEach(linkId -> {
            List<String> edgeIds = relationPOMap.get(linkId);
            edgeIds.forEach(edgeId -> {
                MetricTopoView metricTopoView = metricTopoViews.get(edgeId);
                MetricAttrInfo linkMetricAttrInfo = metricAttrInfoMap.get(linkId);
                Map<String, MetricAttrInfo> detailMetricInfo = metricTopoView.getDetailMetricInfo();
                detailMetricInfo.put(linkId, linkMetricAttrInfo);
            });
        });
    }

    /**
     * Queries each group with the handler built from its DataSourceConf and merges the results;
     * groups with an unknown source type, or whose handler returns nothing, are skipped.
     */
    private Map<String, MetricAttrInfo> getMetricData(Map<String, List<String>> groupedResMap,
        Map<String, DataSourceConf> dsConfMap) throws ServiceException {
        Map<String, MetricAttrInfo> metricAttrInfoMap = new HashMap<>();
        for (Map.Entry<String, List<String>> entry : groupedResMap.entrySet()) {
            String dsConfType = entry.getKey();
            List<String> resIdList = entry.getValue();
            DataSourceConf dsConf = dsConfMap.get(dsConfType);
            AbstractDSHandler dsHandler = buildDSHandler(dsConf);
            if (dsHandler == null) {
                continue;
            }
            Map<String, MetricAttrInfo> metricMap = dsHandler.getMetricData(resIdList);
            if (MapUtils.isEmpty(metricMap)) {
                LOGGER.warn("Warning, cannot get metric data.");
                continue;
            }
            metricAttrInfoMap.putAll(metricMap);
        }
        return metricAttrInfoMap;
    }

    /**
     * Picks the handler by data source type, compared case-insensitively: local reads a table and
     * remote calls a service, while any other type is logged and yields null. The converter comes
     * from valueConverterService using the conf's transform name.
     */
    private AbstractDSHandler buildDSHandler(DataSourceConf dsConf) {
        String dsType = dsConf.getDataSourceType();
        ValueConverter valueConverter = valueConverterService.getConverterByName(dsType,
            dsConf.getValueTypeTransform());
        if ("local".equalsIgnoreCase(dsType)) {
            return new LocalDSHandler(dsConf.getLocal(), valueConverter, dsConf.getValueFormat());
        } else if ("remote".equalsIgnoreCase(dsType)) {
            return new RemoteDSHandler(dsConf.getRemote(), valueConverter, dsConf.getValueFormat());
        } else {
            LOGGER.error("Error, unknown data source type: {}.", dsConf.getDataSourceType());
            return null;
        }
    }

    /**
     * Groups resource ids by data source key: a node's resType if dsConfMap has that key, else
     * common. With keys {common, eth} and nodes A(eth), B(ip), C(eth), the result is {eth: [A, C],
     * common: [B]}.
     */
    private Map<String, List<String>> groupNodeByDSConf(List<ResNodeMO> nodeResList,
        Set<String> dsTypeSet) {
        return nodeResList.stream().collect(Collectors.groupingBy(resNode -> {
            if (dsTypeSet.contains(resNode.getResType())) {
                return resNode.getResType();
            }
            return "common";
        }, Collectors.mapping(ResNodeMO::getResId, Collectors.toList())));
    }

    /**
     * 通过资源获取指标值
     *
     * @param resNodeList 资源
     * @param dsConfMap   数据源定义
     * @return 返回资源的指标值
     */
    public Map<String, MetricAttrInfo> getMetricAttrDataByResNode(List<ResNodeMO> resNodeList,
        Map<String, DataSourceConf> dsConfMap) throws ServiceException {
        Map<String, List<String>> groupedResMap = groupNodeByDSConf(resNodeList, dsConfMap.keySet());
        // This is empty only when resNodeList is empty, since every node lands in some group.
        if (MapUtils.isEmpty(groupedResMap)) {
            LOGGER.error("Error, the grouped res map is empty.");
            return Maps.newHashMap();
        }
        Map<String, MetricAttrInfo> metricAttrInfoMap = getMetricData(groupedResMap, dsConfMap);
        // No data from any source is logged and returned as a fresh empty map.
        if (MapUtils.isEmpty(metricAttrInfoMap)) {
            LOGGER.error("Error, the metricAttrInfoMap res map is empty.");
            return Maps.newHashMap();
        }
        return metricAttrInfoMap;
    }
}
