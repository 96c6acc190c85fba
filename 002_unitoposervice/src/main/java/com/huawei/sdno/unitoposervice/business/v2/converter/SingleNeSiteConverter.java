/*
 * Creates single-element site records by reusing the parent site conversion and then overwriting
 * the site type.
 */
package com.huawei.sdno.unitoposervice.business.v2.converter;

import com.huawei.sdno.unitoposervice.dao.v2.model.dataplane.SitePO;
import com.huawei.sdno.unitoposervice.model.SiteCreateVo;

import java.util.List;

import org.springframework.stereotype.Component;

/**
 *  单网元站点，数据转换类
 */
@Component
public class SingleNeSiteConverter extends SiteConverter {
    @Override
    public List<SitePO> batchConvert(List<SiteCreateVo> models) {
        return null;
    }

    @Override
    public SitePO convert(SiteCreateVo model) {
        // The parent already set the id, time, coordinates and the plain SITE type; the assignment
        // below must come after this call to replace that type.
        SitePO sitePO = super.convert(model);
        // 单网元站点
        int siteType = SitePO.SiteTypeEnum.SINGLE_NE_SITE.getValue();
        sitePO.setSiteType(siteType);
        return sitePO;
    }
}
