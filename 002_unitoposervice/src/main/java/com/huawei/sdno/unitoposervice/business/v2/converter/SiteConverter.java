/*
 * Turns a site creation request into a new site record. It generates a random id and a creation
 * time, copies name, description and address, and maps the fixed-coordinate flag to its stored
 * code. Longitude and latitude are copied only when the request has a coordinate whose text
 * matches a plain decimal pattern; otherwise they stay unset. A new id is made on each call, so
 * converting the same request twice yields two distinct records.
 */
package com.huawei.sdno.unitoposervice.business.v2.converter;

import com.huawei.sdno.unitoposervice.dao.util.DaoUtil;
import com.huawei.sdno.unitoposervice.dao.v2.model.dataplane.SitePO;
import com.huawei.sdno.unitoposervice.model.SiteCreateVo;

import java.util.List;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.springframework.stereotype.Component;

/**
 * 用于站点创建的Converter
 */
@Component
public class SiteConverter implements BaseConverter<SiteCreateVo, SitePO> {
    @Override
    public List<SitePO> batchConvert(List<SiteCreateVo> models) {
        return null;
    }

    /**
     * 转化方法
     * @param model 单个站点创建的Vo
     * @return 转换后的实体
     */
    @Override
    public SitePO convert(SiteCreateVo model) {
        SitePO sitePO = new SitePO();
        // 生成ID
        String siteId = DaoUtil.randomId();
        sitePO.setSiteId(siteId);

        sitePO.setName(model.getName());
        sitePO.setDescription(model.getDescription());
        sitePO.setAddress(model.getAddress());
        sitePO.setFixedCoordinate(toFixCoordinate(model));
        // Validation comes before parsing, so "-120.5" is stored while "1e5" or "12." is skipped
        // without an exception.
        if (Objects.nonNull(model.getCoordinate()) && isValid(model, model.getCoordinate().getLongitude())) {
            double longitude = Double.parseDouble(model.getCoordinate().getLongitude());
            sitePO.setLongitude(longitude);
        }

        if (Objects.nonNull(model.getCoordinate()) && isValid(model, model.getCoordinate().getLatitude())) {
            double latitude = Double.parseDouble(model.getCoordinate().getLatitude());
            sitePO.setLatitude(latitude);
        }
        // 普通站点
        int siteType = SitePO.SiteTypeEnum.SITE.getValue();
        sitePO.setSiteType(siteType);
        sitePO.setCreateTime(DaoUtil.getCurrentTime());
        return sitePO;
    }

    /**
     * Only Boolean.TRUE gives FIXED; false and null both give MOVABLE.
     */
    private int toFixCoordinate(SiteCreateVo siteCreateVo) {
        return Boolean.TRUE.equals(siteCreateVo.getFixedCoordinate())
                ? SitePO.FixedCoordinateEnum.FIXED.getValue()
                : SitePO.FixedCoordinateEnum.MOVABLE.getValue();
    }

    /**
     * Checks the coordinate again itself, so a null value or null coordinate returns false before
     * the regex is tried.
     */
    private boolean isValid(SiteCreateVo siteCreateVo,String value) {
        return Objects.nonNull(siteCreateVo.getCoordinate())
                && Objects.nonNull(value)
                && isNumeric(value);
    }

    private boolean isNumeric(String str) {
        // Accepts an optional minus, digits, and an optional fraction with at least one digit;
        // "+3", ".5" and " 3" fail. The pattern is compiled anew on every call.
        Pattern pattern = Pattern.compile("-?[0-9]+(\\.[0-9]+)?");
        Matcher matcher = pattern.matcher(str);

        return matcher.matches();
    }
}
