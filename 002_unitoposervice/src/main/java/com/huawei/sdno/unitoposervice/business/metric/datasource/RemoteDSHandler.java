/*
 * Fetches metric rows from a remote REST service configured by RemoteDSConf. getMetricDataList
 * sends one POST to the configured url, with a body holding the configured condition and the
 * requested resource ids. It parses the reply as a JSON array of objects, and each object becomes
 * one row for AbstractDSHandler to convert. An empty reply body gives an empty row list.
 */
package com.huawei.sdno.unitoposervice.business.metric.datasource;

import com.fasterxml.jackson.core.type.TypeReference;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.util.restclient.RestfulResponse;
import com.huawei.netmatrix.unicbb.restclient.resthelper.RestfulProxy;
import com.huawei.netmatrix.unicbb.util.json.JsonUtil;
import com.huawei.sdno.unitoposervice.business.metric.converter.inf.ValueConverter;
import com.huawei.sdno.unitoposervice.model.RemoteDSConf;

import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 远程数据源获取指标数据
 */
public class RemoteDSHandler extends AbstractDSHandler {
    private static final Logger LOGGER = LoggerFactory.getLogger(RemoteDSHandler.class);

    private final RemoteDSConf dsConf;

    public RemoteDSHandler(RemoteDSConf dsConf, ValueConverter valueConverter, String valueFormat) {
        super(valueConverter, valueFormat);
        this.dsConf = dsConf;
    }

    /**
     * 通过id列表获取指标数据
     *
     * @param resIds 资源id列表
     * @return 数据列表
     */
    @Override
    protected List<Map<String, Object>> getMetricDataList(List<String> resIds) throws ServiceException {
        LOGGER.warn("Begin to get remote metric data, url: {}, condition: {}.", dsConf.getUrl(), dsConf.getCondition());
        List<Map<String, Object>> objLists = getResFromRemote(dsConf.getUrl(), dsConf.getCondition(), resIds);
        LOGGER.warn("Get metric data from remote service end, total size: {}.", objLists.size());
        return objLists;
    }

    private List<Map<String, Object>> getResFromRemote(String url, String condition, List<String> resIds)
        throws ServiceException {
        // The remote service receives the body fields condition and resIds, e.g. resIds: [id1,
        // id2] alongside the configured condition.
        Map<String, Object> queryMap = Maps.newHashMap();
        queryMap.put("condition", condition);
        queryMap.put("resIds", resIds);
        RestfulResponse response = RestfulProxy.post(url, queryMap);
        String responseContent = response.getResponseContent();
        // An empty body is logged and turned into an empty list instead of being handed to the
        // JSON parser.
        if (StringUtils.isEmpty(responseContent)) {
            LOGGER.error("Error, no resources got from remote service.");
            return Lists.newArrayList();
        }
        // The anonymous TypeReference keeps the generic type List<Map<String, Object>>, so each
        // JSON object is read as a map of field name to value.
        return JsonUtil.fromJson(responseContent, new TypeReference<List<Map<String, Object>>>() {
        });
    }
}
