/*
 * Turns a fixed-network link into a TopoSingleLink. The v2 base convert fills the shared fields
 * from the inventory record, then a placeholder link type is replaced by this link's own type
 * name, and the LTP endpoints and length are copied over.
 */
package com.huawei.sdno.unitoposervice.sync.v2.model;

import com.huawei.sdno.unitoposervice.dao.model.LinkTypeEnum;
import com.huawei.sdno.unitoposervice.dao.v2.model.dataplane.UniTopoInvLinkPO;
import com.huawei.sdno.unitoposervice.model.TopoSingleLink;

import lombok.Data;
import lombok.EqualsAndHashCode;

import java.util.Map;
import java.util.Objects;

@Data
@EqualsAndHashCode(callSuper = true)
public class FixedNetworkLink extends LinkBase {

    private String refAEndLTP;
    private String refZEndLTP;
    private String linkTypeName;

    /**
     * 长度
     */
    private String length;

    /**
     * 转换为 TopoSingleLink 对象
     *
     * @param uniTopoInvLinkPO 链路数据
     * @param linkStatusMap    链路状态
     * @return 链路信息
     */
    public TopoSingleLink convertFixedNetworkLink(UniTopoInvLinkPO uniTopoInvLinkPO,
        Map<String, String> linkStatusMap) {
        TopoSingleLink vo = new TopoSingleLink();

        super.convert(vo, uniTopoInvLinkPO, linkStatusMap);
        // This must run after super.convert, because that call sets linkType. For example, a type
        // of "null" or "NULL" becomes linkTypeName, while any other value stays.
        updateLinkType(vo);
        vo.setRefAendLTP(getRefAEndLTP());
        vo.setRefZendLTP(getRefZEndLTP());
        vo.setLength(getLength());

        return vo;
    }

    private void updateLinkType(TopoSingleLink vo) {
        // A missing type is left null rather than replaced.
        if (Objects.isNull(vo.getLinkType())) {
            return;
        }
        if (LinkTypeEnum.NULL.name().equalsIgnoreCase(vo.getLinkType())) {
            vo.setLinkType(getLinkTypeName());
        }
    }
}
