package com.huawei.sdno.unitoposervice.sync.v2.model;

import com.huawei.sdno.unitoposervice.dao.v2.model.dataplane.UniTopoInvLinkPO;
import com.huawei.sdno.unitoposervice.model.TopoSingleLink;

import lombok.Data;
import lombok.EqualsAndHashCode;

import java.util.Map;

/**
 * VE group link; it carries only the attributes shared by all links.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class VEGroupLink extends LinkBase {
    /**
     * 转换为 TopoSingleLink 对象
     *
     * @param uniTopoInvLinkPO 链路数据
     * @param linkStatusMap    链路状态
     * @return 链路信息
     */
    public TopoSingleLink convertVEGroup(UniTopoInvLinkPO uniTopoInvLinkPO, Map<String, String> linkStatusMap) {
        // A new link is built per call, so repeated conversions never share state.
        // LinkBase.convert fills it from the row and the status map.
        TopoSingleLink vo = new TopoSingleLink();
        super.convert(vo, uniTopoInvLinkPO, linkStatusMap);
        return vo;
    }
}
