/*
 * Fetches full link details from the remote link service for a batch of resource ids and turns
 * them into TopoSingleLink models. The domain string picks one of four fetch-and-convert paths.
 * Each path asks LinkProxy for details of its own link kind. It then converts every returned link
 * using the shared status map and the stored inventory record that has the same resource id.
 */
package com.huawei.sdno.unitoposervice.business.v2.topolink.convert;

import com.google.common.collect.Lists;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.sdno.unitoposervice.dao.v2.model.dataplane.UniTopoInvLinkPO;
import com.huawei.sdno.unitoposervice.external.v2.rms.LinkProxy;
import com.huawei.sdno.unitoposervice.model.TopoSingleLink;
import com.huawei.sdno.unitoposervice.sync.v2.model.FixedNetworkLink;
import com.huawei.sdno.unitoposervice.sync.v2.model.IGPLink;
import com.huawei.sdno.unitoposervice.sync.v2.model.TELink;
import com.huawei.sdno.unitoposervice.sync.v2.model.VEGroupLink;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.springframework.stereotype.Component;

/**
 * 链路业务
 */
@Component
public class TopoSingleLinkBusinessV2 {

    /**
     * 链路查询
     *
     * @param domain    域类型
     * @param resIds    资源ID
     * @param status    状态Map
     * @param linkIdMap 拓扑链路Map
     * @return 查询结果
     * @throws ServiceException 查询异常
     */
    public List<TopoSingleLink> getLinksDetail(String domain, List<String> resIds, Map<String, String> status,
                                               Map<String, UniTopoInvLinkPO> linkIdMap)
            throws ServiceException {
        // Matching is exact and case sensitive, with the literal on the left so a null domain does
        // not throw; any value other than "TELink", "IGPLink" or "VEGroup", null included, falls
        // through to the fixed network path.
        if ("TELink".equals(domain)) {
            return getTELinkInfo(resIds, status, linkIdMap);
        } else if ("IGPLink".equals(domain)) {
            return getIGPLinkInfo(resIds, status, linkIdMap);
        } else if ("VEGroup".equals(domain)) {
            return getVEGroupInfo(resIds, status, linkIdMap);
        } else {
            return getFixedNetworkLinkInfo(resIds, status, linkIdMap);
        }
    }

    private List<TopoSingleLink> getTELinkInfo(List<String> resIds, Map<String, String> status,
                                               Map<String, UniTopoInvLinkPO> linkIdMap) throws ServiceException {
        // The output has one model per link the proxy returns, so its size follows the proxy's
        // answer rather than the length of resIds.
        List<TELink> teLinks = LinkProxy.getTELinkDetail(resIds);
        List<TopoSingleLink> topoLinks = Lists.newArrayList();
        // A link whose resource id has no entry in linkIdMap is converted with a null record;
        // collect keeps the proxy's order even though the mapping runs in parallel.
        topoLinks.addAll(teLinks.parallelStream().map(link -> link.convertTELink(linkIdMap.get(link.getResId()), status)).collect(Collectors.toList()));
        return topoLinks;
    }

    private List<TopoSingleLink> getIGPLinkInfo(List<String> resIds, Map<String, String> status,
                                                Map<String, UniTopoInvLinkPO> linkIdMap) throws ServiceException {
        List<IGPLink> igpLinks = LinkProxy.getIGPLinkDetail(resIds);
        List<TopoSingleLink> topoLinks = Lists.newArrayList();
        topoLinks.addAll(igpLinks.parallelStream().map(link -> link.convertIGPLink(linkIdMap.get(link.getResId()), status))
                .collect(Collectors.toList()));
        return topoLinks;
    }

    private List<TopoSingleLink> getVEGroupInfo(List<String> resIds, Map<String, String> status,
                                                Map<String, UniTopoInvLinkPO> linkIdMap) throws ServiceException {
        List<VEGroupLink> veGroupLinks = LinkProxy.getVEGroupDetail(resIds);
        List<TopoSingleLink> topoLinks = Lists.newArrayList();
        topoLinks.addAll(veGroupLinks.parallelStream().map(link -> link.convertVEGroup(linkIdMap.get(link.getResId()), status))
                .collect(Collectors.toList()));
        return topoLinks;
    }

    /**
     * 获取固定网络链路信息
     */
    private List<TopoSingleLink> getFixedNetworkLinkInfo(List<String> resIds, Map<String, String> status,
                                                         Map<String, UniTopoInvLinkPO> linkIdMap) throws ServiceException {
        List<FixedNetworkLink> fixedNetworkLinkList = LinkProxy.getFixedNetworkLinkDetail(resIds);
        List<TopoSingleLink> topoLinks = Lists.newArrayList();
        // Same pattern as the other three paths; the converted list is copied into a new
        // ArrayList, so callers get a mutable list.
        topoLinks.addAll(fixedNetworkLinkList.parallelStream()
                .map(link -> link.convertFixedNetworkLink(linkIdMap.get(link.getResId()), status))
                .collect(Collectors.toList()));
        return topoLinks;
    }
}
