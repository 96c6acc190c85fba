/*
 * Common link fields plus convert, which fills a TopoSingleLink from three sources. Id, name,
 * direction, rate, admin state and bandwidth come from this object, while type, end nodes, node
 * names and latency come from a LinkResultDo row. Operational state comes from a map keyed by
 * resource id.
 */
package com.huawei.sdno.unitoposervice.sync.model;

import com.huawei.sdno.unitoposervice.dao.model.LinkResultDo;
import com.huawei.sdno.unitoposervice.dao.model.LinkTypeEnum;
import com.huawei.sdno.unitoposervice.model.TopoSingleLink;
import com.huawei.sdno.unitoposervice.util.ResContentFormatUtil;

import java.util.Map;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@Data
@EqualsAndHashCode(callSuper = true)
@ToString
public class LinkBase extends ResourceBase {
    private String direction;
    private String layerRate;
    private String bandwidth;
    private String ownerId;
    private String adminState;
    private String refAEndNe;
    private String refZEndNe;

    public void convert(TopoSingleLink vo,
                        LinkResultDo linkResult,
                        Map<String, String> linkStatusMap) {
        String resId = getResId();
        vo.setResId(resId);

        // The row's link type is turned into a string through LinkTypeEnum, and subclasses may
        // rewrite it after this call.
        String linkType = LinkTypeEnum.getStringValue(linkResult.getLinkType());
        vo.setLinkType(linkType);
        vo.setName(getName());

        vo.setRefAendNE(linkResult.getRefAendNode());
        vo.setRefZendNE(linkResult.getRefZendNode());
        vo.setRefAendNEName(linkResult.getRefAendNodeName());
        vo.setRefZendNEName(linkResult.getRefZendNodeName());

        vo.setDirection(getDirection());
        vo.setLayerRate(getLayerRate());
        vo.setAdminState(getAdminState());
        vo.setBandwidth(getBandwidth());

        vo.setLatency(ResContentFormatUtil.formatLatency(linkResult.getLatency()));
        String operState = null;
        // An id that is absent from the map gives a null operState, and this object's own
        // operState field is never used. linkStatusMap must not be null, since containsKey is
        // called on it.
        if (linkStatusMap.containsKey(resId)) {
            operState = linkStatusMap.get(resId);
        }
        vo.setOperState(operState);
    }
}
