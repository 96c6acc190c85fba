/*
 * Adds TE-specific fields (the LTP at each end and an SRLG string) to a link model and turns it
 * into a TopoSingleLink for query results. It does this by first delegating to the inherited
 * convert with the same inputs.
 */
package com.huawei.sdno.unitoposervice.sync.model;

import com.huawei.sdno.unitoposervice.dao.model.LinkResultDo;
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
     * @param linkResult 链路数据
     * @param linkStatusMap 链路状态
     * @return 链路信息
     */
    public TopoSingleLink convertTELink(LinkResultDo linkResult, Map<String, String> linkStatusMap) {
        TopoSingleLink vo = new TopoSingleLink();
        // 更新业务链路基本信息
        super.convert(vo, linkResult, linkStatusMap);
        // These three values are set after the inherited convert, so the values held on this
        // object win over anything that call wrote.
        vo.setRefAendLTP(getRefAEndLTP());
        vo.setRefZendLTP(getRefZEndLTP());
        vo.setSrlgs(getSrlgs());
        return vo;
    }
}
