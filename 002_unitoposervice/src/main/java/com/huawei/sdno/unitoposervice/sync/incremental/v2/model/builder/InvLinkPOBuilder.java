/*
 * Converts link data into UniTopoInvLinkPO rows for the inventory link table. The input is either
 * incremental LinkMsg reports or one of four kinds of NCE query object. For messages, batchBuild
 * filters with isValidLink or a parent NE, fills missing ends for VEGroup, then hands each message
 * to build(resName, LinkMsg). The NCE overloads share one LinkTypeConverter held in a static
 * field, which turns a resource name and type into a numeric link type. Every row produced here
 * has its cross-domain flag set to false.
 */
package com.huawei.sdno.unitoposervice.sync.incremental.v2.model.builder;

import com.huawei.netmatrix.unicbb.model.resource.nce.IGPLinkNceDO;
import com.huawei.netmatrix.unicbb.model.resource.nce.LinkNceDO;
import com.huawei.netmatrix.unicbb.model.resource.nce.TELinkNceDO;
import com.huawei.netmatrix.unicbb.model.resource.nce.VEGroupDO;
import com.huawei.sdno.unitoposervice.dao.converter.LinkTypeConverter;
import com.huawei.sdno.unitoposervice.dao.util.DaoUtil;
import com.huawei.sdno.unitoposervice.dao.v2.model.dataplane.UniTopoInvLinkPO;
import com.huawei.sdno.unitoposervice.sync.incremental.model.LinkMsg;
import com.huawei.sdno.unitoposervice.util.SpringContextUtil;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;

/**
 *InvLinkPO构造类
 *
 */
public final class InvLinkPOBuilder {
    private InvLinkPOBuilder() {

    }

    /**
     * Keeps a message when it passes isValidLink or carries a non-empty parent NE, so a message
     * with no ends but a parent NE still gets through; for resources other than VEGroup its ends
     * stay as reported. Example: resName "TELink", typeId "OCH", both ends set, parent NE empty,
     * so the message is dropped. A bandwidth string that is not numeric makes Double.parseDouble
     * throw inside build, which aborts the stream, so no list is returned for that batch.
     */
    public static List<UniTopoInvLinkPO> batchBuild(List<LinkMsg> linkMsgs, String resName) {
        return linkMsgs.stream()
            .filter(lm -> isValidLink(resName, lm.getTypeId(), lm) || StringUtils.isNotEmpty(lm.getRefParentNE()))
            .map(lm -> convertLinkMsg(resName, lm)).map(lm -> build(resName, lm)).collect(Collectors.toList());
    }

    /**
     * Type ids accepted when resName is TELink; List.contains makes this match case-sensitive,
     * unlike the case-insensitive resName check.
     */
    private static final List<String> AVAILABLE_TELINK_TYPE = Arrays.asList("ODU", "OTS", "OPS", "OMS");

    /**
     * The type check applies only when resName equals "TELink" ignoring case; every other resource
     * name skips it and needs only both ends. resName must be non-null, because equalsIgnoreCase
     * is called on it.
     */
    public static boolean isValidLink(String resName, String typeId, LinkMsg linkMsg) {
        return (!resName.equalsIgnoreCase("TELink") || AVAILABLE_TELINK_TYPE.contains(typeId))
            && isValidLink(linkMsg.getRefAEndNE(), linkMsg.getRefZEndNE());
    }

    /**
     * Null and empty strings both fail; whitespace-only ends pass because isNotEmpty does not
     * trim.
     */
    public static boolean isValidLink(String aEnd, String zEnd) {
        return StringUtils.isNotEmpty(aEnd) && StringUtils.isNotEmpty(zEnd);
    }

    /**
     * Mutates and returns the same message instance. Only null ends are replaced; an empty-string
     * end is left unchanged. Example: a VEGroup message with A end "ne1", Z end null and parent
     * "p" becomes A "ne1", Z "p".
     */
    private static LinkMsg convertLinkMsg(String resName, LinkMsg linkMsg) {
        if ("VEGroup".equalsIgnoreCase(resName)) {
            if (linkMsg.getRefZEndNE() == null) {
                linkMsg.setRefZEndNE(linkMsg.getRefParentNE());
            }
            if (linkMsg.getRefAEndNE() == null) {
                linkMsg.setRefAEndNE(linkMsg.getRefParentNE());
            }
        }
        return linkMsg;
    }

    /**
     * LinkMsg转 UniTopoInvLinkPO
     *
     * @param resName 资源名称
     * @param linkMsg 上报LinkMsg
     * @return UniTopoInvLinkPO
     */
    public static UniTopoInvLinkPO build(String resName, LinkMsg linkMsg) {
        UniTopoInvLinkPO uniTopoInvLinkPO = new UniTopoInvLinkPO();
        uniTopoInvLinkPO.setResId(linkMsg.getResId());
        uniTopoInvLinkPO.setName(linkMsg.getName());
        uniTopoInvLinkPO.setRefAendNode(linkMsg.getRefAEndNE());
        uniTopoInvLinkPO.setRefZendNode(linkMsg.getRefZEndNE());
        uniTopoInvLinkPO.setDirection(linkMsg.getDirection());
        // The link type comes from the message's own getLinkType for this resource name and is
        // cast to int.
        uniTopoInvLinkPO.setLinkType((int) linkMsg.getLinkType(resName));
        uniTopoInvLinkPO.setRefAendPort(linkMsg.getRefAEndLTP());
        uniTopoInvLinkPO.setRefZendPort(linkMsg.getRefZEndLTP());
        uniTopoInvLinkPO.setLatency(linkMsg.getLatency());
        // Delete time goes through DaoUtil.buildDeleteTime, unlike the VEGroupDO overload, which
        // writes 0 directly.
        uniTopoInvLinkPO.setDeleteTime(DaoUtil.buildDeleteTime(linkMsg.getDeleteTime()));
        uniTopoInvLinkPO.setIsContainCrossDomainLink(false);
        // Bandwidth strings are parsed only when non-null; a null leaves the row's bandwidth
        // unset, while a non-numeric string throws NumberFormatException.
        if (Objects.nonNull(linkMsg.getBandwidth())) {
            uniTopoInvLinkPO.setBandwidth(Double.parseDouble(linkMsg.getBandwidth()));
        }
        if (Objects.nonNull(linkMsg.getAvailableBandwidth())) {
            uniTopoInvLinkPO.setAvailableBandwidth(Double.parseDouble(linkMsg.getAvailableBandwidth()));
        }
        return uniTopoInvLinkPO;
    }

    /**
     * nce查询LinkNceDO转 UniTopoInvLinkPO
     *
     * @param linkNceDO nce查询LinkNceDO
     * @return UniTopoInvLinkPO
     */
    public static UniTopoInvLinkPO build(LinkNceDO linkNceDO) {
        UniTopoInvLinkPO uniTopoInvLinkPO = new UniTopoInvLinkPO();
        uniTopoInvLinkPO.setResId(linkNceDO.getResId());
        uniTopoInvLinkPO.setName(linkNceDO.getName());
        uniTopoInvLinkPO.setRefAendNode(linkNceDO.getAEndME());
        uniTopoInvLinkPO.setRefZendNode(linkNceDO.getZEndME());
        uniTopoInvLinkPO.setDirection(linkNceDO.getDirection());
        // Plain NCE links are typed under the resource name "FixedNetworkElement" and, unlike the
        // other overloads, also pass the link type name.
        uniTopoInvLinkPO.setLinkType((int) LINK_TYPE_CONVERTER.convertLinkType("FixedNetworkElement",
            linkNceDO.getTypeId(), linkNceDO.getLinkTypeName()));
        uniTopoInvLinkPO.setRefAendPort(linkNceDO.getAEnd());
        uniTopoInvLinkPO.setRefZendPort(linkNceDO.getZEnd());

        // Null NCE values are skipped so the row keeps its own default; latency and available
        // bandwidth come from the up-direction fields.
        Double latency = linkNceDO.getUpLatency();
        if (Objects.nonNull(latency)) {
            uniTopoInvLinkPO.setLatency(latency);
        }
        Double bandwidth = linkNceDO.getBandwidth();
        if (Objects.nonNull(bandwidth)) {
            uniTopoInvLinkPO.setBandwidth(bandwidth);
        }
        Double availableBandwidth = linkNceDO.getRemainingUpBandwidth();
        if (Objects.nonNull(availableBandwidth)) {
            uniTopoInvLinkPO.setAvailableBandwidth(availableBandwidth);
        }
        uniTopoInvLinkPO.setDeleteTime(DaoUtil.buildDeleteTime(linkNceDO.getDeleteTime()));
        uniTopoInvLinkPO.setIsContainCrossDomainLink(false);
        return uniTopoInvLinkPO;
    }

    /**
     * nce查询TELinkNceDO转 UniTopoInvLinkPO
     *
     * @param linkNceDO nce查询TELinkNceDO
     * @return UniTopoInvLinkPO
     */
    public static UniTopoInvLinkPO build(TELinkNceDO linkNceDO) {
        UniTopoInvLinkPO uniTopoInvLinkPO = new UniTopoInvLinkPO();
        uniTopoInvLinkPO.setResId(linkNceDO.getResId());
        uniTopoInvLinkPO.setName(linkNceDO.getName());
        uniTopoInvLinkPO.setRefAendNode(linkNceDO.getRefAEndNE());
        uniTopoInvLinkPO.setRefZendNode(linkNceDO.getRefZEndNE());
        uniTopoInvLinkPO.setDirection(linkNceDO.getDirection());
        // TELink objects pass only their type id; the third converter argument is null.
        uniTopoInvLinkPO.setLinkType((int) LINK_TYPE_CONVERTER.convertLinkType("TELink", linkNceDO.getTypeId(), null));
        uniTopoInvLinkPO.setRefAendPort(linkNceDO.getRefAEndLTP());
        uniTopoInvLinkPO.setRefZendPort(linkNceDO.getRefZEndLTP());

        // Latency is a Long here and is widened to double, e.g. 5L becomes 5.0.
        Long latency = linkNceDO.getLatency();
        if (Objects.nonNull(latency)) {
            uniTopoInvLinkPO.setLatency((double) latency);
        }
        Double bandwidth = linkNceDO.getBandwidth();
        if (Objects.nonNull(bandwidth)) {
            uniTopoInvLinkPO.setBandwidth(bandwidth);
        }
        Long availableBandwidth = linkNceDO.getAvailableBandwidth();
        if (Objects.nonNull(availableBandwidth)) {
            // The Long is converted through its decimal string, e.g. 1000L becomes "1000", then
            // 1000.0.
            uniTopoInvLinkPO.setAvailableBandwidth(Double.parseDouble(String.valueOf(availableBandwidth)));
        }
        uniTopoInvLinkPO.setDeleteTime(DaoUtil.buildDeleteTime(linkNceDO.getDeleteTime()));
        uniTopoInvLinkPO.setIsContainCrossDomainLink(false);
        return uniTopoInvLinkPO;
    }

    /**
     * nce查询IGPLinkNceDO转 UniTopoInvLinkPO
     *
     * @param linkNceDO nce查询IGPLinkNceDO
     * @return UniTopoInvLinkPO
     */
    public static UniTopoInvLinkPO build(IGPLinkNceDO linkNceDO) {
        UniTopoInvLinkPO uniTopoInvLinkPO = new UniTopoInvLinkPO();
        uniTopoInvLinkPO.setResId(linkNceDO.getResId());
        uniTopoInvLinkPO.setName(linkNceDO.getName());
        uniTopoInvLinkPO.setRefAendNode(linkNceDO.getRefAEndNE());
        uniTopoInvLinkPO.setRefZendNode(linkNceDO.getRefZEndNE());
        uniTopoInvLinkPO.setDirection(linkNceDO.getDirection());
        // Same mapping as the TELink overload, but typed under "IGPLink".
        uniTopoInvLinkPO.setLinkType((int) LINK_TYPE_CONVERTER.convertLinkType("IGPLink", linkNceDO.getTypeId(), null));
        uniTopoInvLinkPO.setRefAendPort(linkNceDO.getRefAEndLTP());
        uniTopoInvLinkPO.setRefZendPort(linkNceDO.getRefZEndLTP());

        Long latency = linkNceDO.getLatency();
        if (Objects.nonNull(latency)) {
            uniTopoInvLinkPO.setLatency((double) latency);
        }
        Double bandwidth = linkNceDO.getBandwidth();
        if (Objects.nonNull(bandwidth)) {
            uniTopoInvLinkPO.setBandwidth(bandwidth);
        }
        Long availableBandwidth = linkNceDO.getAvailableBandwidth();
        if (Objects.nonNull(availableBandwidth)) {
            uniTopoInvLinkPO.setAvailableBandwidth(Double.parseDouble(String.valueOf(availableBandwidth)));
        }
        uniTopoInvLinkPO.setDeleteTime(DaoUtil.buildDeleteTime(linkNceDO.getDeleteTime()));
        uniTopoInvLinkPO.setIsContainCrossDomainLink(false);
        return uniTopoInvLinkPO;
    }

    /**
     * nce查询VEGroupDO转 UniTopoInvLinkPO
     *
     * @param linkNceDO nce查询VEGroupDO
     * @return UniTopoInvLinkPO
     */
    public static UniTopoInvLinkPO build(VEGroupDO linkNceDO) {
        UniTopoInvLinkPO uniTopoInvLinkPO = new UniTopoInvLinkPO();
        uniTopoInvLinkPO.setResId(linkNceDO.getResId());
        uniTopoInvLinkPO.setName(linkNceDO.getName());
        // Both node ends are the parent NE, the same value convertLinkMsg fills in for VEGroup
        // messages. The port ends hold the L2 and L3 VE references instead of LTPs.
        uniTopoInvLinkPO.setRefAendNode(linkNceDO.getRefParentNE());
        uniTopoInvLinkPO.setRefZendNode(linkNceDO.getRefParentNE());
        uniTopoInvLinkPO.setDirection(linkNceDO.getDirection());
        // No type id is passed, so the link type depends only on the "VEGroup" resource name.
        uniTopoInvLinkPO.setLinkType((int) LINK_TYPE_CONVERTER.convertLinkType("VEGroup", null, null));
        uniTopoInvLinkPO.setRefAendPort(linkNceDO.getRefL2VE());
        uniTopoInvLinkPO.setRefZendPort(linkNceDO.getRefL3VE());
        uniTopoInvLinkPO.setIsContainCrossDomainLink(false);
        // No latency or bandwidth is set, and delete time is a fixed 0 rather than derived from
        // the object.
        uniTopoInvLinkPO.setDeleteTime(0);
        return uniTopoInvLinkPO;
    }

    /**
     * Resolved from the Spring context once, when the class is initialized, and shared by the four
     * NCE overloads; LinkMsg input does not use it.
     */
    private static final LinkTypeConverter LINK_TYPE_CONVERTER = SpringContextUtil.getBean(LinkTypeConverter.class);
}
