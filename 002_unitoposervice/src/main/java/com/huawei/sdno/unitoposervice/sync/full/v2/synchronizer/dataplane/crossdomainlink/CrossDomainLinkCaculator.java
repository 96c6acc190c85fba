/*
 * Derives cross-domain link keys from inventory links. For each link, the FD ancestors of its
 * A-end and Z-end nodes are read from the relation table, and each pair of differing domains
 * becomes a key of link id, Z-side domain and A-side domain. One mode pairs only the direct FD
 * parents of the two ends. The other compares whole ancestor paths level by level and can first
 * drop paths whose top is a subnet domain. Links are processed on a parallel stream, so results go
 * into thread-safe collections, and a failed lookup skips only the affected link.
 */
package com.huawei.sdno.unitoposervice.sync.full.v2.synchronizer.dataplane.crossdomainlink;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.netmatrix.unicbb.model.resource.nce.FDNceDO;
import com.huawei.sdno.unitoposervice.business.v2.topolink.edge.EdgeCalculator;
import com.huawei.sdno.unitoposervice.dao.model.NodeTypeEnum;
import com.huawei.sdno.unitoposervice.dao.v2.daos.base.RelationPathAction;
import com.huawei.sdno.unitoposervice.dao.v2.daos.dataplane.UniTopoInvRelationDao;
import com.huawei.sdno.unitoposervice.dao.v2.model.condition.TopoInvRelationQueryCondition;
import com.huawei.sdno.unitoposervice.dao.v2.model.condition.links.CrossDomainLinkKey;
import com.huawei.sdno.unitoposervice.dao.v2.model.dataplane.UniTopoInvLinkPO;
import com.huawei.sdno.unitoposervice.dao.v2.model.dataplane.UniTopoInvRelationPO;
import com.huawei.sdno.unitoposervice.external.rms.FdProxy;
import com.huawei.sdno.unitoposervice.sync.business.CrossDomainLinkBaseCaculator;
import com.huawei.sdno.unitoposervice.sync.full.v2.cache.NodeAncestorCache;
import com.huawei.sdno.unitoposervice.sync.incremental.model.NodeMsg;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 跨域链路计算器
 *
 */
@Component
public class CrossDomainLinkCaculator extends CrossDomainLinkBaseCaculator
{
    private static final Logger LOGGER = LoggerFactory.getLogger(CrossDomainLinkCaculator.class);

    /**
     * Relation table reader; the isTempTable flag passed to its queries chooses between the
     * temporary and the regular table.
     */
    @Autowired
    private UniTopoInvRelationDao uniTopoInvRelationDao;

    /**
     * 不配置子域收敛场景下，计算跨域链路
     *
     * @param uniTopoInvLinkPOList 链路集合
     * @param isTempTable 是否操作临时表
     * @return 跨域链路集合
     */
    public Set<CrossDomainLinkKey> calcCrossLinkNotInSubnetConfig(List<UniTopoInvLinkPO> uniTopoInvLinkPOList,
        boolean isTempTable)
    {
        // Parallel stream workers add to this set concurrently, so a copy-on-write set is used;
        // keys equal by their equals method are kept once.
        Set<CrossDomainLinkKey> crossDomainLinkKeys = new CopyOnWriteArraySet<>();
        uniTopoInvLinkPOList.parallelStream().forEach(po ->
        {
            try
            {
                // 根据a端网元ID查询上层FD
                List<String> aParentIds = queryParentIDByChildIDAndType(po.getRefAendNode(), isTempTable);
                // 根据z端网元ID查询上层FD
                List<String> zParentIds = queryParentIDByChildIDAndType(po.getRefZendNode(), isTempTable);
                // a端与z端的上层FD两两组合，不同的FD之间生成跨域链路
                for (String aParentId : aParentIds)
                {
                    for (String zParentId : zParentIds)
                    {
                        // A pair whose parents are the same FD is skipped. For example, A parents
                        // [F1, F2] and Z parents [F2] give one key, (link, F2, F1), because the
                        // F2/F2 pair is dropped.
                        if (!aParentId.equals(zParentId))
                        {
                            // The constructor takes the link id, then the Z-side domain, then the
                            // A-side domain.
                            crossDomainLinkKeys.add(new CrossDomainLinkKey(po.getResId(), zParentId, aParentId));
                        }
                    }
                }
            }
            catch (ServiceException e)
            {
                // A query failure drops only this link; keys already added for other links stay in
                // the set.
                LOGGER.error("Calcute UniTopoInvLinkPO[{}:{}] crosslink NotInSubnetConfig failed", po.getRefAendNode(),
                    po.getRefZendNode());
                LOGGER.error("", e);
            }
        });

        return crossDomainLinkKeys;
    }

    /**
     * 配置子域收敛场景下，计算跨域链路
     *
     * @param uniTopoInvLinkPOList 链路集合
     * @param isTempTable 是否操作临时表
     * @param isIncrement 是否增量
     * @return 跨域链路集合
     */
    public Set<CrossDomainLinkKey> calcCrossLinkInSubnetConfig(List<UniTopoInvLinkPO> uniTopoInvLinkPOList,
        boolean isTempTable, boolean isIncrement)
    {
        Set<CrossDomainLinkKey> crossDomainLinkKeys = new CopyOnWriteArraySet<>();
        // FD details cache used by the increment filter; it is shared by all workers of the
        // parallel stream, so it is a concurrent map.
        Map<String, FDNceDO> fdNceDOMap = new ConcurrentHashMap<>();
        // Passed to every ancestor path query of this call and cleared before returning, so its
        // contents do not outlive the call.
        NodeAncestorCache nodeAncestorCache = new NodeAncestorCache();
        uniTopoInvLinkPOList.parallelStream().forEach(po ->
        {
            try
            {
                // 查询网元的上层FD的ID路径
                List<List<String>> aendAncestorIDs = RelationPathAction.queryNeAncestorTrees(po.getRefAendNode(),
                    NodeTypeEnum.FD, nodeAncestorCache, uniTopoInvRelationDao, isTempTable);
                List<List<String>> zendAncestorIDs = RelationPathAction.queryNeAncestorTrees(po.getRefZendNode(),
                    NodeTypeEnum.FD, nodeAncestorCache, uniTopoInvRelationDao, isTempTable);
                // 增量场景下，过滤掉顶层为子网域的路径
                if (isIncrement)
                {
                    aendAncestorIDs = filterAncestorIDs(fdNceDOMap, aendAncestorIDs);
                    zendAncestorIDs = filterAncestorIDs(fdNceDOMap, zendAncestorIDs);
                }
                // Every A path is paired with every Z path. For example, 2 A paths and 3 Z paths
                // give 6 oneWithOne calls, all merged into the shared set.
                for (List<String> aendAncestor : aendAncestorIDs)
                {
                    zendAncestorIDs.forEach(zendAncestorID -> crossDomainLinkKeys
                        .addAll(oneWithOne(po.getResId(), aendAncestor, zendAncestorID)));
                }
            }
            catch (ServiceException e)
            {
                LOGGER.error("Calcute UniTopoInvLinkPO[{}:{}] crosslink InSubnetConfig failed", po.getRefAendNode(),
                    po.getRefZendNode());
                LOGGER.error("", e);
            }
        });
        nodeAncestorCache.clear();
        return crossDomainLinkKeys;
    }

    /**
     * 过滤子域
     *
     * @param fdNceDOMap 已查询的FD信息缓存
     * @param ancestorIDs 祖先ID路径集合
     * @return 顶层不是子网域的路径集合
     */
    private List<List<String>> filterAncestorIDs(Map<String, FDNceDO> fdNceDOMap, List<List<String>> ancestorIDs)
    {
        return ancestorIDs.stream().filter(ancestor ->
        {
            try
            {
                // Only the top FD, the last entry of the path, decides whether the path is kept.
                String fdId = ancestor.get(ancestor.size() - 1);
                // Two workers can both miss the cache and query the same id; the later putAll just
                // overwrites the entry with the same key.
                if (Objects.isNull(fdNceDOMap.get(fdId)))
                {
                    Map<String, FDNceDO> fdMap = FdProxy.queryFdInfoByIds(Arrays.asList(fdId),
                        NodeMsg.getDomainFields());
                    fdNceDOMap.putAll(fdMap);
                }
                return !FdProxy.isSubnetDomain(fdNceDOMap.get(fdId));
            }
            catch (ServiceException e)
            {
                LOGGER.error("", e);
                // A query failure removes only this path; other paths of the same end still take
                // part.
                return false;
            }
        }).collect(Collectors.toList());
    }

    /**
     * 计算一条a端祖先路径与一条z端祖先路径之间的跨域链路
     *
     * @param linkResId 链路ID
     * @param aendAncestorIDs a端祖先ID路径
     * @param zendAncestorIDs z端祖先ID路径
     * @return 跨域链路集合
     */
    private Set<CrossDomainLinkKey> oneWithOne(String linkResId, List<String> aendAncestorIDs,
        List<String> zendAncestorIDs)
    {
        Set<CrossDomainLinkKey> keyList = new HashSet<>();
        // 查找两端路径中的共同父节点
        String equalsParentId = EdgeCalculator.findEqualParent(aendAncestorIDs, zendAncestorIDs);
        // indexOf returns -1 when the id is absent, which sends the pair to the fallback branch
        // below.
        int aEqualsPos = aendAncestorIDs.indexOf(equalsParentId);
        int zEqualsPos = zendAncestorIDs.indexOf(equalsParentId);
        // The common parent sits above index 0 on both paths, so levels are compared stepping down
        // from it by the same distance on each side, for as many steps as the shorter side allows.
        // For example, A=[A1,A2,R] and Z=[Z1,R] give aPos 2, zPos 1 and length 1; i=1 compares Z1
        // with A2 and adds (link, Z1, A2).
        if (equalsParentId != null && aEqualsPos > 0 && zEqualsPos > 0)
        {
            int length = Math.min(aEqualsPos, zEqualsPos);
            for (int i = 1; i < length + 1; i++)
            {
                if (!zendAncestorIDs.get(zEqualsPos - i).equals(aendAncestorIDs.get(aEqualsPos - i)))
                {
                    keyList.add(new CrossDomainLinkKey(linkResId, zendAncestorIDs.get(zEqualsPos - i),
                        aendAncestorIDs.get(aEqualsPos - i)));
                }
            }
        }
        else
        {
            // Fallback used when there is no common parent or it is the first entry of a path: the
            // two paths are aligned at their last entries and compared toward index 0. For
            // example, A=[R] and Z=[Z1,R] give aPos 0, so this branch runs; length 1 compares R
            // with R and adds nothing.
            int length = Math.min(aendAncestorIDs.size(), zendAncestorIDs.size());
            for (int i = 1; i < length + 1; i++)
            {
                if (!zendAncestorIDs.get(zendAncestorIDs.size() - i)
                    .equals(aendAncestorIDs.get(aendAncestorIDs.size() - i)))
                {
                    keyList.add(new CrossDomainLinkKey(linkResId, zendAncestorIDs.get(zendAncestorIDs.size() - i),
                        aendAncestorIDs.get(aendAncestorIDs.size() - i)));
                }
            }
        }
        return keyList;
    }

    /**
     * 根据子id查询FD类型的上层id
     *
     * @param childResID 子节点ID
     * @param isTempTable 是否操作临时表
     * @return 上层FD的ID集合
     * @throws ServiceException 服务异常
     */
    private List<String> queryParentIDByChildIDAndType(String childResID, boolean isTempTable) throws ServiceException
    {
        // This returns all FD parent rows of the single child node; an empty result gives an empty
        // list, so the link yields no keys.
        TopoInvRelationQueryCondition condition = new TopoInvRelationQueryCondition();
        condition.setChildResIds(Collections.singletonList(childResID));
        condition.setParentType(NodeTypeEnum.FD.getValue());
        List<UniTopoInvRelationPO> relationPOS = uniTopoInvRelationDao.queryRelations(isTempTable, condition);

        return relationPOS.stream().map(UniTopoInvRelationPO::getParentObjId).collect(Collectors.toList());
    }
}
