/*
 * Fills direction, bandwidth, admin state and layer rate on cross-domain links from the link
 * detail services. Links are grouped by link type. The distinct resource ids of each group go in
 * one call to the LinkProxy method for that type, and the answer is matched back to the group's
 * links by resource id. TE links also get SRLGs and fixed network links also get length. Links
 * missing from an answer, and whole groups whose answer is empty, keep their current values.
 */
package com.huawei.sdno.unitoposervice.business.v2.topolink.appender.impl;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.sdno.unitoposervice.business.v2.topolink.appender.ILinkInfoAppenderV2;
import com.huawei.sdno.unitoposervice.external.rms.LinkProxy;
import com.huawei.sdno.unitoposervice.model.CrossDomainLinkQuery;
import com.huawei.sdno.unitoposervice.model.TopoSingleCrossDomainLink;
import com.huawei.sdno.unitoposervice.sync.model.FixedNetworkLink;
import com.huawei.sdno.unitoposervice.sync.model.IGPLink;
import com.huawei.sdno.unitoposervice.sync.model.LinkBase;
import com.huawei.sdno.unitoposervice.sync.model.ResourceBase;
import com.huawei.sdno.unitoposervice.sync.model.TELink;
import com.huawei.sdno.unitoposervice.sync.model.VEGroupLink;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * LInk 查询链路详细信息
 * <p>
 * 包含：VEGRoup ; TELink,IGPLink; FixedNetworkLink
 * </P>
 *
 */
@Component
public class LinkDetailAppenderV2 implements ILinkInfoAppenderV2 {
    private static final Logger LOGGER = LoggerFactory.getLogger(LinkDetailAppenderV2.class);

    @Override
    public void append(CrossDomainLinkQuery condition, List<TopoSingleCrossDomainLink> domainLinks)
            throws ServiceException {
        //1. 根据链路类型进行分类，查询链路详情
        Map<String, List<TopoSingleCrossDomainLink>> linkTypeMap = groupingByLinkType(domainLinks);
        //2. 查询该类型链路的详情并补充
        for (Map.Entry<String, List<TopoSingleCrossDomainLink>> entry : linkTypeMap.entrySet()) {
            // One proxy call is made per link type present, not per link. An empty link list gives
            // an empty map and no calls.
            String linkType = entry.getKey();
            List<TopoSingleCrossDomainLink> links = entry.getValue();
            List<String> resId = distinct(links);
            queryLinkDetailInfo(linkType, resId, links);
        }
    }

    /**
     * 根据链路类型进行分组
     *
     * @param domainLinks 跨域链路信息
     * @return 根据链路类型进行分组结果map， key:链路类型，value:跨域链路
     */
    private Map<String, List<TopoSingleCrossDomainLink>> groupingByLinkType(List<TopoSingleCrossDomainLink> domainLinks) {
        // Collectors.groupingBy throws NullPointerException on a null key, so every link needs a
        // link type. Grouping is case-sensitive: TELink and telink form two groups and two calls,
        // though both reach the TE branch.
        return domainLinks.stream().collect(Collectors.groupingBy(TopoSingleCrossDomainLink::getLinkType));
    }

    /**
     * 根据linkResId 去重,返回分类结果
     *
     * @param links 链路集合
     */
    private List<String> distinct(List<TopoSingleCrossDomainLink> links) {
        // Duplicate resource ids are sent once, yet every link in the group with that id is still
        // updated from the single answer. For example, two links with id r1 both take r1's
        // details.
        return links.stream().map(TopoSingleCrossDomainLink::getResId).distinct().collect(Collectors.toList());
    }


    /**
     * 补充固定链路链路信息
     *
     * @param crossDomainLinks 跨域链路信息
     * @param links            固定链路列表
     */
    private void setFixedNetWorkLinkField(List<TopoSingleCrossDomainLink> crossDomainLinks,
                                          List<FixedNetworkLink> links) {
        // An empty or null answer is logged and leaves the whole group unchanged; the other three
        // setters behave the same way.
        if (CollectionUtils.isEmpty(links)) {
            LOGGER.warn("FixedNetworkLink list empty, query failed.");
            return;
        }

        // Collectors.toMap throws IllegalStateException if the answer holds two entries with the
        // same resource id. The same holds for the maps in the other setters.
        Map<String, FixedNetworkLink> fixedNetworkLinkMap = links.stream()
                .collect(Collectors.toMap(ResourceBase::getResId, link -> link));

        // A link whose resId is absent from the response keeps its fields.
        crossDomainLinks.stream().filter(link -> fixedNetworkLinkMap.containsKey(link.getResId())).forEach(link -> {
            FixedNetworkLink fixedNetworkLink = fixedNetworkLinkMap.get(link.getResId());
            // Length is copied only for fixed network links. The four shared fields are then set
            // by setLinkBasicField.
            link.setLength(fixedNetworkLink.getLength());
            setLinkBasicField(link, fixedNetworkLink);
        });

    }

    /**
     * 补充VEGroup链路信息
     *
     * @param crossDomainLinks 跨域链路信息
     * @param veGroup          VEGroup集合
     */
    private void setVEGroupField(List<TopoSingleCrossDomainLink> crossDomainLinks,
                                 List<VEGroupLink> veGroup) {
        if (CollectionUtils.isEmpty(veGroup)) {
            LOGGER.warn("VEGroup link list empty, query failed.");
            return;
        }
        // VE group entries are held as LinkBase because only the shared fields are copied from
        // them.
        Map<String, LinkBase> veGroupMap = veGroup.stream()
                .collect(Collectors.toMap(ResourceBase::getResId, link -> link));

        crossDomainLinks.stream().filter(link -> veGroupMap.containsKey(link.getResId())).forEach(link -> {
            LinkBase veg = veGroupMap.get(link.getResId());
            setLinkBasicField(link, veg);
        });
    }

    /**
     * 补充IGP链路信息
     *
     * @param crossDomainLinks 跨域链路信息
     * @param igpLinks         IGP集合
     */
    private void setIGPLinkField(List<TopoSingleCrossDomainLink> crossDomainLinks,
                                 List<IGPLink> igpLinks) {
        if (CollectionUtils.isEmpty(igpLinks)) {
            LOGGER.warn("IGPLink list empty, query failed.");
            return;
        }

        Map<String, IGPLink> igpLinkMap = igpLinks.stream()
                .collect(Collectors.toMap(ResourceBase::getResId, link -> link));

        crossDomainLinks.stream().filter(link -> igpLinkMap.containsKey(link.getResId())).forEach(link -> {
            IGPLink igpLink = igpLinkMap.get(link.getResId());
            setLinkBasicField(link, igpLink);
        });
    }

    /**
     * 补充TE链路信息
     *
     * @param crossDomainLinks 跨域链路信息
     * @param teLinks          teLinks集合
     */
    private void setTELinkField(List<TopoSingleCrossDomainLink> crossDomainLinks,
                                List<TELink> teLinks) {
        if (CollectionUtils.isEmpty(teLinks)) {
            LOGGER.warn("TELink list empty, query failed.");
            return;
        }
        Map<String, TELink> teLinkMap = teLinks.stream()
                .collect(Collectors.toMap(ResourceBase::getResId, link -> link));
        crossDomainLinks.stream().filter(link -> teLinkMap.containsKey(link.getResId())).forEach(link -> {
            TELink teLink = teLinkMap.get(link.getResId());
            // SRLGs are copied only for TE links, before the shared fields.
            link.setSrlgs(teLink.getSrlgs());
            setLinkBasicField(link, teLink);
        });
    }

    /**
     * 补充跨域链路基本信息
     *
     * @param crossDomainLink 跨域链路
     * @param link            回调的资源给信息
     */
    private void setLinkBasicField(TopoSingleCrossDomainLink crossDomainLink,
                                   LinkBase link) {
        // All four fields are overwritten from the detail. Bandwidth here replaces any value an
        // earlier appender wrote to the same link.
        crossDomainLink.setDirection(link.getDirection());
        crossDomainLink.setBandwidth(link.getBandwidth());
        crossDomainLink.setAdminState(link.getAdminState());// add link state
        crossDomainLink.setLayerRate(link.getLayerRate());
    }

    /**
     * 按链路类型查询VE group详情、TELink详情、IGPLink详情或固定链路详情并补充
     *
     * @param linkType         链路类型
     * @param resIds           resId ，用于查链路详情列表
     * @param crossDomainLinks 跨域链路信息
     */
    private void queryLinkDetailInfo(String linkType, List<String> resIds,
                                     List<TopoSingleCrossDomainLink> crossDomainLinks) throws ServiceException {
        // Type names match ignoring case. Any other type, including an unrecognized one, is
        // queried and filled as a fixed network link.
        if ("TELink".equalsIgnoreCase(linkType)) {
            List<TELink> teLinks = LinkProxy.getTELinkDetail(resIds);
            setTELinkField(crossDomainLinks, teLinks);
        } else if ("IGPLink".equalsIgnoreCase(linkType)) {
            List<IGPLink> igpLinks = LinkProxy.getIGPLinkDetail(resIds);
            setIGPLinkField(crossDomainLinks, igpLinks);
        } else if ("VEGroup".equalsIgnoreCase(linkType)) {
            List<VEGroupLink> veGroup = LinkProxy.getVEGroupDetail(resIds);
            setVEGroupField(crossDomainLinks, veGroup);
        } else {
            List<FixedNetworkLink> fixedNetworkLinkList = LinkProxy.getFixedNetworkLinkDetail(resIds);
            setFixedNetWorkLinkField(crossDomainLinks, fixedNetworkLinkList);
        }
    }
}
