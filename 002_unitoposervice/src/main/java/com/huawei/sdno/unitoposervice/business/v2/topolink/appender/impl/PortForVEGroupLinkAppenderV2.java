/*
 * Fills in the A-end and Z-end port (Ltp) values of cross-domain links whose type is VEGroup.
 * append picks those links out, collects their end references and resource ids, and fetches the
 * end records through FdProxy and the stored links through the DAO. Then, for each VEGroup link,
 * it tries the fetched records in order until handlePortForVEGroupLink reports a match. A record
 * matches when its resId equals the link's A end and it names exactly one distinct service type.
 * For L2VPN the stored ports are copied in order; for L3VPN they are swapped. Links are changed in
 * place.
 */
package com.huawei.sdno.unitoposervice.business.v2.topolink.appender.impl;

import com.fasterxml.jackson.core.type.TypeReference;
import com.google.common.collect.Sets;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.netmatrix.unicbb.util.json.JsonUtil;
import com.huawei.sdno.unitoposervice.business.v2.topolink.appender.ILinkInfoAppenderV2;
import com.huawei.sdno.unitoposervice.dao.v2.daos.dataplane.UniTopoInvLinkDao;
import com.huawei.sdno.unitoposervice.dao.v2.model.dataplane.UniTopoInvLinkPO;
import com.huawei.sdno.unitoposervice.external.rms.FdProxy;
import com.huawei.sdno.unitoposervice.model.CrossDomainLinkQuery;
import com.huawei.sdno.unitoposervice.model.TopoSingleCrossDomainLink;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * v2版本对ve-group的支持
 *
 */
@Component
public class PortForVEGroupLinkAppenderV2 implements ILinkInfoAppenderV2 {

    // 真实服务能力的长度为1，index=0
    private static final int SERVICE_CAPABILITY_NUM = 1;
    /**
     * Only the first entry of the parsed service capability list is read.
     */
    private static final int SERVICE_CAPABILITY_INDEX = 0;
    private static final String SUPPORTED_VPN_TECHTYPES = "supportedVpnTechTypes";
    private static final String SERVICE_TYPE = "serviceType";
    private static final String L2VPN = "L2VPN";
    private static final String L3VPN = "L3VPN";

    @Autowired
    private UniTopoInvLinkDao uniTopoInvLinkDao;

    /**
     * ve-group设置Ltp信息
     *
     * @param condition      查询条件
     * @param domainLinks    链路，更新其中的Ltp
     * @throws ServiceException 捕捉异常抛出
     */
    @Override
    public void append(CrossDomainLinkQuery condition, List<TopoSingleCrossDomainLink> domainLinks) throws ServiceException {

        // All three collections are filled in one pass. The sets drop duplicates, so an end shared
        // by two links is looked up only once.
        List<TopoSingleCrossDomainLink> veGroupLinkList = new ArrayList<>();
        Set<String> fdIdList = new HashSet<>();
        Set<String> veGroupIdList = new HashSet<>();
        domainLinks.stream().filter(crossLink -> "VEGroup".equalsIgnoreCase(crossLink.getLinkType()))
            .collect(Collectors.toList())
            .forEach(crossLink -> {
                veGroupLinkList.add(crossLink);
                fdIdList.add(crossLink.getRefAEnd());
                fdIdList.add(crossLink.getRefZEnd());
                veGroupIdList.add(crossLink.getResId());
            });

        // With no VEGroup links there are no ids, so the method returns before any remote or DAO
        // call.
        if (CollectionUtils.isEmpty(fdIdList)) {
            return;
        }
        // If no end records come back, every link is left unchanged.
        List<Map<String, Object>> fdList = FdProxy.queryFdByIdFromRSS(fdIdList);
        if (CollectionUtils.isEmpty(fdList)) {
            return;
        }
        List<UniTopoInvLinkPO> linkInfoList = uniTopoInvLinkDao.queryLinksByIds(false, Sets.newHashSet(veGroupIdList));

        adjustPortForVEGroupLink(linkInfoList, veGroupLinkList, fdList);
    }

    /**
     * ve-group设置Ltp信息
     *
     * @param linkInfoList    链路，查询其中的Ltp
     * @param veGroupLinkList 输入ve-group
     * @param fdList          FD列表
     * @throws ServiceException 捕捉异常抛出
     */
    private void adjustPortForVEGroupLink(List<UniTopoInvLinkPO> linkInfoList, List<TopoSingleCrossDomainLink> veGroupLinkList,
                                          List<Map<String, Object>> fdList) throws ServiceException {
        // Records are tried in order and the first true result stops the search for that link. A
        // parse failure becomes a ServiceException, which skips the remaining links, while links
        // already handled keep their changes.
        for (TopoSingleCrossDomainLink veGroupLink : veGroupLinkList) {
            for (Map<String, Object> fdObj : fdList) {
                try {
                    if (handlePortForVEGroupLink(linkInfoList, veGroupLink, fdObj)) {
                        break;
                    }
                } catch (IOException e) {
                    throw new ServiceException("jsonStr fromJson failed!", "jsonStr fromJson failed!", e);
                }
            }
        }
    }

    public static boolean handlePortForVEGroupLink(List<UniTopoInvLinkPO> linkInfoList, TopoSingleCrossDomainLink veGroupLink, Map<String, Object> fdObj) throws IOException {
        // The capability arrives as a JSON string. When it parses to an empty list, this record
        // cannot match and false sends the caller to the next record.
        List<Map<String, String>> serviceCapability = JsonUtil.fromJson((String) fdObj.get("serviceCapability"), new TypeReference<List<Map<String, String>>>() {
        });
        if (CollectionUtils.isEmpty(serviceCapability)) {
            return false;
        }

        // The serviceType values are gathered into a set, so duplicates collapse: entries L2VPN
        // and L2VPN give a set of size one.
        Map<String, String> serviceCapabilityObj = serviceCapability.get(SERVICE_CAPABILITY_INDEX);
        List<Map<String, Object>> supportedVpnTechTypes =
                JsonUtil.fromJson(serviceCapabilityObj.get(SUPPORTED_VPN_TECHTYPES), new TypeReference<List<Map<String, Object>>>() {
                });
        Set<String> serviceTypeSet = new HashSet<>();
        supportedVpnTechTypes.forEach(supportedVpnTechType -> serviceTypeSet.add((String) supportedVpnTechType.get(SERVICE_TYPE)));

        boolean result = false;

        // Only the A end is compared, ignoring case, so the record for the Z end never matches. A
        // record listing both L2VPN and L3VPN gives size two and is rejected.
        if (fdObj.get("resId").toString().equalsIgnoreCase(veGroupLink.getRefAEnd())
                && serviceTypeSet.size() == SERVICE_CAPABILITY_NUM) {

            // Linear search for the stored link with the same resource id, ignoring case.
            UniTopoInvLinkPO currentLink = null;
            for (UniTopoInvLinkPO linkObj : linkInfoList) {
                if (linkObj.getResId().equalsIgnoreCase(veGroupLink.getResId())) {
                    currentLink = linkObj;
                    break;
                }
            }

            // l2vpn
            if (currentLink != null && L2VPN.equalsIgnoreCase(new ArrayList<>(serviceTypeSet).get(0))) {

                // L2VPN keeps the stored orientation: stored A port goes to the A end, stored Z
                // port to the Z end.
                veGroupLink.setRefAEndLtp(currentLink.getRefAendPort());
                veGroupLink.setRefZEndLtp(currentLink.getRefZendPort());
                // l3vpn
            } else if (currentLink != null && L3VPN.equalsIgnoreCase(new ArrayList<>(serviceTypeSet).get(0))) {

                // L3VPN swaps them, so the stored Z port becomes the A-end Ltp.
                veGroupLink.setRefAEndLtp(currentLink.getRefZendPort());
                veGroupLink.setRefZEndLtp(currentLink.getRefAendPort());
            }

            // True is returned even when no stored link was found or the type is neither VPN kind,
            // so the caller stops searching and the link stays unchanged.
            result = true;
        }

        return result;
    }
}
