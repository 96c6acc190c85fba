/*
 * Keeps stored cross-domain link rows in step with changes to domain membership. It deletes rows
 * whose A or Z end domain is an affected domain or one of its FD-type ancestors. It adds rows that
 * CrossDomainLinkCaculator computes from links, after filling in domain names. It sets each link's
 * contains-cross-domain flag to match the rows that remain. Edge handling goes to EdgeCaculator
 * after most additions and deletions. The isFromTempDao field, set through setFromTempDao, is
 * state shared by every caller and is read by many DAO calls, although several calls pass false
 * directly. The two recursive methods walk the relation tree downward from one domain, depth
 * first.
 */
package com.huawei.sdno.unitoposervice.sync.incremental.v2.msghandler.domain;

import com.google.common.collect.Lists;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.netmatrix.unicbb.model.resource.nce.FDNceDO;
import com.huawei.netmatrix.unicbb.util.collector.ListUtil;
import com.huawei.netmatrix.unicbb.util.json.JsonUtil;
import com.huawei.sdno.unitoposervice.dao.model.NodeTypeEnum;
import com.huawei.sdno.unitoposervice.dao.v2.daos.base.RelationPathAction;
import com.huawei.sdno.unitoposervice.dao.v2.daos.dataplane.UniTopoInvCrossLinkDao;
import com.huawei.sdno.unitoposervice.dao.v2.daos.dataplane.UniTopoInvLinkDao;
import com.huawei.sdno.unitoposervice.dao.v2.daos.dataplane.UniTopoInvRelationDao;
import com.huawei.sdno.unitoposervice.dao.v2.model.condition.TopoInvCrossLinkQueryCondition;
import com.huawei.sdno.unitoposervice.dao.v2.model.condition.TopoInvRelationQueryCondition;
import com.huawei.sdno.unitoposervice.dao.v2.model.condition.links.CrossDomainLinkKey;
import com.huawei.sdno.unitoposervice.dao.v2.model.dataplane.BaseResPO;
import com.huawei.sdno.unitoposervice.dao.v2.model.dataplane.CrossDomainLinkPO;
import com.huawei.sdno.unitoposervice.dao.v2.model.dataplane.UniTopoInvCrossLinkPO;
import com.huawei.sdno.unitoposervice.dao.v2.model.dataplane.UniTopoInvLinkPO;
import com.huawei.sdno.unitoposervice.dao.v2.model.dataplane.UniTopoInvRelationPO;
import com.huawei.sdno.unitoposervice.external.rms.FdProxy;
import com.huawei.sdno.unitoposervice.sync.business.CrossDomainLinkBaseCaculator;
import com.huawei.sdno.unitoposervice.sync.full.v2.cache.NodeAncestorCache;
import com.huawei.sdno.unitoposervice.sync.full.v2.synchronizer.dataplane.crossdomainlink.CrossDomainLinkCaculator;
import com.huawei.sdno.unitoposervice.sync.incremental.model.DomainHasObjMsg;
import com.huawei.sdno.unitoposervice.sync.incremental.model.NodeMsg;
import com.huawei.sdno.unitoposervice.sync.incremental.v2.model.builder.InvCrossDomainLinkBuilder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 跨域链路计算器
 *
 */
@Component
public class CrossLinkCaculator {
    private static final Logger LOGGER = LoggerFactory.getLogger(CrossLinkCaculator.class);

    /**
     * Batch size that addCrossDomainRecursionByFd passes to ListUtil.splitSet, so each link query
     * receives a bounded set of NE ids.
     */
    private static final int NE_NUM = 1000;

    @Autowired
    private UniTopoInvLinkDao topoLinkDao;

    @Autowired
    private UniTopoInvCrossLinkDao uniTopoInvCrossLinkDao;
    
    @Autowired
    private UniTopoInvRelationDao uniTopoInvRelationDao;
    @Autowired
    private UniTopoInvLinkDao uniTopoInvLinkDao;
    @Autowired
    private CrossDomainLinkCaculator crossDomainLinkCaculator;

    /**
     * Starts as false until setFromTempDao is called. The component is a Spring singleton by
     * default, so a value one caller sets stays in force for every later call on any thread.
     */
    private boolean isFromTempDao;

    @Autowired
    private EdgeCaculator edgeCaculator;

    @Autowired
    private CrossDomainLinkBaseCaculator crossDomainLinkBaseCaculator;


    /**
     * True when either end domain of the link is in the list. For example, the list [D1, D2] and a
     * link with A end D2 and Z end D9 gives true, because the A end matches.
     */
    private static boolean isRelationLink(List<String> allSpecifyDomainIds, CrossDomainLinkPO linkPO) {
        return allSpecifyDomainIds.contains(linkPO.getRefAendDomain()) || allSpecifyDomainIds
                .contains(linkPO.getRefZendDomain());
    }

    /**
     * 计算要删除的链路
     *
     * @param domainHasObjMsgSet
     * @return
     */
    public List<CrossDomainLinkPO> calcDelLinks(Set<DomainHasObjMsg> domainHasObjMsgSet) throws ServiceException {
        // For each message, this collects the flagged links that touch the message's resource and
        // loads their cross-domain link keys. It keeps the keys whose end domains include the
        // parent domain or an ancestor. It deletes all kept keys in one call, then rechecks the
        // flags of the collected links.
        List<CrossDomainLinkPO> needDelCrossDomainLinkPOS = new ArrayList<>();
        List<UniTopoInvLinkPO> allCrossDomainLinks = new ArrayList<>();
        //需要修改为跨与不跨的链路
        for (DomainHasObjMsg domainHasObjMsg : domainHasObjMsgSet) {

            // Queries with the single resource id carried by the message.
            List<UniTopoInvLinkPO> linkPOList =
                    uniTopoInvLinkDao.queryLinksByRelatedResId(isFromTempDao, Arrays.asList(domainHasObjMsg.getResId()));
            // Boolean.TRUE.equals treats a null flag as false, so links whose flag was never set
            // are not considered.
            List<UniTopoInvLinkPO> crossDomainLinks =
                    linkPOList.stream().filter(link -> Boolean.TRUE.equals(link.getIsContainCrossDomainLink()))
                            .collect(Collectors.toList());
            // Kept for the second pass, which may clear these links' flags once their cross-link
            // rows are gone.
            allCrossDomainLinks.addAll(crossDomainLinks);
            List<String> linkResIds = BaseResPO.buildIDList(crossDomainLinks);
            //link转换为待删除的crosslink
            List<CrossDomainLinkPO> crossDomainLinkPOS =
                    uniTopoInvCrossLinkDao.queryCrossDomainLinkKeysByLinkIds(false, linkResIds);

            // The parent domain can have several ancestor paths, and each path's ids are appended.
            // A new NodeAncestorCache per message means lookups are not reused across messages.
            List<List<String>> fdAncestorTrees =
                    RelationPathAction.queryNeAncestorTrees(domainHasObjMsg.getParentResId(), NodeTypeEnum.FD,
                            new NodeAncestorCache(), uniTopoInvRelationDao, false);

            // The parent goes in first, so the direct domain still counts when it has no
            // ancestors. Duplicate ids do no harm, because the list is only used for contains
            // checks.
            List<String> fdIds = Lists.newArrayList(domainHasObjMsg.getParentResId());
            fdAncestorTrees.forEach(fdAncestorTree -> fdIds.addAll(fdAncestorTree));

            //关联的祖先域也构成跨域链路

            needDelCrossDomainLinkPOS.addAll(filterNeedDelCrossLink(fdIds, crossDomainLinkPOS));
        }
        // Skips the delete call and the log when nothing matched.
        if (CollectionUtils.isNotEmpty(needDelCrossDomainLinkPOS)) {
            LOGGER.warn("Delete CrossLink for{}.", JsonUtil.toJson(needDelCrossDomainLinkPOS));
            uniTopoInvCrossLinkDao.deleteByKeys(isFromTempDao, needDelCrossDomainLinkPOS);
        }


        List<UniTopoInvLinkPO> allNeedChangeCrossFlagLinks = new ArrayList<>();
        //已无跨域链路的链路，取消跨域标记
        for (UniTopoInvLinkPO crossLinkLink : allCrossDomainLinks) {
            // This check runs after the delete above, so it sees the state after deletion. A page
            // of size 1 from index 0 is enough to tell whether any cross-link row is left for this
            // link id.
            TopoInvCrossLinkQueryCondition condition = new TopoInvCrossLinkQueryCondition();
            condition.setResIds(Arrays.asList(crossLinkLink.getResId()));
            condition.setPageSize(1);
            condition.setStartIndex(0);
            List<UniTopoInvCrossLinkPO> uniTopoInvCrossLinkPOList =
                    uniTopoInvCrossLinkDao.getLinks(isFromTempDao, condition);
            // No remaining row means the link no longer carries cross-domain links, so its flag is
            // cleared in memory and the link is queued for one batch update.
            if (CollectionUtils.isEmpty(uniTopoInvCrossLinkPOList)) {
                crossLinkLink.setIsContainCrossDomainLink(false);
                allNeedChangeCrossFlagLinks.add(crossLinkLink);
            }

        }
        if (CollectionUtils.isNotEmpty(allNeedChangeCrossFlagLinks)) {
            LOGGER.info("Delete CrossLink for{}.", allNeedChangeCrossFlagLinks.toString());
            uniTopoInvLinkDao.updateAttribute(false, allNeedChangeCrossFlagLinks);
        }

        // Returns only the deleted keys; the flag updates are not reflected in the result.
        return needDelCrossDomainLinkPOS;
    }

    private List<CrossDomainLinkPO> filterNeedDelCrossLink(List<String> domainIds,
            List<CrossDomainLinkPO> crossDomainLinkPOS) throws ServiceException {
        return crossDomainLinkPOS.stream().filter(po -> isRelationLink(domainIds, po)).collect(Collectors.toList());
    }

    /**
     * 计算要新增的链路
     *
     * @param linkPOList
     * @throws ServiceException
     */
    public void calcAddLinks(boolean isSubnetConvergence, List<UniTopoInvLinkPO> linkPOList) throws ServiceException {
        Set<CrossDomainLinkKey> crossDomainLinkKeys;
        // Only the subnet-convergence branch creates edges right away from the computed keys; the
        // other branch computes keys without any edge handling.
        if (isSubnetConvergence) {
            //计算要增加的
            LOGGER.warn("Start calcCrossLink crosslink in SubnetConfig.");
            crossDomainLinkKeys = crossDomainLinkCaculator.calcCrossLinkInSubnetConfig(linkPOList, false, true);            
            edgeCaculator.handlerNewEdgeByCrossLink(crossDomainLinkKeys);
        } else {
            //计算要增加的
            LOGGER.warn("Start calcCrossLink crosslink not in SubnetConfig.");
            crossDomainLinkKeys = crossDomainLinkCaculator.calcCrossLinkNotInSubnetConfig(linkPOList, false);
        }
        // When no keys are computed, nothing is stored and the flags of the given links are left
        // as they are.
        if (CollectionUtils.isNotEmpty(crossDomainLinkKeys)) {
            LOGGER.warn("Fnish to caclc cross domain link for{}.", JsonUtil.toJson(crossDomainLinkKeys));
            mergeCrossLinkToDB(crossDomainLinkKeys);
            //更新是否跨域
            updateLinkCrossFlag(linkPOList);
        }
    }

    /**
     * Recomputes each link's flag through CrossDomainLinkBaseCaculator and queues only the links
     * whose stored flag is null or differs. For example, stored true and computed true is skipped,
     * while stored null and computed false is written as false.
     */
    private void updateLinkCrossFlag(List<UniTopoInvLinkPO> linkPOList) throws ServiceException {
        List<UniTopoInvLinkPO> pos = new LinkedList<>();
        for (UniTopoInvLinkPO linkPO : linkPOList) {

            boolean isCrossDomain =
                    crossDomainLinkBaseCaculator.isCrossDomainLink(isFromTempDao, linkPO);
            if (linkPO.getIsContainCrossDomainLink() != null && linkPO.getIsContainCrossDomainLink().equals(isCrossDomain)) {
                continue;
            }
            linkPO.setIsContainCrossDomainLink(isCrossDomain);
            pos.add(linkPO);
        }

        if (CollectionUtils.isNotEmpty(pos)) {
            LOGGER.warn("Update link[{}] to crossdomain link.", pos.toString());

            // One batch update for all changed links, using the shared isFromTempDao flag.
            topoLinkDao.updateAttribute(isFromTempDao, pos);
        }
    }

    /**
     * Collects both end domain ids of every key so that all names come from a single remote
     * lookup. It converts the keys to rows, fills in source and sink names, and upserts only the
     * rows where both names are non-empty.
     */
    public void mergeCrossLinkToDB(Set<CrossDomainLinkKey> crossDomainLinkKeys) throws ServiceException {
        Set<String> allDomainId = new HashSet<>();
        for (CrossDomainLinkKey crossDomainLinkKey : crossDomainLinkKeys) {
            allDomainId.add(crossDomainLinkKey.getADomainId());
            allDomainId.add(crossDomainLinkKey.getZDomainId());
        }
        List<UniTopoInvCrossLinkPO> pos =
                crossDomainLinkKeys.stream().map(key -> key.toUniTopoInvCrossLinkPO()).collect(Collectors.toList());
        Map<String, String> domainNameMap = getDomainName(allDomainId);
        pos.stream().forEach(po -> {
            // A domain that is missing from the lookup gets "", which the filter below then drops.
            po.setSinkDomainName(domainNameMap.getOrDefault(po.getSinkDomainId(), ""));
            po.setSourceDomainName(domainNameMap.getOrDefault(po.getSourceDomainId(), ""));
        });
        // A row whose name came back null or empty is left out of the upsert, so no stored row
        // lacks a domain name.
        uniTopoInvCrossLinkDao.insertOrUpdate(isFromTempDao,
                pos.stream().filter(link -> StringUtils.isNotEmpty(link.getSourceDomainName()) && StringUtils
                        .isNotEmpty(link.getSinkDomainName())).collect(Collectors.toList()));
    }

    /**
     * 查询域名称
     *
     * @param allDomainId
     * @return
     * @throws ServiceException
     */
    private Map<String, String> getDomainName(Set<String> allDomainId) throws ServiceException {
        // One remote query for all ids. Ids missing from the returned map get no entry here, and a
        // null name is stored as null.
        Map<String, String> domainNameMap = new HashMap<>();
        Map<String, FDNceDO> fdNceDOMap =
                FdProxy.queryFdInfoByIds(Lists.newArrayList(allDomainId), NodeMsg.getDomainFields());
        fdNceDOMap.entrySet().forEach(data -> {
            domainNameMap.put(data.getKey(), data.getValue().getName());
        });
        return domainNameMap;
    }

    /**
     * 处理update消息中删除的resource
     *
     * @param delResourceList
     */
    public void handleDelCrossLinkInDomainHasDomainDel(List<DomainHasObjMsg> delResourceList) {
        // Handles each deleted membership message on its own. A ServiceException is logged and the
        // loop moves on to the next message. The first query finds the link ids with a row
        // touching the removed resource. The second query narrows to those link ids and to the
        // resource, its parent and the parent's FD ancestors.
        for (DomainHasObjMsg delResource : delResourceList) {
            try {
                TopoInvCrossLinkQueryCondition condition = new TopoInvCrossLinkQueryCondition();
                condition.setDomainIdList(Arrays.asList(delResource.getResId()));
                condition.setMatchType("OR");
                List<CrossDomainLinkPO> crossDomainLinkPOS =
                        uniTopoInvCrossLinkDao.getCrossDomainLinks(false, condition);
                Set<String> linkIds = crossDomainLinkPOS.stream().map(data -> data.getResId()).collect(Collectors.toSet());
                // Nothing references the removed resource, so the ancestor lookup and the delete
                // are skipped.
                if (CollectionUtils.isEmpty(linkIds)) {
                    continue;
                }
                List<List<String>> fdAncestorTrees =
                        RelationPathAction.queryNeAncestorTrees(delResource.getParentResId(), NodeTypeEnum.FD,
                                new NodeAncestorCache(), uniTopoInvRelationDao, false);
                List<String> fdIds =
                        Lists.newArrayList(delResource.getResId(), delResource.getParentResId());
                fdAncestorTrees.forEach(fdAncestorTree -> fdIds.addAll(fdAncestorTree));
                // A fresh condition is used so that settings from the first query do not carry
                // over.
                condition = new TopoInvCrossLinkQueryCondition();
                condition.setDomainIdList(fdIds);
                condition.setMatchType("OR");
                condition.setResIds(new ArrayList<>(linkIds));
                crossDomainLinkPOS = uniTopoInvCrossLinkDao.getCrossDomainLinks(false, condition);

                LOGGER.warn("To delete cross domain link:{}", JsonUtil.toJson(crossDomainLinkPOS));
                // Rows are deleted before edges are recalculated, and EdgeCaculator receives the
                // same rows.
                uniTopoInvCrossLinkDao.deleteByKeys(false, crossDomainLinkPOS);
                //边计算
                edgeCaculator.calcDelEdge(crossDomainLinkPOS);

            } catch (ServiceException e) {
                // Logs the stack trace with an empty message; processing continues with the next
                // resource.
                LOGGER.error("", e);
            }
        }
    }

    /**
     * 递归删除该域及其子域下的跨域链路
     *
     * @param fdId
     * @throws ServiceException
     */
    public void deleteCrossDomainRecursionByFd(String fdId) throws ServiceException {
        LOGGER.warn("begin to deleteCrossDomainRecursionByFd, fdId is {}", fdId);
        // 根据域id查询跨域链路并删除
        deleteCrossDomainByFd(Arrays.asList(fdId));
        // 查询下一层子域
        TopoInvRelationQueryCondition condition = new TopoInvRelationQueryCondition();
        condition.setParentResIds(Arrays.asList(fdId));
        // Only FD-typed children are followed; other child types are not visited.
        condition.setChildType(NodeTypeEnum.FD.getValue());
        List<UniTopoInvRelationPO> uniTopoInvRelationPOS =
                uniTopoInvRelationDao.queryRelationsByParentResIds(isFromTempDao, condition);

        if (CollectionUtils.isEmpty(uniTopoInvRelationPOS)) {
            return;
        }
        // A Set removes duplicate child ids, so each child is recursed into once per level.
        Set<String> fdIds =
                uniTopoInvRelationPOS.stream()
                        .map(data -> data.getChildObjId()).collect(Collectors.toSet());
        // 根据子域id查询跨域链路直接删除
        deleteCrossDomainByFd(new ArrayList<>(fdIds));

        for (String fdResId : fdIds) {
            deleteCrossDomainRecursionByFd(fdResId);
        }
    }

    /**
     * Deletes every cross-domain link row that the OR-matched domain list returns, then hands the
     * same rows to EdgeCaculator for edge removal.
     */
    private void deleteCrossDomainByFd(List<String> fdIds) throws ServiceException {
        TopoInvCrossLinkQueryCondition condition = new TopoInvCrossLinkQueryCondition();
        condition.setDomainIdList(fdIds);
        condition.setMatchType("OR");
        List<CrossDomainLinkPO> crossDomainLinkPOS =
                uniTopoInvCrossLinkDao.getCrossDomainLinks(false, condition);
        LOGGER.warn("DELETE CROSS DOMAIN LINK: {}", JsonUtil.toJson(crossDomainLinkPOS));
        uniTopoInvCrossLinkDao.deleteByKeys(false, crossDomainLinkPOS);
        //边计算
        edgeCaculator.calcDelEdge(crossDomainLinkPOS);
    }

    /**
     * 递归计算并添加该域及其子域下的跨域链路
     *
     * @param fdId
     * @throws ServiceException
     */
    public void addCrossDomainRecursionByFd(String fdId) throws ServiceException {
        LOGGER.warn("begin to addCrossDomainRecursionByFd, fdId is {}", fdId);
        //计算当前域组成的跨域链路
        TopoInvRelationQueryCondition condition = new TopoInvRelationQueryCondition();
        // No child-type filter here: every direct child is read, then sorted into NE ids and FD
        // ids. Children of any other type are ignored.
        condition.setParentResIds(Arrays.asList(fdId));
        List<UniTopoInvRelationPO> uniTopoInvRelationPOS =
                uniTopoInvRelationDao.queryRelationsByParentResIds(isFromTempDao, condition);
        Set<String> fdIds = new HashSet<>();
        Set<String> neIds = new HashSet<>();
        uniTopoInvRelationPOS.forEach(relation -> {
            if (relation.getChildObjType() == NodeTypeEnum.NE.getValue()) {
                neIds.add(relation.getChildObjId());
            }
            if (relation.getChildObjType() == NodeTypeEnum.FD.getValue()) {
                fdIds.add(relation.getChildObjId());
            }
        });
        // Works through the NE ids in batches of NE_NUM. For each batch it loads links, computes
        // keys, builds rows, upserts them and creates edges. No domain-name lookup or filtering
        // happens on this path.
        List<Set<String>> batchNeIds = ListUtil.splitSet(neIds, NE_NUM);
        for (Set<String> bacthNeId : batchNeIds) {
            //根据网元查询链路
            List<UniTopoInvLinkPO> linkPOList =
                    uniTopoInvLinkDao.queryLinksByRelatedResId(isFromTempDao, new ArrayList<>(bacthNeId));
            //计算链路
            Set<CrossDomainLinkKey> crossDomainLinkKeys =
                    crossDomainLinkCaculator.calcCrossLinkInSubnetConfig(linkPOList, isFromTempDao, true);
            List<UniTopoInvCrossLinkPO> toAddCrossLink = InvCrossDomainLinkBuilder.batchBuild(crossDomainLinkKeys);
            LOGGER.warn("add crossDomainLink data {}", JsonUtil.toJson(toAddCrossLink));
            uniTopoInvCrossLinkDao.insertOrUpdate(isFromTempDao, toAddCrossLink);
            edgeCaculator.handlerNewEdgeByCrossLink(crossDomainLinkKeys);
        }

        // A domain without FD children ends the recursion after its own NEs are processed.
        if (CollectionUtils.isEmpty(fdIds)) {
            return;
        }
        for (String fdResId : fdIds) {
            addCrossDomainRecursionByFd(fdResId);
        }

    }

    /**
     * Affects every later method that reads isFromTempDao, so it should be set before those
     * methods are called.
     */
    public void setFromTempDao(boolean isFromTempDao) {
        this.isFromTempDao = isFromTempDao;
    }
}
