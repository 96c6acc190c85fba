/*
 * Fixed-network link model with Lombok-generated accessors that converts to a TopoSingleLink.
 * Shared fields come from LinkBase.convert, the link type may then be replaced by linkTypeName,
 * and the A/Z LTP references and length are copied over.
 */
package com.huawei.sdno.unitoposervice.sync.model;

import com.huawei.sdno.unitoposervice.dao.model.LinkResultDo;
import com.huawei.sdno.unitoposervice.dao.model.LinkTypeEnum;
import com.huawei.sdno.unitoposervice.model.TopoSingleLink;

import java.util.Map;
import java.util.Objects;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class FixedNetworkLink extends LinkBase {
    private String refAEndLTP;
    private String refZEndLTP;
    private String linkTypeName;
    private String length;

    public TopoSingleLink convertFixedNetworkLink(LinkResultDo linkResult, Map<String, String> linkStatusMap) {
        TopoSingleLink vo = new TopoSingleLink();
        super.convert(vo, linkResult, linkStatusMap);
        // This must run after convert, because it reads the link type that convert took from the
        // query result.
        updateLinkType(vo);
        vo.setRefAendLTP(getRefAEndLTP());
        vo.setRefZendLTP(getRefZEndLTP());
        vo.setLength(getLength());
        return vo;
    }

    /**
     * 更新linktype，linktype为NULL时使用linktypename值
     */
    private void updateLinkType(TopoSingleLink vo) {
        // A null type stays null, and only a string equal to the NULL constant's name in any case,
        // such as "null", is replaced by linkTypeName.
        if (Objects.isNull(vo.getLinkType())) {
            return;
        }

        if (LinkTypeEnum.NULL.name().equalsIgnoreCase(vo.getLinkType())) {
            vo.setLinkType(getLinkTypeName());
        }
    }
}
