/*
 * Holds the attributes shared by v2 link types and writes them, merged with inventory data, into a
 * TopoSingleLink. Subclasses call convert first and then add their own fields. Resource id and
 * name come from inherited fields; link type, end nodes and latency come from the inventory
 * record; and operational state comes from a status map keyed by resource id.
 */
package com.huawei.sdno.unitoposervice.sync.v2.model;

import com.huawei.sdno.unitoposervice.dao.v2.model.dataplane.UniTopoInvLinkPO;
import com.huawei.sdno.unitoposervice.dao.v2.model.enummodel.LinkTypeEnum;
import com.huawei.sdno.unitoposervice.external.rms.StateProxy;
import com.huawei.sdno.unitoposervice.model.TopoSingleLink;
import com.huawei.sdno.unitoposervice.sync.model.ResourceBase;
import com.huawei.sdno.unitoposervice.util.ResContentFormatUtil;

import lombok.Data;
import lombok.EqualsAndHashCode;

import java.util.Map;

/**
 * 统一拓扑服务，链路信息基类
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class LinkBase extends ResourceBase {
    private String direction;

    private String layerRate;

    private String bandwidth;

    private String ownerId;

    private String adminState;


    /**
     * 将此实例的信息更新到查询结果
     *
     * @param vo 链路数据
     * @param uniTopoInvLinkPO 链路库存数据
     * @param linkStatusMap 链路状态
     */
    public void convert(TopoSingleLink vo, UniTopoInvLinkPO uniTopoInvLinkPO, Map<String, String> linkStatusMap) {
        // Both uniTopoInvLinkPO and linkStatusMap are dereferenced without null checks, so callers
        // must pass non-null values.
        String resId = getResId();

        vo.setResId(resId);
        // The stored type code is turned into a display string by the v2 LinkTypeEnum, and
        // subclasses see that string in vo.getLinkType().
        String linkType = LinkTypeEnum.getStringValue(uniTopoInvLinkPO.getLinkType());
        vo.setLinkType(linkType);
        vo.setName(getName());
        vo.setRefAendNE(uniTopoInvLinkPO.getRefAendNode());
        vo.setRefZendNE(uniTopoInvLinkPO.getRefZendNode());
        vo.setDirection(getDirection());
        vo.setLayerRate(getLayerRate());
        vo.setAdminState(getAdminState());

        vo.setBandwidth(getBandwidth());

        vo.setLatency(ResContentFormatUtil.formatLatency(uniTopoInvLinkPO.getLatency()));
        String operState = null;
        // An id absent from the map leaves operState null. For example, with the map {L1=s}, resId
        // L1 gives convertOperateState("s") and resId L2 gives null.
        if (linkStatusMap.containsKey(resId)) {
            operState = StateProxy.convertOperateState(linkStatusMap.get(resId));
        }
        vo.setOperState(operState);
    }
}
