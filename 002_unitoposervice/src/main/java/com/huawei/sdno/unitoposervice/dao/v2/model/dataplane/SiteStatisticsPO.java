/*
 * Holds four site counts, by category, and copies them into a SiteStatisticsMo through CopierUtil.
 */
package com.huawei.sdno.unitoposervice.dao.v2.model.dataplane;

import com.huawei.netmatrix.unicbb.model.util.copier.CopierUtil;
import com.huawei.sdno.unitoposervice.model.SiteStatisticsMo;

import lombok.Data;

@Data
public class SiteStatisticsPO {
    /**
     * IP站点数量
     */
    private Integer ipSiteNum;
    /**
     * 跨域站点数量
     */
    private Integer crossSiteNum;
    /**
     * OTN站点数量
     */
    private Integer otnSiteNum;
    /**
     * OLA站点数量
     */
    private Integer olaSiteNum;

    public SiteStatisticsMo toMo() {
        // The copier's result is cast to SiteStatisticsMo; a result of any other type would throw
        // ClassCastException.
        return (SiteStatisticsMo) CopierUtil.copy(this, SiteStatisticsMo.class);
    }
}
