/*
 * Builds a TopoSingleLink for a TE link from a v2 inventory record. The base convert fills the
 * shared fields and operational state, then this link's LTP endpoints and SRLG string are copied
 * on top.
 */
package com.huawei.sdno.unitoposervice.sync.v2.model;

import com.huawei.sdno.unitoposervice.dao.v2.model.dataplane.UniTopoInvLinkPO;
import com.huawei.sdno.unitoposervice.model.TopoSingleLink;

import lombok.Data;
import lombok.EqualsAndHashCode;

import java.util.Map;

@Data
@EqualsAndHashCode(callSuper = true)
public class TELink extends LinkBase {
    private String refAEndLTP;

    private String refZEndLTP;

    private String srlgs;

    /**
     * 转换为 TopoSingleLink 对象
     *
     * @param uniTopoInvLinkPO       链路数据
     * @param linkStatusMap 链路状态
     * @return 链路信息
     */
    public TopoSingleLink convertTELink(UniTopoInvLinkPO uniTopoInvLinkPO, Map<String, String> linkStatusMap) {
        TopoSingleLink vo = new TopoSingleLink();
        // 更新业务链路基本信息
        super.convert(vo, uniTopoInvLinkPO, linkStatusMap);
        // These are set after the base step, so the base step cannot overwrite them, and srlgs
        // passes through as one unparsed string.
        vo.setRefAendLTP(getRefAEndLTP());
        vo.setRefZendLTP(getRefZEndLTP());
        vo.setSrlgs(getSrlgs());
        return vo;
    }
}
