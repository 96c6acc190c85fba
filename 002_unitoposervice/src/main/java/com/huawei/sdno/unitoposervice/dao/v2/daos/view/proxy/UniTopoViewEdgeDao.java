package com.huawei.sdno.unitoposervice.dao.v2.daos.view.proxy;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.sdno.unitoposervice.dao.v2.daos.constant.ViewEdgeAndLinkRelationTableName;
import com.huawei.sdno.unitoposervice.dao.v2.daos.constant.ViewEdgeExpandAttrTableName;
import com.huawei.sdno.unitoposervice.dao.v2.daos.constant.ViewEdgeTableName;
import com.huawei.sdno.unitoposervice.dao.v2.daos.view.UniTopoEdgeAndLinkRelationDao;
import com.huawei.sdno.unitoposervice.dao.v2.daos.view.UniTopoNodeEdgeComplexQueryDao;
import com.huawei.sdno.unitoposervice.dao.v2.daos.view.UniTopoNodeEdgeDao;
import com.huawei.sdno.unitoposervice.dao.v2.daos.view.UniTopoNodeEdgeExpandAttrDao;
import com.huawei.sdno.unitoposervice.dao.v2.model.UniTopoDetailEdgePO;
import com.huawei.sdno.unitoposervice.dao.v2.model.UniTopoEdgeAndLinkRelationPO;
import com.huawei.sdno.unitoposervice.dao.v2.model.UniTopoEdgeExpandAttrPO;
import com.huawei.sdno.unitoposervice.dao.v2.model.UniTopoEdgePO;
import com.huawei.sdno.unitoposervice.dao.v2.model.condition.PagesCondition;
import com.huawei.sdno.unitoposervice.dao.v2.model.condition.TableCondition;
import com.huawei.sdno.unitoposervice.dao.v2.model.condition.TopoConnectedEdgeQueryCondition;
import com.huawei.sdno.unitoposervice.dao.v2.model.condition.TopoCrossLevelEdgeQueryCondition;
import com.huawei.sdno.unitoposervice.dao.v2.model.condition.TopoEdgeAndLinkRelationQueryCondition;
import com.huawei.sdno.unitoposervice.dao.v2.model.condition.TopoEdgeQueryCondition;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

/**
 * UniTopoView层链路操作接口<br>
 */
public abstract class UniTopoViewEdgeDao extends UniTopoViewRelationDao {
    @Autowired
    protected UniTopoNodeEdgeDao uniTopoNodeEdgeDao;

    @Autowired
    protected UniTopoNodeEdgeExpandAttrDao uniTopoNodeEdgeExpandAttrDao;

    @Autowired
    protected UniTopoEdgeAndLinkRelationDao uniTopoEdgeAndLinkRelationDao;

    @Autowired
    protected UniTopoNodeEdgeComplexQueryDao uniTopoNodeEdgeComplexQueryDao;

    /**
     * Each subclass picks the concrete relation, edge and expand attribute tables; every method in
     * this class works only on the tables these return.
     */
    protected abstract ViewEdgeAndLinkRelationTableName getViewEdgeAndLinkRelationTableName();

    protected abstract ViewEdgeTableName getViewEdgeTableName();

    protected abstract ViewEdgeExpandAttrTableName getViewEdgeExtendAttrTableName();

    /**
     * 更新链路边状态
     *
     * @param uniTopoEdgePOList 链路边信息列表
     * @throws ServiceException 当更新出错时抛出
     */
    public void updateEdgeStatus(List<UniTopoEdgePO> uniTopoEdgePOList) throws ServiceException {
        // Status updates go to the edge table only; expand attributes and link relations are left
        // unchanged.
        uniTopoNodeEdgeDao.updateStatus(getViewEdgeTableName().name(), uniTopoEdgePOList);
    }

    /**
     * 插入或者更新边扩展属性表
     *
     * @param expandAttrPOS 扩展属性列表
     * @throws ServiceException 当更新出错时抛出
     */
    public void insertOrUpdateEdgeExpandAttr(List<UniTopoEdgeExpandAttrPO> expandAttrPOS) throws ServiceException {
        uniTopoNodeEdgeExpandAttrDao.insertOrUpdate(getViewEdgeExtendAttrTableName().name(), expandAttrPOS);
    }

    /**
     * 插入链路实体列表<br>
     * 批量插入链路实体表
     *
     * @param uniTopoEdgePOList 链路实体列表
     * @throws ServiceException 当表格操作有误时抛出
     */
    public void batchInsertEdge(List<UniTopoEdgePO> uniTopoEdgePOList) throws ServiceException {
        uniTopoNodeEdgeDao.batchInsert(getViewEdgeTableName().name(), uniTopoEdgePOList);
    }

    /**
     * 插入或更新链路实体列表<br>
     * 批量插入链路实体表，重复对象会被更新
     *
     * @param uniTopoEdgePOList 链路实体列表
     * @throws ServiceException 当表格操作有误时抛出
     */
    public void insertOrUpdateEdge(List<UniTopoEdgePO> uniTopoEdgePOList) throws ServiceException {
        // Empty or null input is a no-op here, unlike batchInsertEdge, which passes an empty list
        // straight to the table layer.
        if (CollectionUtils.isEmpty(uniTopoEdgePOList)) {
            return;
        }

        uniTopoNodeEdgeDao.insertOrUpdate(getViewEdgeTableName().name(), uniTopoEdgePOList);
    }

    /**
     * 批量插入或更新边链路关系列表<br>
     *
     * @param uniTopoEdgeAndLinkRelationPOList 边链路关系列表
     * @throws ServiceException 当表格操作有误时抛出
     */
    public void insertOrUpdateEdgeRelation(List<UniTopoEdgeAndLinkRelationPO> uniTopoEdgeAndLinkRelationPOList)
        throws ServiceException {
        // Empty or null input returns without calling the relation table.
        if (CollectionUtils.isEmpty(uniTopoEdgeAndLinkRelationPOList)) {
            return;
        }

        uniTopoEdgeAndLinkRelationDao
            .insertOrUpdate(getViewEdgeAndLinkRelationTableName().name(), uniTopoEdgeAndLinkRelationPOList);
    }

    /**
     * 边查询 <br>
     *
     * @param condition 查询条件
     * @return 边列表
     * @throws ServiceException 当表格操作有误时抛出
     */
    public List<UniTopoEdgePO> queryEdge(TopoEdgeQueryCondition condition) throws ServiceException {
        // The edge query joins four tables, so the node relation and node table names come from
        // the parent class and must name the same view as the edge tables.
        TableCondition tableCondition = new TableCondition(getViewEdgeTableName().name(),
            getViewNodeRelationTableName().name(), getViewEdgeAndLinkRelationTableName().name(),
            getViewNodeTableName().name());
        return uniTopoNodeEdgeDao.queryEdges(tableCondition, condition);
    }

    /**
     * 查询简单的边列表<br>
     *
     * @param condition 查询条件
     * @return 边列表
     * @throws ServiceException 查询出错时抛出
     */
    public List<UniTopoEdgePO> querySimpleEdges(PagesCondition condition) throws ServiceException {
        TableCondition tableCondition = new TableCondition(getViewEdgeTableName().name(),
            getViewNodeRelationTableName().name(), getViewEdgeAndLinkRelationTableName().name(),
            getViewNodeTableName().name());
        return uniTopoNodeEdgeDao.querySimpleEdges(tableCondition, condition);
    }

    /**
     * edges connected with input source or destination node set<br>
     *
     * @param nodeIds 节点网元id集合
     * @return ids of all edges connected with nodes<br>
     * @throws ServiceException if exception occurs
     */
    public List<String> queryConnectedEdge(List<String> nodeIds) throws ServiceException {
        // Returns edge ids only, not edge objects; the node ids are used as given with no empty
        // check.
        return uniTopoNodeEdgeDao.queryConnectedEdge(getViewEdgeTableName().name(), nodeIds);
    }

    /**
     * edges between the two input node sets<br>
     *
     * @param condition 两侧节点网元id集合
     * @return edges between the two node sets<br>
     * @throws ServiceException if exception occurs
     */
    public List<UniTopoEdgePO> queryEdgeBetweenTwoSet(TopoCrossLevelEdgeQueryCondition condition)
        throws ServiceException {
        // Only the edge table is read; the two node sets come from the condition.
        return uniTopoNodeEdgeDao.queryEdgeBetweenTwoSet(getViewEdgeTableName().name(), condition);
    }

    /**
     * Query connected edges <br>
     *
     * @param condition query condition
     * @return edge list
     * @throws ServiceException if exception occurs in operating table
     */
    public List<UniTopoDetailEdgePO> queryEdges(TopoConnectedEdgeQueryCondition condition) throws ServiceException {
        // Reads the edge table together with the node table of the same view to build the detailed
        // edge objects.
        return uniTopoNodeEdgeComplexQueryDao.queryEdges(getViewEdgeTableName().name(),
            getViewNodeTableName().name(), condition);
    }

    /**
     * 批量插入边与链路关系信息
     *
     * @param uniTopoEdgeAndLinkRelationPOList 批量数据
     * @throws ServiceException 当表格操作有误时抛出
     */
    public void batchInsertEdgeLinkRelations(List<UniTopoEdgeAndLinkRelationPO> uniTopoEdgeAndLinkRelationPOList)
        throws ServiceException {
        uniTopoEdgeAndLinkRelationDao
            .batchInsert(getViewEdgeAndLinkRelationTableName().name(), uniTopoEdgeAndLinkRelationPOList);
    }

    /**
     * 根据条件查询边与链路关系信息
     *
     * @param condition 查询条件
     * @return List<UniTopoEdgeAndLinkRelationPO> 查询结果
     * @throws ServiceException 查询出错时抛出
     */
    public List<UniTopoEdgeAndLinkRelationPO> queryEdgeAndLinkRelationPO(TopoEdgeAndLinkRelationQueryCondition condition)
        throws ServiceException {
        // Any filtering comes only from the condition; no empty check is made here.
        return uniTopoEdgeAndLinkRelationDao.query(getViewEdgeAndLinkRelationTableName().name(), condition);
    }

    /**
     * 查询指定边关联的链路id映射
     *
     * @param edgeIds 边ID
     * @return 边ID-链路ID列表映射
     * @throws ServiceException 查询出错时抛出
     */
    public Map<String, List<String>> queryEdgeLinkMapByEdgeIds(List<String> edgeIds) throws ServiceException {
        return uniTopoEdgeAndLinkRelationDao
            .queryEdgeLinkMapByEdgeIds(getViewEdgeAndLinkRelationTableName().name(), edgeIds);
    }

    /**
     * 查询指定边的链路数量
     *
     * @param condition 查询条件集合
     * @return 链路数量
     * @throws ServiceException 查询出错时抛出
     */
    public int queryLinkTotalNumByEdgeId(TopoEdgeAndLinkRelationQueryCondition condition) throws ServiceException {
        // The count covers whatever rows the condition matches, not just one edge id.
        return uniTopoEdgeAndLinkRelationDao.count(getViewEdgeAndLinkRelationTableName().name(), condition);
    }

    /**
     * 根据条件删除边与链路关系信息
     *
     * @param condition 查询条件
     * @throws ServiceException 删除出错时抛出
     */
    public void deleteEdgeRelation(TopoEdgeAndLinkRelationQueryCondition condition) throws ServiceException {
        // With an unrestricted condition this may remove more than one edge's relations, since no
        // check is made here.
        uniTopoEdgeAndLinkRelationDao.delete(getViewEdgeAndLinkRelationTableName().name(), condition);
    }

    /**
     * 根据id删除链路边信息及其链路关系 <br>
     *
     * @param edgesIds ids of edge to delete
     * @throws ServiceException if fail to delete edge
     */
    @Transactional(rollbackFor = Exception.class)
    public void deleteEdgesByIds(Collection<String> edgesIds) throws ServiceException {
        // An empty or null id collection returns before touching either table, so no unconditional
        // delete is issued.
        if (CollectionUtils.isEmpty(edgesIds)) {
            return;
        }
        // Edges are deleted first, then their link relations by the same ids; the transaction
        // rolls both back if either step throws, so no edge loses its relations alone.
        uniTopoNodeEdgeDao.deleteEdgesByIds(getViewEdgeTableName().name(), edgesIds);
        TopoEdgeAndLinkRelationQueryCondition condition = new TopoEdgeAndLinkRelationQueryCondition();
        condition.setEdgeIds(edgesIds);
        uniTopoEdgeAndLinkRelationDao.delete(getViewEdgeAndLinkRelationTableName().name(), condition);
    }

    /**
     * Clear all edge data <br>
     *
     * @throws ServiceException if fail to clear data
     */
    public void clearEdges() throws ServiceException {
        // The three clears run without a transaction, so a failure part way leaves the edge,
        // relation and expand attribute tables out of step.
        uniTopoNodeEdgeDao.clearEdges(getViewEdgeTableName().name());
        uniTopoEdgeAndLinkRelationDao.clearEdgeAndLinkRelation(getViewEdgeAndLinkRelationTableName().name());
        uniTopoNodeEdgeExpandAttrDao.clearEdgeExpandAttributes(getViewEdgeExtendAttrTableName().name());
    }
}
