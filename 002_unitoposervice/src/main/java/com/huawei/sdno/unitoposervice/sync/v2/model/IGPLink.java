/*
 * Maps an IGP link onto a TopoSingleLink by running the v2 base convert. It then puts the link's
 * A-end and Z-end LTP ids into the same refAendLTP and refZendLTP slots that other link kinds
 * fill.
 */
package com.huawei.sdno.unitoposervice.sync.v2.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.huawei.sdno.unitoposervice.dao.v2.model.dataplane.UniTopoInvLinkPO;
import com.huawei.sdno.unitoposervice.model.TopoSingleLink;

import lombok.Data;
import lombok.EqualsAndHashCode;

import java.util.Map;

@Data
@EqualsAndHashCode(callSuper = true)
public class IGPLink extends LinkBase {

    /**
     * Pins the JSON key, because the name Jackson would derive from the generated getter
     * getAEndLtpId would not keep this casing.
     */
    @JsonProperty("aEndLtpId")
    private String aEndLtpId;
    
    @JsonProperty("zEndLtpId")
    private String zEndLtpId;
    

    /**
     * 转换为 TopoSingleLink 对象
     *
     * @param uniTopoInvLinkPO 链路数据
     * @param linkStatusMap    链路状态
     * @return 链路信息
     */
    public TopoSingleLink convertIGPLink(UniTopoInvLinkPO uniTopoInvLinkPO,
        Map<String, String> linkStatusMap) {
        TopoSingleLink vo = new TopoSingleLink();

        super.convert(vo, uniTopoInvLinkPO, linkStatusMap);

        vo.setRefAendLTP(getAEndLtpId());
        vo.setRefZendLTP(getZEndLtpId());
        
        return vo;
    }
}
