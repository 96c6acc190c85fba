/*
 * Builds site-element responses from site-coordinate records, carrying over only the element id,
 * site id and X/Y position as text.
 */
package com.huawei.sdno.unitoposervice.business.v2.converter;

import com.huawei.sdno.unitoposervice.dao.v2.model.UniTopoSiteCoornidateNePO;
import com.huawei.sdno.unitoposervice.model.Coordinate;
import com.huawei.sdno.unitoposervice.model.SiteNeVo;

import java.util.List;
import java.util.stream.Collectors;

import org.springframework.stereotype.Component;

/**
 * 单站点变更操作的数据转换Converter
 */
@Component
public class SiteNeCooridnateToSiteNeVoConverter implements BaseConverter<UniTopoSiteCoornidateNePO, SiteNeVo> {
    @Override
    public List<SiteNeVo> batchConvert(List<UniTopoSiteCoornidateNePO> models) {
        // Parallel conversion; each record converts independently and the list keeps the input
        // order.
        return models.parallelStream()
                .map(this::convert)
                .collect(Collectors.toList());
    }

    @Override
    public SiteNeVo convert(UniTopoSiteCoornidateNePO model) {
        SiteNeVo siteNeVo = new SiteNeVo();
        // The element's resource id becomes the response id.
        siteNeVo.setId(model.getNeResId());
        siteNeVo.setSiteId(model.getSiteId());
        Coordinate coordinate = new Coordinate();
        coordinate.setXAxis(String.valueOf(model.getXAxis()));
        coordinate.setYAxis(String.valueOf(model.getYAxis()));
        siteNeVo.setCoordinate(coordinate);
        return siteNeVo;
    }
}
