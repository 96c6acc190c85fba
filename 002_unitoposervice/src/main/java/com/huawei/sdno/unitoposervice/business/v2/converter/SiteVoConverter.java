/*
 * Builds the SiteVo returned to callers from a stored SitePO, and converts its network elements
 * through the injected SiteNeVoConverter. Unlike the update path, a missing longitude or latitude
 * becomes the string "0.0" instead of null. The numeric fixed-coordinate code becomes a boolean,
 * and the numeric site type becomes one of two SiteVo enum values.
 */
package com.huawei.sdno.unitoposervice.business.v2.converter;

import com.huawei.sdno.unitoposervice.dao.model.SiteDo;
import com.huawei.sdno.unitoposervice.dao.v2.model.dataplane.SitePO;
import com.huawei.sdno.unitoposervice.model.Coordinate;
import com.huawei.sdno.unitoposervice.model.SiteVo;

import java.util.List;
import java.util.Optional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class SiteVoConverter implements BaseConverter<SitePO, SiteVo> {
    @Autowired
    private SiteNeVoConverter siteNeVoConverter;

    @Override
    public List<SiteVo> batchConvert(List<SitePO> models) {
        return null;
    }

    /**
     * convert SitePO model to SiteVo
     * @param model SitePO model
     * @return SiteVo
     */
    @Override
    public SiteVo convert(SitePO model) {
        SiteVo siteVo = new SiteVo();
        siteVo.setId(model.getSiteId());
        siteVo.setName(model.getName());
        siteVo.setDescription(model.getDescription());
        siteVo.setAddress(model.getAddress());

        Coordinate coordinate = new Coordinate();
        // A null longitude becomes 0.0 and then "0.0"; a stored 12.5 becomes "12.5".
        coordinate.setLongitude(Double.toString(Optional.ofNullable(model.getLongitude()).orElse(0.0)));
        coordinate.setLatitude(Double.toString(Optional.ofNullable(model.getLatitude()).orElse(0.0)));
        siteVo.setCoordinate(coordinate);
        // True only when the stored code equals the FIXED value; any other code, including
        // MOVABLE, gives false.
        siteVo.setFixedCoordinate(SiteDo.FixedCoordinateEnum.FIXED.getValue() == model.getFixedCoordinate());
        siteVo.setSiteType(toSiteType(model));
        siteVo.setNes(siteNeVoConverter.batchConvert(model.getSiteNeDos()));
        return siteVo;
    }

    /**
     * Only the single-NE code maps to SINGLE_NE_SITE; every other site type value falls back to
     * SITE.
     */
    private SiteVo.SiteTypeEnum toSiteType(SitePO model) {
        return SiteDo.SiteTypeEnum.SINGLE_NE_SITE.getValue() == model.getSiteType() ? SiteVo.SiteTypeEnum.SINGLE_NE_SITE
            : SiteVo.SiteTypeEnum.SITE;
    }
}
