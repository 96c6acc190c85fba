/*
 * Turns a site update request into a SitePO ready for storage. The two-argument convert builds the
 * record from the request and then stamps the caller's site id on it. Coordinate values arrive as
 * strings and are parsed to Double. A missing coordinate object or a missing value becomes null
 * rather than a default, so absent fields stay null on the record. The Boolean fixed flag becomes
 * the SitePO fixed or movable code, or null when the request omits it.
 */
package com.huawei.sdno.unitoposervice.business.v2.converter;

import com.huawei.sdno.unitoposervice.dao.v2.model.dataplane.SitePO;
import com.huawei.sdno.unitoposervice.model.Coordinate;
import com.huawei.sdno.unitoposervice.model.SiteUpdateVo;

import java.util.List;
import java.util.Optional;

import org.springframework.stereotype.Component;

@Component
public class SiteUpdateConverter implements BaseConverter<SiteUpdateVo, SitePO> {
    @Override
    public List<SitePO> batchConvert(List<SiteUpdateVo> models) {
        return null;
    }

    /**
     * convert SiteUpdateVo model to SitePO with the given site id
     * @param siteId id
     * @param model model
     * @return SitePO
     */
    public SitePO convert(String siteId, SiteUpdateVo model) {
        // convert(model) leaves the site id unset, so it must be assigned here afterwards.
        SitePO siteDo = convert(model);
        siteDo.setSiteId(siteId);
        return siteDo;
    }

    /**
     * convert SiteUpdateVo model to SitePO
     * @param model model
     * @return SitePO
     */
    @Override
    public SitePO convert(SiteUpdateVo model) {
        SitePO siteDo = new SitePO();
        siteDo.setName(model.getName());
        siteDo.setDescription(model.getDescription());
        siteDo.setAddress(model.getAddress());
        // Null when the request has no fixed flag, so the record does not carry a fixed or movable
        // code for it.
        siteDo.setFixedCoordinate(toFixedCoordinate(model));
        siteDo.setLongitude(getValidLongitude(model));
        siteDo.setLatitude(getValidLatitude(model));
        return siteDo;
    }

    /**
     * Null when the coordinate or its latitude is absent; "12.5" gives 12.5; a non-numeric string
     * makes Double.parseDouble throw NumberFormatException.
     */
    private Double getValidLatitude(SiteUpdateVo model) {
        return Optional.ofNullable(model.getCoordinate()).map(Coordinate::getLatitude).map(Double::parseDouble)
            .orElse(null);
    }

    private Double getValidLongitude(SiteUpdateVo model) {
        return Optional.ofNullable(model.getCoordinate()).map(Coordinate::getLongitude).map(Double::parseDouble)
            .orElse(null);
    }

    private static Integer toFixedCoordinate(SiteUpdateVo siteUpdateVo) {
        return Optional.ofNullable(siteUpdateVo.getFixedCoordinate()).map(SiteUpdateConverter::getFixedValue)
            .orElse(null);
    }

    /**
     * Only Boolean.TRUE yields FIXED and false yields MOVABLE; null never reaches here because
     * Optional.map skips empty values.
     */
    private static int getFixedValue(Boolean isFixed) {
        return Boolean.TRUE.equals(isFixed) ? SitePO.FixedCoordinateEnum.FIXED.getValue()
            : SitePO.FixedCoordinateEnum.MOVABLE.getValue();
    }
}
