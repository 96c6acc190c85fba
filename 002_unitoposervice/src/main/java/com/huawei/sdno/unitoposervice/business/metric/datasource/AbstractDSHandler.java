/*
 * Turns raw metric rows for a list of resource ids into MetricAttrInfo objects keyed by resource
 * id. Subclasses supply only getMetricDataList, which fetches rows from their own source.
 * getMetricData then passes each row, together with the configured value format, to the shared
 * ValueConverter. The converter and the format are fixed at construction and used for every row.
 */
package com.huawei.sdno.unitoposervice.business.metric.datasource;

import com.google.common.collect.Maps;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.sdno.unitoposervice.business.metric.converter.inf.ValueConverter;
import com.huawei.sdno.unitoposervice.model.MetricAttrInfo;

import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 数据获取抽象类
 */
public abstract class AbstractDSHandler {
    private static final Logger LOGGER = LoggerFactory.getLogger(AbstractDSHandler.class);

    private final String valueFormat;

    private final ValueConverter valueConverter;

    AbstractDSHandler(ValueConverter valueConverter, String valueFormat) {
        this.valueConverter = valueConverter;
        this.valueFormat = valueFormat;
    }

    /**
     * 获取资源对应的指标数据
     *
     * @param resIds 资源id列表
     * @return 指标数据
     * @throws ServiceException 获取异常时抛出ServiceException
     */
    public Map<String, MetricAttrInfo> getMetricData(List<String> resIds) throws ServiceException {
        List<Map<String, Object>> metricDatas = getMetricDataList(resIds);
        // An empty or null row list yields an empty map rather than an error, so callers see a
        // failed source as no data.
        if (CollectionUtils.isEmpty(metricDatas)) {
            LOGGER.error("Error, the metric datas are empty.");
            return Maps.newHashMap();
        }
        Map<String, MetricAttrInfo> metricAttrInfoMap = Maps.newHashMap();
        for (Map<String, Object> attrMap : metricDatas) {
            MetricAttrInfo metricAttrInfo = valueConverter.getMetricInfo(attrMap, valueFormat);
            // Rows the converter cannot map, or that carry no resource id, are dropped; if two
            // rows share an id, the later one replaces the earlier.
            if (Objects.isNull(metricAttrInfo) || StringUtils.isEmpty(metricAttrInfo.getResId())) {
                continue;
            }
            metricAttrInfoMap.put(metricAttrInfo.getResId(), metricAttrInfo);
        }
        return metricAttrInfoMap;
    }

    /**
     * 获取资源的指标数据
     *
     * @param resIds 资源id列表
     * @return 资源对应的指标数据
     * @throws ServiceException 获取异常时抛出ServiceException
     */
    protected abstract List<Map<String, Object>> getMetricDataList(List<String> resIds) throws ServiceException;
}
