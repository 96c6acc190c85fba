/*
 * Maps link rows from the inventory table (UniTopoInvLinkPO) to LinkResultDo result objects field
 * by field, either one row at a time or over a whole list. The list form reuses the single-row
 * mapping, so both forms handle each field the same way.
 */
package com.huawei.sdno.unitoposervice.dao.converter;

import com.huawei.sdno.unitoposervice.dao.model.LinkResultDo;
import com.huawei.sdno.unitoposervice.dao.v2.model.dataplane.UniTopoInvLinkPO;

import java.util.List;
import java.util.stream.Collectors;

/**
 * link convert class
 */
public final class LinkModeConverter {
    /**
     * Only static helpers; no instances are made.
     */
    private LinkModeConverter() {
    }

    /**
     * link po to do mapper
     *
     * @param linkPO link po
     * @return link do
     */
    public static LinkResultDo toLinkResultDo(UniTopoInvLinkPO linkPO) {
        LinkResultDo linkResultDo = new LinkResultDo();
        linkResultDo.setResId(linkPO.getResId());
        linkResultDo.setName(linkPO.getName());
        linkResultDo.setRefAendNode(linkPO.getRefAendNode());
        linkResultDo.setRefAendPort(linkPO.getRefAendPort());
        linkResultDo.setRefZendNode(linkPO.getRefZendNode());
        linkResultDo.setRefZendPort(linkPO.getRefZendPort());
        linkResultDo.setOperateState(linkPO.getOperateState());
        // A missing bandwidth becomes 0.0 instead of null, so the result always carries a number;
        // a present value is widened with doubleValue().
        linkResultDo.setBandWidth(linkPO.getBandwidth() == null ? 0 : linkPO.getBandwidth().doubleValue());
        linkResultDo.setDirection(linkPO.getDirection());
        // Link type is narrowed to a byte and, unlike bandwidth, has no null check, so a row with
        // no link type throws NullPointerException here.
        linkResultDo.setLinkType(linkPO.getLinkType().byteValue());
        linkResultDo.setLatency(linkPO.getLatency());
        return linkResultDo;
    }

    /**
     * link list po to do mapper
     *
     * @param linkPOs link list
     * @return link do list
     */
    public static List<LinkResultDo> toLinkResultDos(List<UniTopoInvLinkPO> linkPOs) {
        // Keeps the input order; an empty list gives an empty list and a null list throws.
        return linkPOs.stream().map(LinkModeConverter::toLinkResultDo).collect(Collectors.toList());
    }
}
