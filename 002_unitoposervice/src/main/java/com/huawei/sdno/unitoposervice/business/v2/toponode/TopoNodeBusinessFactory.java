/*
 * Picks the node save business for a coordinate type name. The map holds the physical and GIS
 * businesses and is filled once in init after injection; an empty type falls back to physical.
 */
package com.huawei.sdno.unitoposervice.business.v2.toponode;

import com.google.common.collect.Maps;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.sdno.unitoposervice.dao.model.CoordinateTypeEnum;

import java.util.Map;

import javax.annotation.PostConstruct;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Selects the node save business by coordinate type.
 *
 */
@Component
public class TopoNodeBusinessFactory {
    @Autowired
    private GisTopoNodeSaveBusiness gisNodeSaveBusiness;

    @Autowired
    private PhysicalTopoNodeSaveBusiness phyNodeSaveBusiness;

    /**
     * Keys are the CoordinateTypeEnum names, matched exactly and case-sensitively by containsKey.
     */
    private final Map<String, AbstractTopoNodeSaveBusiness> topoNodeSaveBusinessMap = Maps.newHashMap();

    @PostConstruct
    public void init() {
        topoNodeSaveBusinessMap.put(CoordinateTypeEnum.PHYSICAL.getName(), phyNodeSaveBusiness);
        topoNodeSaveBusinessMap.put(CoordinateTypeEnum.GIS.getName(), gisNodeSaveBusiness);
    }

    public AbstractTopoNodeSaveBusiness getNodeSaveBusiness(String coordinateType) throws ServiceException {
        if (StringUtils.isEmpty(coordinateType)) {
            return phyNodeSaveBusiness;
        }
        if (topoNodeSaveBusinessMap.containsKey(coordinateType)) {
            return topoNodeSaveBusinessMap.get(coordinateType);
        }
        // A non-empty name not in the map, such as one with different case, is rejected here.
        throw new ServiceException("Not support coordinate type");
    }
}
