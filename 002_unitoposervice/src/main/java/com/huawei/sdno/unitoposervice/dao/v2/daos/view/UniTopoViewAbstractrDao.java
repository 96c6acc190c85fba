/*
 * Gives each topology view a shared data-access layer over its own node, node-relation, edge and
 * edge-to-link relation tables. Subclasses supply the edge and relation table names and the view
 * name. Each method resolves the current view's table names and passes them, with a query
 * condition, to an injected or inherited DAO. Reads cover left-tree nodes, scope nodes, parent and
 * child nodes, incremental edges and inventory links; writes cover edges and edge-link relations.
 * The one compound write, insertEdgeAndEdgeLinkRelations, takes a per-edge distributed lock, then
 * either creates the edge or clears its old relation to the link before recording that relation
 * again.
 */
package com.huawei.sdno.unitoposervice.dao.v2.daos.view;

import com.google.common.collect.Lists;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.netmatrix.unicbb.distributedlock.PessimisticLock;
import com.huawei.netmatrix.unicbb.util.collector.ListUtil;
import com.huawei.netmatrix.unicbb.util.json.JsonUtil;
import com.huawei.netmatrix.unicbb.util.uuid.UUIDUtils;
import com.huawei.sdno.unitoposervice.business.v2.model.NodeTypeEnum;
import com.huawei.sdno.unitoposervice.dao.v2.cache.DataPlaneTableNameManager;
import com.huawei.sdno.unitoposervice.dao.v2.daos.constant.ViewEdgeAndLinkRelationTableName;
import com.huawei.sdno.unitoposervice.dao.v2.daos.constant.ViewEdgeTableName;
import com.huawei.sdno.unitoposervice.dao.v2.daos.dataplane.UniTopoInvLinkDao;
import com.huawei.sdno.unitoposervice.dao.v2.daos.view.proxy.UniTopoViewEdgeDao;
import com.huawei.sdno.unitoposervice.dao.v2.model.BasePO;
import com.huawei.sdno.unitoposervice.dao.v2.model.LeftTreeNodePO;
import com.huawei.sdno.unitoposervice.dao.v2.model.UniTopoEdgeAndLinkRelationPO;
import com.huawei.sdno.unitoposervice.dao.v2.model.UniTopoEdgePO;
import com.huawei.sdno.unitoposervice.dao.v2.model.UniTopoSuperNodePO;
import com.huawei.sdno.unitoposervice.dao.v2.model.UniTopoSuperScopeNodePO;
import com.huawei.sdno.unitoposervice.dao.v2.model.condition.TopoEdgeAndLinkRelationQueryCondition;
import com.huawei.sdno.unitoposervice.dao.v2.model.condition.TopoEdgeQueryCondition;
import com.huawei.sdno.unitoposervice.dao.v2.model.condition.TopoIncrementEdgeQueryCondition;
import com.huawei.sdno.unitoposervice.dao.v2.model.condition.TopoInvLinkQueryCondition;
import com.huawei.sdno.unitoposervice.dao.v2.model.condition.TopoLeftTreeNodeQueryCondition;
import com.huawei.sdno.unitoposervice.dao.v2.model.condition.TopoNodeQueryCondition;
import com.huawei.sdno.unitoposervice.dao.v2.model.condition.TopoNodeScopeQueryCondition;
import com.huawei.sdno.unitoposervice.dao.v2.model.dataplane.UniTopoInvLinkPO;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * 视图构造抽象公共接口
 */
public abstract class UniTopoViewAbstractrDao extends UniTopoViewEdgeDao {
    private static final Logger LOGGER = LoggerFactory.getLogger(UniTopoViewAbstractrDao.class);

    /**
     * 等待锁时间
     */
    private static final int LOCK_WAIT_TIME = 30;

    /**
     * Spring-injected DAO for scope-node queries and the maximum tree level; it always receives
     * this view's node and node-relation table names.
     */
    @Autowired
    protected UniTopoNodeScopeQueryDao topoNodeScopeQueryDao;

    /**
     * Spring-injected DAO behind every left-tree query and count below; the view supplies the
     * table names and the DAO does the matching.
     */
    @Autowired
    protected UniTopoLeftTreeNodeDao uniTopoLeftTreeNodeDao;

    @Autowired
    protected UniTopoIpPlusOSubNodeDao uniTopoIpPlusOSubNodeDao;


    /**
     * Spring-injected DAO for inventory links; getLinkDetails and countLinkDetails pass it this
     * view's edge-link relation table, while both getLinks overloads pass only the temp-table flag
     * and condition.
     */
    @Autowired
    protected UniTopoInvLinkDao uniTopoInvLinkDao;

    /**
     * 获取视图边与线关联关系表名
     *
     * @return 边与线关联关系表名
     */
    @Override
    protected abstract ViewEdgeAndLinkRelationTableName getViewEdgeAndLinkRelationTableName();

    /**
     * 获取视图边表名
     *
     * @return 边表名
     */
    @Override
    protected abstract ViewEdgeTableName getViewEdgeTableName();

    /**
     * 获取视图名称
     *
     * @return 视图名称
     */
    public abstract String getViewName();

    /**
     * 根据条件查询左树的节点
     *
     * @param condition 查询条件
     * @return 查询到的左树节点列表
     * @throws ServiceException 查询异常
     */
    public List<LeftTreeNodePO> queryLeftTreeNodesByRelation(TopoLeftTreeNodeQueryCondition condition)
            throws ServiceException {
        // Both the view's node table and its node-relation table are passed, so results depend on
        // how nodes are linked in this view, not just on node attributes.
        return uniTopoLeftTreeNodeDao.queryLeftTreeNodesByRelation(this.getViewNodeTableName().name(),
                this.getViewNodeRelationTableName().name(), condition);
    }

    /**
     * 根据ids查询左数的节点
     *
     * @param resIds 逻辑实体list
     * @return 查询到的左树节点列表
     * @throws ServiceException 查询异常
     */
    public List<LeftTreeNodePO> queryLeftTreeNodesByResIds(List<String> resIds) throws ServiceException {
        // A null or empty id list returns an immutable empty list without any database call, so
        // callers must not add to the result.
        if (CollectionUtils.isEmpty(resIds)) {
            return Collections.emptyList();
        }
        // Only resIds are set on the condition, and only the node table is passed, so matching is
        // by id alone, with no relation filter.
        TopoLeftTreeNodeQueryCondition condition = new TopoLeftTreeNodeQueryCondition();
        condition.setResIds(resIds);
        return uniTopoLeftTreeNodeDao.queryLeftTreeNodesByResIds(this.getViewNodeTableName().name(), condition);
    }

    /**
     * 根据resid查询左树，并按传入resid的顺序返回
     *
     * @param resIds 逻辑实体list
     * @return 查询到的左树节点列表
     * @throws ServiceException 查询异常
     */
    public List<LeftTreeNodePO> queryLeftTreeNodesByResIdsInSequence(List<String> resIds) throws ServiceException {
        // The database returns rows in its own order; the steps below restore the caller's order.
        List<LeftTreeNodePO> result = this.queryLeftTreeNodesByResIds(resIds);
        // If the database returns two rows with the same resId, the merge function keeps the first
        // one seen.
        Map<String, LeftTreeNodePO> nodePOMap =
                result.stream().collect(Collectors.toMap(BasePO::getResId, node -> node, (v1, v2) -> v1));
        // Maps each requested id to its node and drops ids that were not found. Example: input [a,
        // b, c] and rows c, a gives [a, c]; an id repeated in the input appears twice in the
        // output.
        return resIds.stream().map(resId -> nodePOMap.get(resId)).filter(Objects::nonNull)
                .collect(Collectors.toList());
    }

    /**
     * 按照startIndex,pageSize分页查询顶层子网
     *
     * @param startIndex 起始索引
     * @param pageSize 每页数量
     * @return 查询到的子网ID列表
     * @throws ServiceException 查询异常
     */
    public List<String> queryTopSubnetIds(int startIndex, int pageSize) throws ServiceException {
        // startIndex and pageSize are passed through unchanged; the node DAO decides how the page
        // is applied to the view's tables.
        return uniTopoNodeDao.queryTopSubnetIds(this.getViewNodeTableName().name(),
                this.getViewNodeRelationTableName().name(), startIndex, pageSize);
    }

    /**
     * 根据条件查询左树的节点
     *
     * @param condition 查询条件
     * @return 查询到的左树节点列表
     * @throws ServiceException 查询异常
     */
    public List<LeftTreeNodePO> queryLeftTreeNodesByName(TopoLeftTreeNodeQueryCondition condition)
            throws ServiceException {
        // Matches by name and type rather than by relation; queryLeftTreeNodeCountByNameType is
        // the matching count for paging.
        return uniTopoLeftTreeNodeDao.queryLeftTreeNodesByNameType(this.getViewNodeTableName().name(),
                this.getViewNodeRelationTableName().name(), condition);
    }

    /**
     * 查询左树容器节点
     *
     * @param nodeResIds 节点逻辑实体ID
     * @return 查询到的左树容器节点ID列表
     * @throws ServiceException 查询异常
     */
    public List<String> queryLeftTreeContainerNode(Set<String> nodeResIds) throws ServiceException {
        // An empty or null set returns an immutable empty list without a query; only the relation
        // table is consulted, and the result is ids, not node objects.
        if (CollectionUtils.isEmpty(nodeResIds)) {
            return Collections.emptyList();
        }
        return uniTopoLeftTreeNodeDao.queryLeftTreeContainerNode(this.getViewNodeRelationTableName().name(),
                nodeResIds);
    }

    /**
     * 根据条件查询左树的节点
     *
     * @param condition 查询条件
     * @return 查询到的左树节点数量
     * @throws ServiceException 查询异常
     */
    public long queryLeftTreeNodeCount(TopoLeftTreeNodeQueryCondition condition) throws ServiceException {
        // Takes the same condition as queryLeftTreeNodesByRelation, so the total agrees with the
        // pages that method returns.
        return uniTopoLeftTreeNodeDao.queryLeftTreeNodeCount(this.getViewNodeTableName().name(),
                this.getViewNodeRelationTableName().name(), condition);
    }

    /**
     * 根据条件查询左树的节点
     *
     * @param condition 查询条件
     * @return 查询到的左树节点数量
     * @throws ServiceException 查询异常
     */
    public long queryLeftTreeNodeCountByNameType(TopoLeftTreeNodeQueryCondition condition) throws ServiceException {
        // Count counterpart of queryLeftTreeNodesByName; use the same condition for both so the
        // total matches the listed nodes.
        return uniTopoLeftTreeNodeDao.queryLeftTreeNodeCountByNameType(this.getViewNodeTableName().name(),
                this.getViewNodeRelationTableName().name(), condition);
    }

    /**
     * 根据拓扑域的标识获取所有的节点
     *
     * @param condition 拓扑域标识
     * @return 拓扑域节点
     * @throws ServiceException 操作异常
     */
    public List<UniTopoSuperScopeNodePO> queryNodesByScope(TopoNodeScopeQueryCondition condition)
            throws ServiceException {
        // Besides the view's two tables, the data-plane node base-attribute table name comes from
        // DataPlaneTableNameManager, so node attributes are read from the data plane.
        List<UniTopoSuperScopeNodePO> nodes = topoNodeScopeQueryDao.getNodesByCondition(
                this.getViewNodeTableName().name(),
                this.getViewNodeRelationTableName().name(),
                DataPlaneTableNameManager.queryDataNodeBaseAttributeTableName(),
                condition);
        // Null or empty DAO results become an immutable empty list, so callers never get null
        // here.
        if (CollectionUtils.isEmpty(nodes)) {
            return Collections.emptyList();
        }
        // Nodes without a parent are reported as children of ROOT. The two checks are independent:
        // a node with a parent id but a null parent type keeps its id and gets ROOT's type value.
        // The returned objects are changed in place.
        nodes.forEach(node -> {
            if (StringUtils.isEmpty(node.getParentResId())) {
                node.setParentResId(NodeTypeEnum.ROOT.getName());
            }
            if (Objects.isNull(node.getParentType())) {
                node.setParentType(NodeTypeEnum.ROOT.getValue());
            }
        });
        return nodes;
    }

    /**
     * 根据集合查询拓扑节点
     *
     * @param condition 节点查询条件集合
     * @return 查询到的拓扑节点列表
     * @throws ServiceException 操作异常
     */
    public List<UniTopoSuperNodePO> queryNodesByRelation(TopoNodeQueryCondition condition) throws ServiceException {
        // Uses the same three tables as queryNodesByScope but goes through the node DAO, and
        // parents are not defaulted to ROOT.
        return uniTopoNodeDao.queryNodesByRelation(this.getViewNodeTableName().name(),
                this.getViewNodeRelationTableName().name(),
                DataPlaneTableNameManager.queryDataNodeBaseAttributeTableName(), condition);
    }

    /**
     * 根据拓扑域的标识获取所有的节点，用于获取拓扑域本身节点
     *
     * @param resId 拓扑域范围节点的resId
     * @return 拓扑域节点
     * @throws ServiceException 操作异常
     */
    public List<UniTopoSuperScopeNodePO> queryScopeNodesById(String resId) throws ServiceException {
        // Wraps the single id in a one-element list. Unlike queryNodesByScope, the DAO result is
        // returned as is, with no empty-list guard and no ROOT defaulting.
        TopoNodeScopeQueryCondition condition = new TopoNodeScopeQueryCondition();
        condition.setResIds(Collections.singletonList(resId));
        return topoNodeScopeQueryDao.getNodesByCondition(this.getViewNodeTableName().name(),
                this.getViewNodeRelationTableName().name(),
                DataPlaneTableNameManager.queryDataNodeBaseAttributeTableName(),
                condition);
    }

    /**
     * 查询视图节点的最大树层级
     *
     * @return 最大树层级
     * @throws ServiceException 操作异常
     */
    public Integer getMaxTreeLevel() throws ServiceException {
        // Reads only the view's node table; the relation table plays no part in the level
        // calculation.
        return topoNodeScopeQueryDao.getMaxTreeLevel(this.getViewNodeTableName().name());
    }

    @Override
    public void batchInsertEdge(List<UniTopoEdgePO> uniTopoEdgePOList) throws ServiceException {
        // An empty or null list is a no-op. The edges are inserted as given, with no lock and no
        // existence check, unlike insertEdgeAndEdgeLinkRelations.
        if (CollectionUtils.isEmpty(uniTopoEdgePOList)) {
            return;
        }
        uniTopoNodeEdgeDao.batchInsert(getViewEdgeTableName().name(), uniTopoEdgePOList);
    }

    /**
     * 根据id删除边
     *
     * @param nodeIdList nodeId列表
     */
    public void deleteEdges(List<String> nodeIdList) throws ServiceException {
        // There is no empty-list guard here; the list is logged at warn level and passed straight
        // to the edge DAO.
        LOGGER.warn("deleteEdges by nodeIdList :{} ", JsonUtil.toJson(nodeIdList));
        uniTopoNodeEdgeDao.deleteEdges(getViewEdgeTableName().name(), nodeIdList);
    }

    /**
     * 更新边
     *
     * @param uniTopoEdgePOList 待更新的边集合
     */
    public void mergeEdge(List<UniTopoEdgePO> uniTopoEdgePOList) throws ServiceException {
        // An empty or null list is a no-op; otherwise the edge DAO performs an insert-or-update on
        // the view's edge table.
        if (CollectionUtils.isEmpty(uniTopoEdgePOList)) {
            return;
        }
        uniTopoNodeEdgeDao.insertOrUpdate(getViewEdgeTableName().name(), uniTopoEdgePOList);
    }

    /**
     * 插入边和关联关系,保持边的唯一性
     *
     * @param uniTopoEdgePOList 待插入的边List
     * @param linkId 线ID
     */
    public void insertEdgeAndEdgeLinkRelations(List<UniTopoEdgePO> uniTopoEdgePOList, String linkId)
            throws ServiceException {
        // One lock object serves every edge in the loop; each iteration releases it in the finally
        // block before the next edge is tried.
        PessimisticLock lock = new PessimisticLock();
        String viewEdgeTableName = getViewEdgeTableName().name();
        String edgeAndLinkRelationTableName = getViewEdgeAndLinkRelationTableName().name();
        LOGGER.warn("insertEdgeAndEdgeLinkRelations from Edge:{},Link:{}", JsonUtil.toJson(uniTopoEdgePOList), linkId);
        for (UniTopoEdgePO uniTopoEdgePO : uniTopoEdgePOList) {
            // Called before the ids and layers are read, so both the lock key and the lookup
            // condition use the edge as convertSourceAndSink leaves it.
            UniTopoEdgePO.convertSourceAndSink(uniTopoEdgePO);
            String sourceId = uniTopoEdgePO.getSourceNodeResID();
            String sinkId = uniTopoEdgePO.getSinkNodeResID();
            int sourceLayer = uniTopoEdgePO.getSourceLayer();
            int sinkLayer = uniTopoEdgePO.getSinkLayer();
            // Built from the same four values as the lock key, so the lookup inside the lock
            // targets exactly the edge the lock protects.
            TopoEdgeQueryCondition condition = TopoEdgeQueryCondition.getTopoEdgeQueryCondition(sourceId, sinkId, sourceLayer, sinkLayer);
            try {
                // Waits up to LOCK_WAIT_TIME (30) for the key built from the source id and layer
                // plus the sink id and layer.
                String key = UniTopoEdgePO.generateEdgeKey(sourceId, sourceLayer, sinkId, sinkLayer);
                boolean isLocked = lock.tryLock(key, LOCK_WAIT_TIME);
                // On a timeout, this edge is logged and skipped and the loop continues; no
                // exception is raised, so the caller is not told that this edge's relation was not
                // written.
                if (!isLocked) {
                    LOGGER.error("get lock failed from key:{}", key);
                    continue;
                }
                LOGGER.error("get lock success from key:{}", key);
                // Running the lookup-then-insert while holding the key's lock keeps two callers
                // with the same edge key from both finding no edge and each creating one.
                insertToDb(linkId, viewEdgeTableName, edgeAndLinkRelationTableName, uniTopoEdgePO, condition);
            } finally {
                // Runs even when insertToDb throws, so the key is freed before the exception
                // leaves the method.
                lock.unLock();
            }
        }
    }

    /**
     * 插入数据库操作：边不存在时新建边，否则先删除该边与线的旧关联，再插入关联关系
     */
    private void insertToDb(String linkId, String viewEdgeTableName, String edgeAndLinkRelationTableName, UniTopoEdgePO uniTopoEdgePO, TopoEdgeQueryCondition condition) throws ServiceException {
        // An empty or null id means no edge in this view matches the source, sink and layers of
        // the condition.
        String uuid = uniTopoNodeEdgeDao.queryEdgeIdByKey(viewEdgeTableName, condition);
        // A new edge gets a fresh UUID written into the caller's object before insertion, so the
        // caller sees the generated id afterwards.
        if (StringUtils.isEmpty(uuid)) {
            uuid = UUIDUtils.createUuid();
            uniTopoEdgePO.setUuid(uuid);
            uniTopoNodeEdgeDao.batchInsert(viewEdgeTableName, Lists.newArrayList(uniTopoEdgePO));
        } else {
            // For an existing edge, only the row for this exact edge and link pair is deleted.
            // Relations to other links stay, and rerunning for the same link does not leave
            // duplicate rows.
            TopoEdgeAndLinkRelationQueryCondition deleteCondition = new TopoEdgeAndLinkRelationQueryCondition();
            deleteCondition.setEdgeIds(Collections.singletonList(uuid));
            deleteCondition.setLinkIds(Collections.singletonList(linkId));
            LOGGER.warn("delete edgeAndLinkRelation by deleteCondition:{}", JsonUtil.toJson(deleteCondition));
            uniTopoEdgeAndLinkRelationDao.delete(edgeAndLinkRelationTableName, deleteCondition);
        }
        // Both branches end here. Example: an edge already related to L1 and L2, processed for L2,
        // loses its L2 row and gains it back, while L1 is untouched.
        UniTopoEdgeAndLinkRelationPO edgeAndLinkRelationPO =
                new UniTopoEdgeAndLinkRelationPO(uuid, linkId);
        LOGGER.warn("insert edgeAndLinkRelation:{}", JsonUtil.toJson(edgeAndLinkRelationPO));
        uniTopoEdgeAndLinkRelationDao
                .batchInsert(edgeAndLinkRelationTableName, Lists.newArrayList(edgeAndLinkRelationPO));
    }

    /**
     * 获取线段信息
     *
     * @param isTempTable 是否为临时表
     * @param condition 获取条件
     * @return 符合条件的线路
     * @throws ServiceException 查询异常
     */
    public List<UniTopoInvLinkPO> getLinkDetails(Boolean isTempTable, TopoInvLinkQueryCondition condition)
            throws ServiceException {
        // The plain query runs only when both source and sink NE names are empty or null; if
        // either is set, the complex query is used. Example: source "A" with an empty sink takes
        // the complex path.
        String tableName = getViewEdgeAndLinkRelationTableName().name();
        if (!StringUtils.isNotEmpty(condition.getSourceNeName()) && !StringUtils.isNotEmpty(condition.getSinkNeName())) {
            return uniTopoInvLinkDao.getLinkDetails(isTempTable, tableName, condition);
        } else {
            return uniTopoInvLinkDao.getComplexLinkDetails(isTempTable, tableName, condition);
        }
    }

    /**
     * 获取线段信息，返回link对象
     *
     * @param isTempTable 是否为临时表
     * @param condition 获取条件
     * @return 符合条件的线路
     * @throws ServiceException 查询异常
     */
    public List<UniTopoInvLinkPO> getLinks(Boolean isTempTable, TopoInvLinkQueryCondition condition)
            throws ServiceException {
        // Unlike getLinkDetails, no view table name is passed, so this query does not go through
        // the view's edge-link relation table.
        return uniTopoInvLinkDao.getLinks(isTempTable, condition);
    }

    /**
     * 根据resIds获取线段信息，返回link对象
     *
     * @param isTempTable 是否为临时表
     * @param linkIds 需要查询的线ID列表
     * @return 符合条件的线路
     * @throws ServiceException 查询异常
     */
    public List<UniTopoInvLinkPO> getLinks(Boolean isTempTable, List<String> linkIds) throws ServiceException {
        // Returns a new mutable ArrayList for null or empty input, whereas the node queries return
        // immutable empty lists.
        if (CollectionUtils.isEmpty(linkIds)) {
            return new ArrayList<>();
        }
        TopoInvLinkQueryCondition condition = new TopoInvLinkQueryCondition();
        // The link ids are passed as the condition's resIds, so this overload filters only by link
        // id.
        condition.setResIds(linkIds);
        return uniTopoInvLinkDao.getLinks(isTempTable, condition);
    }

    /**
     * 获取线段信息个数
     *
     * @param isTempTable 是否为临时表
     * @param condition 获取条件
     * @return 符合条件的线路个数
     * @throws ServiceException 查询异常
     */
    public Integer countLinkDetails(Boolean isTempTable, TopoInvLinkQueryCondition condition)
            throws ServiceException {
        // Uses the same branch rule as getLinkDetails, so a count and a list built from one
        // condition take the same plain or complex path.
        String tableName = getViewEdgeAndLinkRelationTableName().name();
        if (!StringUtils.isNotEmpty(condition.getSourceNeName()) && !StringUtils.isNotEmpty(condition.getSinkNeName())) {
            return uniTopoInvLinkDao.countLinkDetails(isTempTable, tableName, condition);
        } else {
            return uniTopoInvLinkDao.countLinkComplexDetails(isTempTable, tableName, condition);
        }
    }

    /**
     * 新增或更新边和线的关联关系
     *
     * @param uniTopoEdgeAndLinkRelationPoes 待新增或更新的边和线的关联关系
     * @throws ServiceException 服务异常
     */
    public void mergeEdgeAndLinkRelation(List<UniTopoEdgeAndLinkRelationPO> uniTopoEdgeAndLinkRelationPoes)
            throws ServiceException {
        // An empty or null list is a no-op; otherwise relations are inserted or updated in the
        // view's relation table.
        if (CollectionUtils.isEmpty(uniTopoEdgeAndLinkRelationPoes)) {
            return;
        }
        uniTopoEdgeAndLinkRelationDao.insertOrUpdate(getViewEdgeAndLinkRelationTableName().name(),
                uniTopoEdgeAndLinkRelationPoes);
    }

    /**
     * Deletes relation rows by condition in this view's relation table.
     */
    public void deleteEdgeAndLinkRelation(TopoEdgeAndLinkRelationQueryCondition condition) throws ServiceException {
        // If both the edge ids and the link ids are empty or null, the method returns, so a
        // condition with no ids is never passed to the DAO; having either list set is enough to
        // delete.
        if (CollectionUtils.isEmpty(condition.getEdgeIds()) && CollectionUtils.isEmpty(condition.getLinkIds())) {
            return;
        }
        LOGGER.warn("delete edgeAndLinkRelation by condition:{}", JsonUtil.toJson(condition));
        uniTopoEdgeAndLinkRelationDao.delete(getViewEdgeAndLinkRelationTableName().name(), condition);
    }

    /**
     * Deletes the given relation records from this view's relation table, in batches.
     */
    public void deleteEdgeAndLinkRelation(List<UniTopoEdgeAndLinkRelationPO> toDeleteEdgeRelations)
            throws ServiceException {
        if (CollectionUtils.isEmpty(toDeleteEdgeRelations)) {
            return;
        }
        LOGGER.warn("delete deleteEdgeAndLinkRelation by toDeleteEdgeRelations:{}",
                JsonUtil.toJson(toDeleteEdgeRelations));
        // Splits the list into batches of at most 1000. Example: 2500 relations give batches of
        // 1000, 1000 and 500, so there are three delete calls. Batches already deleted stay
        // deleted if a later batch throws.
        List<List<UniTopoEdgeAndLinkRelationPO>> edgeRelations = ListUtil.splitList(toDeleteEdgeRelations, 1000);
        for (List<UniTopoEdgeAndLinkRelationPO> edgeRelation : edgeRelations) {
            uniTopoEdgeAndLinkRelationDao
                    .deleteByRelation(getViewEdgeAndLinkRelationTableName().name(), edgeRelation);
        }
    }

    /**
     * 根据id删除非法的边
     *
     * @param edgeIds 待删除的边ID列表
     */
    public void deleteInvalidEdges(List<String> edgeIds) throws ServiceException {
        // There is no empty-list guard. Both the edge table and the relation table names are
        // handed to the DAO along with the ids.
        LOGGER.warn("delete InvalidEdges :{} ", JsonUtil.toJson(edgeIds));

        uniTopoNodeEdgeDao.deleteInvalidEdges(getViewEdgeTableName().name(),
                getViewEdgeAndLinkRelationTableName().name(), edgeIds);
    }

    /**
     * 查询增量边
     *
     * @param condition 边查询条件
     * @return 边集合
     * @throws ServiceException 操作异常
     */
    public List<UniTopoEdgePO> queryIncrementEdge(TopoIncrementEdgeQueryCondition condition) throws ServiceException {
        // Pairs the view's edge table with its node-relation table; the condition decides which
        // edges count as incremental.
        return uniTopoNodeEdgeDao
                .queryIncrementEdge(getViewEdgeTableName().name(), getViewNodeRelationTableName().name(), condition);
    }

    /**
     * 保存用边ID和线路ID记录的映射
     *
     * @param uniTopoEdgeAndLinkRelationPOList 批量插入的关联关系
     */
    @Override
    public void batchInsertEdgeLinkRelations(List<UniTopoEdgeAndLinkRelationPO> uniTopoEdgeAndLinkRelationPOList)
            throws ServiceException {
        // Unlike mergeEdgeAndLinkRelation, there is no empty-list guard and no upsert: records are
        // inserted as given.
        uniTopoEdgeAndLinkRelationDao.batchInsert(getViewEdgeAndLinkRelationTableName().name(),
                uniTopoEdgeAndLinkRelationPOList);
    }

    /**
     * 查询边和线路之间的关联记录
     *
     * @param condition 查询条件
     * @return UniTopoEdgeAndLinkRelationPO列表
     */
    @Override
    public List<UniTopoEdgeAndLinkRelationPO> queryEdgeAndLinkRelationPO(TopoEdgeAndLinkRelationQueryCondition condition)
            throws ServiceException {
        // Reads from this view's edge-link relation table; the condition's edge and link ids
        // choose the rows.
        return uniTopoEdgeAndLinkRelationDao.query(getViewEdgeAndLinkRelationTableName().name(), condition);
    }

    /**
     * 获取边与线路的关联记录数
     *
     * @param condition 查询条件，边id
     * @return 线路数
     * @throws ServiceException 服务异常
     */
    @Override
    public int queryLinkTotalNumByEdgeId(TopoEdgeAndLinkRelationQueryCondition condition) throws ServiceException {
        // Counts relation rows in this view's table that match the condition, which gives the
        // number of links attached to the given edges.
        return uniTopoEdgeAndLinkRelationDao.count(getViewEdgeAndLinkRelationTableName().name(), condition);
    }

    /**
     * 根据子信息查询父可资源为条件的父实体信息
     *
     * @param resIds 查询条件子实体数集合
     * @return 父实体信息
     * @throws ServiceException 操作异常
     */
    public List<UniTopoSuperNodePO> queryParentByChildResIds(List<String> resIds) throws ServiceException {
        // Null or empty input returns an immutable empty list. The ids are copied into a HashSet,
        // so duplicates collapse and input order is not kept.
        if (CollectionUtils.isEmpty(resIds)) {
            return Collections.emptyList();
        }
        TopoNodeQueryCondition condition = new TopoNodeQueryCondition();
        condition.setResIds(new HashSet<>(resIds));
        return uniTopoNodeDao.queryParentByChildResIds(getViewNodeTableName().name(),
                getViewNodeRelationTableName().name(), condition);
    }

    /**
     * 根据父信息查询子可资源为条件的子实体信息
     *
     * @param resIds 查询父实体id集合
     * @return 子实体信息
     * @throws ServiceException 操作异常
     */
    public List<UniTopoSuperNodePO> queryChildByParentResIds(List<String> resIds) throws ServiceException {
        // Mirror of queryParentByChildResIds: the ids are treated as parents, deduplicated through
        // a HashSet, and their children are looked up through the view's relation table.
        if (CollectionUtils.isEmpty(resIds)) {
            return Collections.emptyList();
        }
        TopoNodeQueryCondition condition = new TopoNodeQueryCondition();
        condition.setResIds(new HashSet<>(resIds));
        return uniTopoNodeDao.queryChildByParentResIds(getViewNodeTableName().name(),
                getViewNodeRelationTableName().name(), condition);
    }

}
