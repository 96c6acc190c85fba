/*
 * Answers cross-domain link queries by building a TopoInvCrossLinkQueryCondition from the request
 * and returning an empty result when it filters on neither resource ids nor domain ids. Otherwise
 * it widens the domain ids with nested forwarding domains, reads the links and their total count
 * from UniTopoInvCrossLinkDao, and converts them with TopoLinkModelConverter. The detail query
 * first resolves its link ids, either taken straight from the request or looked up through
 * EdgeAndLinkRelationBusiness from a view edge id and view type. queryCrossDomainLinks skips both
 * the emptiness check and the domain widening and passes the caller's condition straight to the
 * DAO.
 */
package com.huawei.sdno.unitoposervice.business.v2.topolink;

import com.google.common.collect.Lists;
import com.google.common.collect.Sets;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.netmatrix.unicbb.model.resource.ForwardingDomainMO;
import com.huawei.netmatrix.unicbb.proxy.rmservice.invdao.proxy.FDProxy;
import com.huawei.sdno.unitoposervice.business.configuration.ConfigurationBusiness;
import com.huawei.sdno.unitoposervice.business.v2.topolink.convert.TopoLinkModelConverter;
import com.huawei.sdno.unitoposervice.dao.v2.daos.dataplane.UniTopoInvCrossLinkDao;
import com.huawei.sdno.unitoposervice.dao.v2.model.condition.TopoEdgeAndLinkRelationQueryCondition;
import com.huawei.sdno.unitoposervice.dao.v2.model.condition.TopoInvCrossLinkQueryCondition;
import com.huawei.sdno.unitoposervice.dao.v2.model.dataplane.CrossDomainLinkPO;
import com.huawei.sdno.unitoposervice.model.CrossDomainLinkDetailQuery;
import com.huawei.sdno.unitoposervice.model.CrossDomainLinkQuery;
import com.huawei.sdno.unitoposervice.model.TopoCrossDomainLinkResult;
import com.huawei.sdno.unitoposervice.model.TopoSingleCrossDomainLink;

import java.util.Collections;
import java.util.List;
import java.util.Set;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 跨域链路查询
 */
@Component
public class CrossDomainLinkQueryBusiness {
    private static final Logger LOGGER = LoggerFactory.getLogger(CrossDomainLinkQueryBusiness.class);
    @Autowired
    private UniTopoInvCrossLinkDao uniTopoInvCrossLinkDao;
    @Autowired
    private TopoLinkModelConverter topoLinkModelConverter;
    @Autowired
    private EdgeAndLinkRelationBusiness edgeAndLinkRelationBusiness;

    /**
     * 获取跨域链路信息
     *
     * @param detailQueryCondition 查询条件
     * @return 跨域链路信息
     * @throws ServiceException 远程操作异常
     */
    public TopoCrossDomainLinkResult getCrossDomainLinkDetail(CrossDomainLinkDetailQuery detailQueryCondition)
            throws ServiceException {
        // loadCondition puts the resolved link ids into resIds before the emptiness check below,
        // so a detail query that gives only an edge can still pass that check.
        TopoInvCrossLinkQueryCondition condition = loadCondition(detailQueryCondition);
        // isEmptyQueryCondition returns true when both resource ids and domain ids are empty, so a
        // condition with no filter at all yields an empty result instead of querying every
        // cross-domain link.
        if (isEmptyQueryCondition(condition)) {
            return new TopoCrossDomainLinkResult();
        }
        // Must run after the emptiness check and before both DAO calls, so the list query and the
        // count query see the same widened domain list.
        updateDomainIdWithNestedFd(condition);
        List<CrossDomainLinkPO> domainLinks = uniTopoInvCrossLinkDao.getCrossDomainLinks(false, condition);
        // The total comes from a separate count query over the same condition rather than from
        // domainLinks.size().
        int total = uniTopoInvCrossLinkDao.countCrossDomainLinks(false, condition);
        return topoLinkModelConverter.toTopoCrossDomainLinkResult(domainLinks, total, detailQueryCondition);
    }

    /**
     * 获取跨域链路端点信息
     *
     * @param queryCondition 查询跨域链路的条件
     * @return 跨域链路
     * @throws ServiceException dao 或者远程接口调用异常
     */
    public TopoCrossDomainLinkResult getCrossDomainLinks(CrossDomainLinkQuery queryCondition) throws ServiceException {
        TopoInvCrossLinkQueryCondition condition = new TopoInvCrossLinkQueryCondition(queryCondition);
        // Same guard as the detail query, but here resIds come only from what the constructor
        // takes from queryCondition; no edge lookup is done.
        if (isEmptyQueryCondition(condition)) {
            return new TopoCrossDomainLinkResult();
        }
        updateDomainIdWithNestedFd(condition);
        // The start time is taken before both the list query and the count query, so the logged
        // cost covers both.
        long currentTime = System.currentTimeMillis();
        List<CrossDomainLinkPO> domainLinks = uniTopoInvCrossLinkDao.getCrossDomainLinks(false, condition);
        int total = uniTopoInvCrossLinkDao.countCrossDomainLinks(false, condition);
        LOGGER.warn("Query link size {} , costTime {} ms", domainLinks.size(), getCostTime(currentTime));
        return topoLinkModelConverter.toTopoCrossDomainLinkResult(domainLinks, total, queryCondition);
    }

    /**
     * Returns the milliseconds elapsed since currentTime, which must be a System.currentTimeMillis
     * reading.
     */
    private long getCostTime(long currentTime) {
        return System.currentTimeMillis() - currentTime;
    }

    /**
     * 查询跨域链路信息
     *
     * @param condition 查询条件
     * @param isBwUtilization 是否需要查询带宽综合利用率
     * @return 跨域链路
     * @throws ServiceException 远程操作异常
     */
    public List<TopoSingleCrossDomainLink> queryCrossDomainLinks(TopoInvCrossLinkQueryCondition condition,
            boolean isBwUtilization)
            throws ServiceException {
        // Uses the condition exactly as given: there is no emptiness check and no nested-domain
        // widening, so the caller must supply any filtering.
        List<CrossDomainLinkPO> domainLinks = uniTopoInvCrossLinkDao.getCrossDomainLinks(false, condition);

        return topoLinkModelConverter.toTopoSingleCrossDomainLinks(domainLinks, isBwUtilization);
    }

    // 将嵌套FD的ID补充到查询条件的域ID列表中
    private void updateDomainIdWithNestedFd(TopoInvCrossLinkQueryCondition condition) throws ServiceException {
        // When subnets are configured to map to domains, the domain list is left as given and no
        // nested forwarding domains are looked up.
        if (ConfigurationBusiness.isConfigInSubnetMappingDomain()) {
            return;
        }
        List<ForwardingDomainMO> fds = FDProxy
                .getNestedForwardingDomain(condition.getDomainIdList(), false);
        // Seeding the set with the requested ids keeps them in the result and removes duplicates.
        // For example, requested [A, B] plus nested fd ids [B, C] gives {A, B, C}.
        Set<String> fdIdSet = Sets.newHashSet(condition.getDomainIdList());
        if (CollectionUtils.isNotEmpty(fds)) {
            for (ForwardingDomainMO fd : fds) {
                if (CollectionUtils.isNotEmpty(fd.getFdIDs())) {
                    fdIdSet.addAll(fd.getFdIDs());
                }
            }
        }
        // The list is rebuilt from a HashSet, so its order no longer follows the request order.
        condition.setDomainIdList(Lists.newArrayList(fdIdSet));
    }

    /**
     * A condition is empty only when both lists are null or empty; one non-empty list is enough to
     * run the query.
     */
    private boolean isEmptyQueryCondition(TopoInvCrossLinkQueryCondition condition) {
        return CollectionUtils.isEmpty(condition.getResIds()) && CollectionUtils
                .isEmpty(condition.getDomainIdList());
    }

    private TopoInvCrossLinkQueryCondition loadCondition(CrossDomainLinkDetailQuery detailCondition)
            throws ServiceException {
        TopoInvCrossLinkQueryCondition condition = new TopoInvCrossLinkQueryCondition(detailCondition);
        // setResIds then overwrites resIds with the resolved ids, which may be an empty list.
        List<String> linkIds = getLinkIds(detailCondition);
        condition.setResIds(linkIds);
        return condition;
    }

    private List<String> getLinkIds(CrossDomainLinkDetailQuery detailCondition) throws ServiceException {
        // Explicit link ids take precedence, and the edge id and view type are then ignored.
        if (CollectionUtils.isNotEmpty(detailCondition.getLinkIdList())) {
            return detailCondition.getLinkIdList();
        }
        String edgeId = detailCondition.getEdgeId();
        String viewType = detailCondition.getViewType();
        // Both the edge id and the view type must be non-empty to resolve links through the view's
        // edge-to-link relation; if either is missing, this falls through to the empty list.
        if (StringUtils.isNotEmpty(edgeId) && StringUtils.isNotEmpty(viewType)) {
            TopoEdgeAndLinkRelationQueryCondition relationCondition =
                    new TopoEdgeAndLinkRelationQueryCondition(edgeId);
            return edgeAndLinkRelationBusiness.getLinkIdsByEdgeId(viewType, relationCondition);
        }
        // With an empty list, resIds stays empty, so the query runs on domain ids alone, or
        // returns an empty result if there are none.
        return Collections.emptyList();
    }
}
