/*
 * Turns a set of cross-domain link keys into cross-link rows that carry both endpoint domain ids
 * and FD names. It first collects every endpoint domain id, then fetches all those FDs in one
 * remote query, then maps each key to a row. Last, it drops any row where either name is empty. A
 * failing query throws ServiceException to the caller before any row is built.
 */
package com.huawei.sdno.unitoposervice.sync.incremental.v2.model.builder;

import com.google.common.collect.Lists;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.netmatrix.unicbb.model.resource.nce.FDNceDO;
import com.huawei.sdno.unitoposervice.dao.v2.model.condition.links.CrossDomainLinkKey;
import com.huawei.sdno.unitoposervice.dao.v2.model.dataplane.UniTopoInvCrossLinkPO;
import com.huawei.sdno.unitoposervice.external.rms.FdProxy;
import com.huawei.sdno.unitoposervice.sync.incremental.model.NodeMsg;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;

/**
 * 跨域链路表po 构造器
 */
public final class InvCrossDomainLinkBuilder {

    private InvCrossDomainLinkBuilder() {}

    /**
     * 跨域链路拓扑链路数据构造
     *
     * @param crossDomainLinkKeys 跨域链路数据支持批量构造
     * @return 跨域链路拓扑链路数据
     * @throws ServiceException 远程服务异常
     */
    public static List<UniTopoInvCrossLinkPO> batchBuild(Set<CrossDomainLinkKey> crossDomainLinkKeys)
            throws ServiceException {
        // A set, so a domain shared by several links, or used at both ends of one link, is queried
        // only once.
        Set<String> domainIds = new HashSet<>();

        crossDomainLinkKeys.stream().forEach(crossDomainLink -> {
            domainIds.add(crossDomainLink.getADomainId());
            domainIds.add(crossDomainLink.getZDomainId());
        });
        // One batch query fetches only the fields that NodeMsg.getDomainFields names. The result
        // is looked up by domain id, and an id absent from the map counts as an unresolved FD.
        Map<String, FDNceDO> fdNceDOMap = FdProxy.queryFdInfoByIds(Lists.newArrayList(domainIds),
                NodeMsg.getDomainFields());

        // 查询不到FD时域名置为""，随后过滤掉任一端域名为空的链路
        List<UniTopoInvCrossLinkPO> crossDomainLink = crossDomainLinkKeys.stream()
                .map(crossDomain -> {
                    UniTopoInvCrossLinkPO uniTopoInvCrossLinkPO = new UniTopoInvCrossLinkPO();

                    uniTopoInvCrossLinkPO.setResId(crossDomain.getLinkResId());
                    uniTopoInvCrossLinkPO.setSourceDomainId(crossDomain.getADomainId());
                    // A missing FD yields an empty name instead of a null dereference, and that
                    // empty name marks the row for removal below.
                    uniTopoInvCrossLinkPO.setSourceDomainName(
                            Objects.nonNull(fdNceDOMap.get(crossDomain.getADomainId()))
                                    ? fdNceDOMap.get(crossDomain.getADomainId()).getName() : "");
                    uniTopoInvCrossLinkPO.setSinkDomainId(crossDomain.getZDomainId());
                    uniTopoInvCrossLinkPO.setSinkDomainName(
                            Objects.nonNull(fdNceDOMap.get(crossDomain.getZDomainId()))
                                    ? fdNceDOMap.get(crossDomain.getZDomainId()).getName() : "");

                    return uniTopoInvCrossLinkPO;
                }).collect(Collectors.toList());

        // Example: if a link's A end resolves to a named FD but its Z end is absent from the map,
        // the sink name is "" and the link is dropped. A resolved FD whose name is null or empty
        // is dropped the same way.
        return crossDomainLink.stream().filter(link -> StringUtils.isNotEmpty(link.getSinkDomainName()) && StringUtils
                .isNotEmpty(link.getSourceDomainName())).collect(Collectors.toList());
    }
}
