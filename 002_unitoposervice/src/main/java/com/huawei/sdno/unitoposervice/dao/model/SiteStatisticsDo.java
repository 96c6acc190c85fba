package com.huawei.sdno.unitoposervice.dao.model;

import com.huawei.netmatrix.unicbb.model.util.copier.CopierUtil;
import com.huawei.sdno.unitoposervice.model.SiteStatisticsMo;

import lombok.Data;

/**
 * 机房节点数量统计
 *
 */
@Data
public class SiteStatisticsDo {
    // IP 机房数量
    private Integer ipSiteNum;
    // 跨域 机房数量
    private Integer crossSiteNum;
    // OTN 机房数量
    private Integer otnSiteNum;
    // OLA 机房数量
    private Integer olaSiteNum;

    /**
     * SiteStatisticsDo 转 SiteStatisticsMo 微模型
     *
     * @return SiteStatisticsMo
     */
    public SiteStatisticsMo toMo() {
        // Relies on the copier matching fields by name, so the four counters must keep the same
        // names as in SiteStatisticsMo.
        return CopierUtil.copy(this, SiteStatisticsMo.class);
    }
}
