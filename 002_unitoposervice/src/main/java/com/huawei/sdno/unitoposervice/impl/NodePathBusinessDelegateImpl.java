/*
 * For a set of topology resources, finds the path of interconnected network-element ids under a
 * protocol-layer view and returns a map keyed by resource id. queryNodesPath first normalises the
 * view type through getValidViewType. It then picks one of two NetRelationBusiness lookups based
 * on the resource type. An unknown resource type yields an empty map rather than an error.
 */
package com.huawei.sdno.unitoposervice.impl;

import com.google.common.collect.Maps;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.sdno.unitoposervice.business.v2.model.TopoViewEnum;
import com.huawei.sdno.unitoposervice.business.v2.services.netrelation.NetRelationBusiness;
import com.huawei.sdno.unitoposervice.delegate.NodePathBusinessDelegate;

import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 拓扑节点查询
 *
 */
@Component()
public class NodePathBusinessDelegateImpl implements NodePathBusinessDelegate {
    /**
     * These resource-type keys are compared case-insensitively, so "NE", "Site" and "SUBNET" all
     * match.
     */
    private static final String NE = "ne";
    private static final String SUBNET = "subnet";
    private static final String SITE = "site";

    /**
     * NetRelationBusiness
     */
    @Autowired
    NetRelationBusiness netRelationBusiness;

    /**
     * 获取站点/子网协议层下互联的网元id路径
     * <p>获取站点/子网协议层下互联的网元id路径</p>
     *
     * @param context  HttpContext
     * @param resType  资源类型site： 站点下探测，subnet：子网下探测
     * @param resIds   站点/子网列表
     * @param viewType 查询的视图类型
     * @return Map<String, String> key为站点/子网id， value为对应互联网元ID路径
     * @throws ServiceException ServiceException
     */
    public Map<String, String> queryNodesPath(HttpContext context, String resType, String viewType, List<String> resIds) throws ServiceException {
        TopoViewEnum viewEnum = getValidViewType(viewType);
        if (NE.equalsIgnoreCase(resType)) {
            return netRelationBusiness.getNetPathByNeIds(resIds, viewEnum);
        }

        // Sites and subnets share one lookup, so "site" and "Subnet" both reach
        // getNetPathByNetOrSiteIds.
        if (SITE.equalsIgnoreCase(resType) || SUBNET.equalsIgnoreCase(resType)) {
            return netRelationBusiness.getNetPathByNetOrSiteIds(resIds, viewEnum);
        }

        // A null or unrecognised resType ends up here; equalsIgnoreCase on a constant returns
        // false for null, so no exception is raised.
        return Maps.newHashMap();
    }

    /**
     * 获取有效的查询视图的入参
     * <p>获取有效的查询视图的入参</p>
     *
     * @param viewType 视图类型
     * @return TopoViewEnum
     */
    private TopoViewEnum getValidViewType(String viewType) {
        // A null or empty view type defaults to the NETWORK view; any other value is handed to
        // TopoViewEnum.load unchecked.
        if (StringUtils.isEmpty(viewType)) {
            return TopoViewEnum.NETWORK;
        } else {
            return TopoViewEnum.load(viewType);
        }
    }
}
