/*
 * Turns stored inventory link records into TopoSingleLink models, then fills in port, network
 * element and bandwidth details on those same objects from other services. A typical flow converts
 * records with toTopoSingleLinks and then calls appendLinkInfo. That method gathers the distinct
 * endpoint ids, resolves port details and element names with one batch query each, and writes the
 * results onto every link. appendBwUsageInfo separately looks up bandwidth metrics by each link's
 * resource id. Both enrichment methods return the list they were given rather than a copy.
 */
package com.huawei.sdno.unitoposervice.business.v2.topolink.convert;

import com.google.common.collect.Sets;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.netmatrix.unicbb.model.resource.nce.FixedNetworkLTPDO;
import com.huawei.sdno.unitoposervice.business.metric.MetricDataBusiness;
import com.huawei.sdno.unitoposervice.business.metric.service.model.ResNodeMO;
import com.huawei.sdno.unitoposervice.dao.v2.model.dataplane.UniTopoInvLinkPO;
import com.huawei.sdno.unitoposervice.dao.v2.model.enummodel.LinkTypeEnum;
import com.huawei.sdno.unitoposervice.external.rms.LtpProxy;
import com.huawei.sdno.unitoposervice.external.rms.ResourceProxy;
import com.huawei.sdno.unitoposervice.model.MetricAttrInfo;
import com.huawei.sdno.unitoposervice.model.TopoSingleLink;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * TopoSingleLinkBuilderV2
 */
@Component
public class TopoSingleLinkBuilderV2 {
    /**
     * Metric service used only by appendBwUsageInfo to fetch bandwidth usage for the links.
     */
    @Autowired
    private MetricDataBusiness metricDataBusiness;

    /**
     * 将POJO数据转换为Model
     *
     * @param topoInvLinkPoList UniTopoInvLinkPO
     * @return List<TopoLink>
     * @throws ServiceException ser
     */
    public List<TopoSingleLink> toTopoSingleLinks(List<UniTopoInvLinkPO> topoInvLinkPoList)
            throws ServiceException {
        // Conversion is a plain field copy per record with no remote calls; the output keeps the
        // input order, one model per record.
        return topoInvLinkPoList.stream().map(this::convert).collect(Collectors.toList());
    }

    /**
     * 补充链路基础信息
     *
     * @param singleLinks 补充前的数据
     * @return List<TopoSingleLink>
     * @throws ServiceException 异常
     */
    public List<TopoSingleLink> appendLinkInfo(List<TopoSingleLink> singleLinks)
            throws ServiceException {
        // 1. 收集NE/PORT id
        Set<String> nes = Sets.newHashSet();
        // Sets drop duplicates, so an endpoint shared by several links is requested once in the
        // batch queries below.
        Set<String> ports = Sets.newHashSet();
        // Both id sets must be complete before either lookup, because each proxy call takes the
        // whole id list at once.
        collectNePortId(singleLinks, nes, ports);

        // 2. 补充LTP相关信息
        appendLtpInfo(singleLinks, ports);

        // 3. 补充网元相关信息
        appendNeInfo(singleLinks, nes);
        return singleLinks;
    }

    /**
     * 带宽信息
     *
     * @param isBwUtilization 是否有带宽
     * @param singleLinks     链路无带宽信息
     * @return 完善带宽后的链路
     * @throws ServiceException ex
     */
    public List<TopoSingleLink> appendBwUsageInfo(Boolean isBwUtilization, List<TopoSingleLink> singleLinks)
            throws ServiceException {
        // Only an explicit FALSE skips the lookup; BooleanUtils.isFalse returns false for null, so
        // a null flag still queries metrics.
        if (BooleanUtils.isFalse(isBwUtilization)) {
            return singleLinks;
        }
        List<ResNodeMO> resNodeMOS = ResNodeMO.toResNodeMOS(singleLinks);
        Map<String, MetricAttrInfo> metricAttrInfoMap = metricDataBusiness
                .queryMetricAttrInfoByResNode(resNodeMOS, "bandwidthUsage");
        // Each link object is updated by one task only, so the parallel updates do not share a
        // link; links with no entry in the metric map keep their current bandwidth fields.
        singleLinks.parallelStream().forEach(
                (link) -> {
                    if (BooleanUtils.isTrue(metricAttrInfoMap.containsKey(link.getResId()))) {
                        MetricAttrInfo metricAttrInfo = metricAttrInfoMap.get(link.getResId());
                        link.setBandwidthUtilization(metricAttrInfo.getMetricValue());
                        // Utilization is the metric value itself, while available bandwidth is
                        // read from the metric's attribute map under the key "availableBandwidth".
                        link.setAvailableBandwidth(metricAttrInfo.getMetricAttr().get("availableBandwidth"));
                    }
                }
        );
        return singleLinks;
    }

    private void collectNePortId(List<TopoSingleLink> topoLinks, Set<String> nes, Set<String> ports) {
        topoLinks.forEach(singleLink -> collectOneLinkNePortIds(nes, ports, singleLink));
    }

    private void collectOneLinkNePortIds(Set<String> nes, Set<String> ports,
                                         TopoSingleLink topoLink) {
        // Null and empty ids are skipped, so a link with a missing endpoint adds nothing to the
        // queries.
        checkNotEmptyAndAdd(ports, topoLink.getRefAendLTP());
        checkNotEmptyAndAdd(ports, topoLink.getRefZendLTP());
        checkNotEmptyAndAdd(nes, topoLink.getRefAendNE());
        checkNotEmptyAndAdd(nes, topoLink.getRefZendNE());
    }

    private void appendNeInfo(List<TopoSingleLink> topoLinks, Set<String> nes) throws ServiceException {
        // Names are looked up with the resource type "FixedNetworkElement"; the returned map goes
        // from element id to name.
        Map<String, String> neMap = ResourceProxy.getElementsInfo(new ArrayList<>(nes), "FixedNetworkElement");
        topoLinks.parallelStream().forEach(
                (link) -> {
                    // Names are assigned without a presence check, unlike the port fields, so a
                    // link whose element id is not in the map gets whatever the map returns for a
                    // missing key.
                    link.setRefAendNEName(neMap.get(link.getRefAendNE()));
                    link.setRefZendNEName(neMap.get(link.getRefZendNE()));
                }
        );

    }

    private void appendLtpInfo(List<TopoSingleLink> topoLinks, Set<String> ports) {
        // One batch query returns port details keyed by port id; each link then takes its A end
        // and Z end entries from that map.
        Map<String, FixedNetworkLTPDO> ltpResIdNameMap = LtpProxy.queryLtpDetail(new ArrayList<>(ports));
        topoLinks.parallelStream().forEach(
                (link) -> {
                    FixedNetworkLTPDO aEndLtp = ltpResIdNameMap.get(link.getRefAendLTP());
                    updateAEndLtpInfo(link, aEndLtp);

                    FixedNetworkLTPDO zEndLtp = ltpResIdNameMap.get(link.getRefZendLTP());
                    updateZEndLtpInfo(link, zEndLtp);
                }
        );
    }

    private void updateZEndLtpInfo(TopoSingleLink link, FixedNetworkLTPDO zEndLtp) {
        // When no detail was found for this end, the link's existing Z end type, port type and
        // name are left unchanged.
        if (Objects.nonNull(zEndLtp)) {
            link.setRefZendLTPType(zEndLtp.getLtpTypeName());
            link.setRefZendPortType(zEndLtp.getPortType());
            link.setRefZendLTPName(zEndLtp.getName());
        }
    }

    private void updateAEndLtpInfo(TopoSingleLink link, FixedNetworkLTPDO aEndLtp) {
        // Same rule as the Z end: a missing detail leaves the A end fields as they were.
        if (Objects.nonNull(aEndLtp)) {
            link.setRefAendLTPType(aEndLtp.getLtpTypeName());
            link.setRefAendPortType(aEndLtp.getPortType());
            link.setRefAendLTPName(aEndLtp.getName());
        }
    }

    private void checkNotEmptyAndAdd(Set<String> set, String ele) {
        if (StringUtils.isNotEmpty(ele)) {
            set.add(ele);
        }
    }

    /**
     * The record's node and port references become the model's NE and LTP references; link type
     * goes through LinkTypeEnum.getStringValue and latency is turned into text with
     * String.valueOf.
     */
    private TopoSingleLink convert(UniTopoInvLinkPO uniTopoInvLinkPO) {
        TopoSingleLink singleLink = new TopoSingleLink();
        singleLink.setResId(uniTopoInvLinkPO.getResId());
        singleLink.setName(uniTopoInvLinkPO.getName());
        singleLink.setRefAendNE(uniTopoInvLinkPO.getRefAendNode());
        singleLink.setRefZendNE(uniTopoInvLinkPO.getRefZendNode());
        singleLink.setLinkType(LinkTypeEnum.getStringValue(uniTopoInvLinkPO.getLinkType()));
        singleLink.setDirection(uniTopoInvLinkPO.getDirection());
        singleLink.setRefAendLTP(uniTopoInvLinkPO.getRefAendPort());
        singleLink.setRefZendLTP(uniTopoInvLinkPO.getRefZendPort());
        singleLink.setLatency(String.valueOf(uniTopoInvLinkPO.getLatency()));
        singleLink.setOperState(uniTopoInvLinkPO.getOperateState());
        return singleLink;
    }
}
