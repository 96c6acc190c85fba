/*
 * Handles messages saying that NEs belong to a domain. Incoming payloads become DomainHasObjMsg
 * entries tagged as NE type. The domain-to-NE relations and NE node records are written into the
 * domain view, and after each merge the affected cross-domain links and edges are recalculated.
 * When subnet-mapping-domain configuration is on, relations are split into default, subnet and
 * normal domain groups, each written with its own rule. Otherwise relations are upserted directly
 * and domain-subnet relations are recomputed by DomainWithSubnetRelationCaculator. insertToView,
 * parseObjList and afterHandleResourceMsg override hooks of DomainHasObjAbstractHandler.
 */
package com.huawei.sdno.unitoposervice.sync.incremental.v2.msghandler;

import com.fasterxml.jackson.core.type.TypeReference;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.netmatrix.unicbb.model.resource.nce.FDNceDO;
import com.huawei.netmatrix.unicbb.model.resource.nce.MENceDO;
import com.huawei.netmatrix.unicbb.util.json.JsonUtil;
import com.huawei.sdno.unitoposervice.business.configuration.ConfigurationBusiness;
import com.huawei.sdno.unitoposervice.dao.model.NodeTypeEnum;
import com.huawei.sdno.unitoposervice.dao.v2.daos.dataplane.UniTopoInvLinkDao;
import com.huawei.sdno.unitoposervice.dao.v2.daos.view.domain.UniTopoDomainViewDao;
import com.huawei.sdno.unitoposervice.dao.v2.model.UniTopoNodeRelationPO;
import com.huawei.sdno.unitoposervice.dao.v2.model.UniTopoSuperNodePO;
import com.huawei.sdno.unitoposervice.dao.v2.model.builder.UniTopoSuperNodePOBuilder;
import com.huawei.sdno.unitoposervice.dao.v2.model.condition.TopoNodeRelationQueryCondition;
import com.huawei.sdno.unitoposervice.dao.v2.model.dataplane.CrossDomainLinkPO;
import com.huawei.sdno.unitoposervice.dao.v2.model.dataplane.UniTopoInvLinkPO;
import com.huawei.sdno.unitoposervice.external.rms.FdProxy;
import com.huawei.sdno.unitoposervice.external.rms.NeProxy;
import com.huawei.sdno.unitoposervice.sync.incremental.model.DomainHasObjMsg;
import com.huawei.sdno.unitoposervice.sync.incremental.model.NodeMsg;
import com.huawei.sdno.unitoposervice.sync.incremental.v2.MergeResult;
import com.huawei.sdno.unitoposervice.sync.incremental.v2.msghandler.domain.CrossLinkCaculator;
import com.huawei.sdno.unitoposervice.sync.incremental.v2.msghandler.domain.DomainHasObjAbstractHandler;
import com.huawei.sdno.unitoposervice.sync.incremental.v2.msghandler.domain.EdgeCaculator;
import com.huawei.sdno.unitoposervice.sync.incremental.v2.msghandler.subnet.DomainWithSubnetRelationCaculator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.compress.utils.Lists;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 网域包含网元消息处理
 *
 */
@Component
public class DomainHasNesV2Handler extends DomainHasObjAbstractHandler {
    /**
     * Passed as the first argument of queryLinksByRelatedResId in handleDomainHasNeAddMsg for
     * every per-NE link query.
     */
    private static final boolean IS_FROM_TEMP_DAO = false;

    private static final Logger LOGGER = LoggerFactory.getLogger(DomainHasNesV2Handler.class);

    @Autowired
    private UniTopoInvLinkDao uniTopoInvLinkDao;

    @Autowired
    private CrossLinkCaculator crossLinkCaculator;

    @Autowired
    private EdgeCaculator edgeCaculator;

    @Autowired
    private DomainWithSubnetRelationCaculator domainWithSubnetRelationCaculator;

    @Autowired
    private UniTopoDomainViewDao uniTopoDomainViewDao;

    /**
     * Relations are written first, by the configured rule, and then NE details are fetched so each
     * NE also gets a super-node view record.
     */
    @Override
    protected void insertToView(List<UniTopoNodeRelationPO> uniTopoNodeRelationPOList) throws ServiceException {
        if (ConfigurationBusiness.isConfigInSubnetMappingDomain()) {
            handleSubnetMappingDomainRelation(uniTopoNodeRelationPOList);
        } else {
            uniTopoDomainViewDao.insertOrUpdateRelationPO(uniTopoNodeRelationPOList);
        }

        // Every relation's child is an NE id, so this list holds the NEs whose node records must
        // be refreshed; duplicates are kept and handed to NeProxy as is.
        List<String> neIds = uniTopoNodeRelationPOList.parallelStream().map(UniTopoNodeRelationPO::getChildNodeResID)
            .collect(Collectors.toList());
        Map<String, MENceDO> rmserviceNEMap = NeProxy.queryNeInfoByIds(neIds, NodeMsg.getNEFields());

        // Built from the returned map's keys, so an NE the query did not return gets no node
        // record.
        List<UniTopoSuperNodePO> uniTopoSuperNodePoes = rmserviceNEMap.keySet().stream()
            .map(neid -> UniTopoSuperNodePOBuilder.newUniTopoSuperNEPO(rmserviceNEMap.get(neid)))
            .collect(Collectors.toList());
        uniTopoDomainViewDao.insertOrUpdateNodeViewPO(uniTopoSuperNodePoes);
    }

    // 按默认网域、透明网络域、普通网域分类处理关系
    private void handleSubnetMappingDomainRelation(List<UniTopoNodeRelationPO> uniTopoNodeRelationPOList)
        throws ServiceException {
        // Parent ids are collected into a set, so each domain is queried once even when many NEs
        // join it.
        Set<String> fdIds = uniTopoNodeRelationPOList.stream().map(data -> data.getParentNodeResID())
            .collect(Collectors.toSet());
        Map<String, FDNceDO> fdInfos = FdProxy.queryFdInfoByIds(new ArrayList<>(fdIds), NodeMsg.getDomainFields());
        // The values of this map are used as the set of default domain ids in the checks below and
        // in handleSubnetFdRelation.
        Map<String, String> ncdFdRelation = FdProxy.queryAllTopFdId();
        List<UniTopoNodeRelationPO> normalFdRelation = Lists.newArrayList();
        List<UniTopoNodeRelationPO> defaultFdRelation = Lists.newArrayList();
        List<UniTopoNodeRelationPO> subnetFdRelation = Lists.newArrayList();

        for (UniTopoNodeRelationPO relationPO : uniTopoNodeRelationPOList) {
            // The default-domain test comes first, so a default domain is never treated as a
            // subnet domain even if its info marks it as one.
            if (ncdFdRelation.values().contains(relationPO.getParentNodeResID())) {
                defaultFdRelation.add(relationPO);
            } else if (FdProxy.isSubnetDomain(fdInfos.get(relationPO.getParentNodeResID()))) {
                subnetFdRelation.add(relationPO);
            } else {
                normalFdRelation.add(relationPO);
            }
        }

        // Subnet relations must be processed before default ones. Example: a batch puts NE n1
        // under subnet domain S and default domain D. Subnet handling stores n1 under S, then
        // default handling finds n1 under a subnet domain in the database and skips its D
        // relation, so the subnet placement wins.
        handleSubnetFdRelation(subnetFdRelation, ncdFdRelation);
        handleDefaultFdRelation(defaultFdRelation);
        handleNormalFdRelation(normalFdRelation);
    }

    // 普通网域导入处理
    private void handleNormalFdRelation(List<UniTopoNodeRelationPO> normalFdRelation) throws ServiceException {
        // Normal-domain relations are upserted without checking existing ones; an empty group
        // writes nothing.
        if (CollectionUtils.isNotEmpty(normalFdRelation)) {
            LOGGER.warn("handleNormalFdRelation {}", JsonUtil.toJson(normalFdRelation));
            uniTopoDomainViewDao.insertOrUpdateRelationPO(normalFdRelation);
        }
    }

    // 默认网域导入处理
    private void handleDefaultFdRelation(List<UniTopoNodeRelationPO> defaultFdRelation) throws ServiceException {
        // Existing subnet-domain membership is checked before writing. Example: n1 stored under
        // subnet domain S and n2 under normal domain N both arrive for default domain D; only n2's
        // relation is upserted.
        if (CollectionUtils.isEmpty(defaultFdRelation)) {
            return;
        }

        // Reads every stored FD relation of these NEs, including relations written moments earlier
        // by handleSubnetFdRelation.
        List<UniTopoNodeRelationPO> dbRelations = getFdNeRelationByNes(defaultFdRelation);
        Map<String, FDNceDO> fdInfos = FdProxy.queryFdInfoByIds(
            dbRelations.stream().map(data -> data.getParentNodeResID()).collect(Collectors.toList()),
            NodeMsg.getDomainFields());

        Set<String> subNetFdNeIds = new HashSet<>();
        dbRelations.forEach(relation -> {
            if (FdProxy.isSubnetDomain(fdInfos.get(relation.getParentNodeResID()))) {
                subNetFdNeIds.add(relation.getChildNodeResID());
            }
        });

        // 默认网域导入业务：新建数据库关系，但是透明网络挂载父对象不变
        List<UniTopoNodeRelationPO> toInsertDBRelation = defaultFdRelation.stream()
            .filter(relation -> !subNetFdNeIds.contains(relation.getChildNodeResID()))
            .collect(Collectors.toList());

        LOGGER.warn("handleDefaultFdRelation {}", JsonUtil.toJson(toInsertDBRelation));

        uniTopoDomainViewDao.insertOrUpdateRelationPO(toInsertDBRelation);
    }

    // 透明网络域导入处理
    private void handleSubnetFdRelation(List<UniTopoNodeRelationPO> subnetFdRelation, Map<String, String> ncdFdRelation)
        throws ServiceException {
        if (CollectionUtils.isEmpty(subnetFdRelation)) {
            return;
        }
        // The NEs' stored FD relations are fetched so any that point at a default domain can be
        // removed.
        List<UniTopoNodeRelationPO> dbRelations = getFdNeRelationByNes(subnetFdRelation);

        // 已有父对象为默认网域的关系先删除，再插入新关系
        List<UniTopoNodeRelationPO> defaultFdRelations = dbRelations.stream()
            .filter(relation -> ncdFdRelation.values().contains(relation.getParentNodeResID()))
            .collect(Collectors.toList());

        LOGGER.warn("handleSubnetFdRelation insert relation is {}, delete relation is {}",
            JsonUtil.toJson(subnetFdRelation), JsonUtil.toJson(defaultFdRelations));

        // The delete must run before the insert so the NE is not left attached to both the default
        // domain and the subnet domain; stored relations to normal domains are not touched.
        uniTopoDomainViewDao.delete(defaultFdRelations);
        uniTopoDomainViewDao.insertOrUpdateRelationPO(subnetFdRelation);
    }

    // 查询DB关系
    private List<UniTopoNodeRelationPO> getFdNeRelationByNes(List<UniTopoNodeRelationPO> subnetFdRelation)
        throws ServiceException {
        // NE ids are deduplicated, and the query returns every stored relation whose child is one
        // of them and whose parent type is FD, whichever domain that is.
        Set<String> neIds = subnetFdRelation.stream().map(data -> data.getChildNodeResID()).collect(Collectors.toSet());
        TopoNodeRelationQueryCondition condition = new TopoNodeRelationQueryCondition();
        condition.setChildNodeResIDs(new ArrayList<>(neIds));
        condition.setParentNodeType(NodeTypeEnum.FD.getValue());
        return uniTopoDomainViewDao.queryRelationByCondition(condition);
    }

    @Override
    protected List<DomainHasObjMsg> parseObjList(String objList) {
        // The payload gives only domain-object pairs, so each parsed entry is stamped with the NE
        // node type for the later merge and view writes.
        List<DomainHasObjMsg> domainHasObjMsgs = JsonUtil.fromJson(objList,
            new TypeReference<List<DomainHasObjMsg>>() {});
        domainHasObjMsgs.forEach(msg -> msg.setNodeType(NodeTypeEnum.NE.getByteValue()));
        return domainHasObjMsgs;
    }


    @Override
    protected void afterHandleResourceMsg(MergeResult<DomainHasObjMsg> result) throws ServiceException {
        // The configuration is read once so the subnet recalculation and the link and edge
        // calculators see the same mode.
        boolean isConfigModel = ConfigurationBusiness.isConfigInSubnetMappingDomain();
        if (!isConfigModel) {
            // In the non-mapping mode, domain-subnet relations are recomputed here, removals
            // before additions, since insertToView then upserts relations directly.
            domainWithSubnetRelationCaculator.calculateFdSubnetRelationsForDeleteNeToDomain(result.getDelResourceList());
            domainWithSubnetRelationCaculator.calculateFdSubnetRelationsForAddNeToDomain(result.getAddResourceList());
        }

        // 处理domainHasNE新增消息，计算相关边和跨域链路
        handleDomainHasNeAddMsg(isConfigModel, new HashSet<>(result.getAddResourceList()));

        // 处理domainHasNE删除消息，计算相关边和跨域链路
        handleDomainHasNeDelMsg(new HashSet<>(result.getDelResourceList()));
    }

    /**
     * The cross-domain links removed by these deletions are computed first, and edges are
     * recalculated from exactly that list.
     */
    private void handleDomainHasNeDelMsg(Set<DomainHasObjMsg> domainHasObjMsgs) throws ServiceException {
        List<CrossDomainLinkPO> deletedCrossDomainLinks = crossLinkCaculator.calcDelLinks(domainHasObjMsgs);
        edgeCaculator.calcDelEdge(deletedCrossDomainLinks);
    }

    // 每个NE单独查询关联链路，两端网元都在集合中的链路会被重复计算
    private void handleDomainHasNeAddMsg(boolean isConfigModel, Set<DomainHasObjMsg> domainHasObjMsgSet)
        throws ServiceException {
        // The set removes repeated NE ids, but a link whose two ends are both in the set is still
        // fetched once per end.
        Set<String> neIdSet = domainHasObjMsgSet.stream().map(DomainHasObjMsg::getResId).collect(Collectors.toSet());
        if (CollectionUtils.isNotEmpty(neIdSet)) {
            LOGGER.warn("All change ne={}", neIdSet.toString());
            for (String neId : neIdSet) {
                // Stored links touching this NE are queried one NE at a time, so the number of
                // database calls grows with the number of added NEs.
                List<UniTopoInvLinkPO> linkPOList = uniTopoInvLinkDao.queryLinksByRelatedResId(IS_FROM_TEMP_DAO,
                    Collections.singletonList(neId));
                // Cross-domain links are calculated before edges for the same link list, and both
                // get the configuration mode.
                crossLinkCaculator.calcAddLinks(isConfigModel, linkPOList);
                edgeCaculator.calcAddEdge(isConfigModel, linkPOList);
            }
        }
    }
}
