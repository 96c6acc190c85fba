/*
 * Maps coordinate-type names to the two filter beans after Spring injects them, and returns the
 * filter for a requested name.
 */
package com.huawei.sdno.unitoposervice.business.v2.toponode.scopequery.densityfilter;

import com.google.common.collect.Maps;
import com.huawei.sdno.unitoposervice.dao.model.CoordinateTypeEnum;

import java.util.Map;

import javax.annotation.PostConstruct;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class DensityFilterFactory {
    private final Map<String, DensityFilter> densityFilterMap = Maps.newHashMap();

    @Autowired
    private PhysicalDensityFilter physicalDensityFilter;

    @Autowired
    private GisDensityFilter gisDensityFilter;

    /**
     * Runs after injection, so both fields are already set when stored; buildDensityFilter depends
     * on this map being filled.
     */
    @PostConstruct
    public void init() {
        densityFilterMap.put(CoordinateTypeEnum.PHYSICAL.getName(), physicalDensityFilter);
        densityFilterMap.put(CoordinateTypeEnum.GIS.getName(), gisDensityFilter);
    }

    /**
     * Any name not in the map, null included, falls back to the physical filter, so after init a
     * filter is always returned.
     */
    public DensityFilter buildDensityFilter(String coordinateType) {
        if (densityFilterMap.containsKey(coordinateType)) {
            return densityFilterMap.get(coordinateType);
        } else {
            // 默认 物理坐标
            return physicalDensityFilter;
        }
    }
}
