/*
 * Builds site-element responses for the elements inside a site. It maps element and site identity,
 * labels the element as OLA or plain NE, names the site type and turns X/Y into strings. A null
 * site type or a null axis stays null in the response instead of becoming text.
 */
package com.huawei.sdno.unitoposervice.business.v2.converter;

import com.huawei.sdno.unitoposervice.dao.v2.model.dataplane.SiteNePO;
import com.huawei.sdno.unitoposervice.dao.v2.model.dataplane.SitePO;
import com.huawei.sdno.unitoposervice.model.Coordinate;
import com.huawei.sdno.unitoposervice.model.SiteNeVo;
import com.huawei.sdno.unitoposervice.model.SiteVo;

import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import org.springframework.stereotype.Component;

/**
 * 用于查询站点下的网元
 */
@Component
public class SiteNeVoConverter implements BaseConverter<SiteNePO, SiteNeVo> {
    @Override
    public List<SiteNeVo> batchConvert(List<SiteNePO> models) {
        // Parallel conversion; order of the result follows the input list.
        return models.parallelStream()
                .map(this::convert)
                .collect(Collectors.toList());
    }

    @Override
    public SiteNeVo convert(SiteNePO model) {
        SiteNeVo siteNeVo = new SiteNeVo();
        siteNeVo.setId(model.getNeResId());
        siteNeVo.setName(model.getNeName());

        siteNeVo.setNeType(toVoNeType(model));

        siteNeVo.setSiteId(model.getSiteId());
        siteNeVo.setSiteName(model.getSiteName());
        siteNeVo.setSiteType(getValidSiteType(model));
        Coordinate coordinate = new Coordinate();
        // A null axis stays null; a present value becomes its text, for example 3.0 gives "3.0".
        coordinate.setXAxis(Optional.ofNullable(model.getXAxis())
                .map(String::valueOf)
                .orElse(null));
        coordinate.setYAxis(Optional.ofNullable(model.getYAxis())
                .map(String::valueOf)
                .orElse(null));
        siteNeVo.setCoordinate(coordinate);
        return siteNeVo;
    }

    /**
     * Only an exact match with the OLA code gives OLA; any other value, including null, gives NE.
     */
    private SiteNeVo.NeTypeEnum toVoNeType(SiteNePO model) {
        return SiteNePO.NeTypeEnum.OLA.getValue().equals(model.getNeType())
                ? SiteNeVo.NeTypeEnum.OLA
                : SiteNeVo.NeTypeEnum.NE;
    }

    /**
     * A null site type stays null, so toVoSiteType only ever receives a non-null value.
     */
    private String getValidSiteType(SiteNePO model) {
        return Optional.ofNullable(model.getSiteType())
                .map(this::toVoSiteType)
                .orElse(null);
    }

    /**
     * The Integer is unboxed for the comparison; the SITE code gives "SITE" and every other code
     * gives "SINGLE_NE_SITE".
     */
    private String toVoSiteType(Integer type) {
        return SitePO.SiteTypeEnum.SITE.getValue() == type
            ? SiteVo.SiteTypeEnum.SITE.name()
            : SiteVo.SiteTypeEnum.SINGLE_NE_SITE.name();
    }
}
