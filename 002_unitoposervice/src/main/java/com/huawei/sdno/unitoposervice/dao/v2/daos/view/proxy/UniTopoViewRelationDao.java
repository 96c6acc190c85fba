/*
 * Reads and writes parent/child relations for a topology view in one relation table, whose name
 * each subclass supplies through getViewNodeRelationTableName. Single-level reads and writes
 * (parents, children, insert, delete, clear) go to UniTopoNodeRelationDao. Multi-level walks
 * (ancestors, ancestor paths, descendants, top node, leaves) go to NodeAnchesterDao. Both receive
 * the table enum's name() as their first argument. addRelations also uses node lookups inherited
 * from UniTopoViewNodeDao to fill in resource IDs and node types before writing, and several batch
 * methods return early on a null or empty list without calling the backing DAO.
 */
package com.huawei.sdno.unitoposervice.dao.v2.daos.view.proxy;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.sdno.unitoposervice.dao.model.NodeTypeEnum;
import com.huawei.sdno.unitoposervice.dao.v2.daos.base.RelationPathAction;
import com.huawei.sdno.unitoposervice.dao.v2.daos.constant.ViewNodeRelationTableName;
import com.huawei.sdno.unitoposervice.dao.v2.daos.view.relation.NodeAnchesterDao;
import com.huawei.sdno.unitoposervice.dao.v2.daos.view.relation.UniTopoNodeRelationDao;
import com.huawei.sdno.unitoposervice.dao.v2.model.UniTopoNodeRelationPO;
import com.huawei.sdno.unitoposervice.dao.v2.model.UniTopoSuperNodePO;
import com.huawei.sdno.unitoposervice.dao.v2.model.condition.TopoNodeRelationQueryCondition;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Subclasses only supply the table; both relation DAOs are injected by Spring, so instances must
 * come from the container for these fields to be set.
 */
public abstract class UniTopoViewRelationDao extends UniTopoViewNodeDao implements RelationPathAction {
    @Autowired
    protected UniTopoNodeRelationDao uniTopoNodeRelationDao;

    @Autowired
    private NodeAnchesterDao nodeAnchesterDao;

    /**
     * The constant's name() is used as the table name in every call below, so each subclass reads
     * and writes only its own relation table.
     */
    protected abstract ViewNodeRelationTableName getViewNodeRelationTableName();

    public List<String> queryParentIDByChild(String childResID) throws ServiceException {
        return uniTopoNodeRelationDao.queryParentIDByChild(getViewNodeRelationTableName().name(), childResID);
    }

    /**
     * Returns direct parents only, narrowed to parentNodeType; for every level above, use
     * queryAncestorIDByChild instead.
     */
    @Override
    public List<String> queryParentIDByChild(String childResID, NodeTypeEnum parentNodeType, Boolean isTempTable)
            throws ServiceException {
        return uniTopoNodeRelationDao.queryParentIDByChild(getViewNodeRelationTableName().name(), childResID,
                parentNodeType);
    }

    /**
     * NodeAnchesterDao walks every level upward and skips any ID it has already collected, so a
     * loop in the table does not recurse forever.
     */
    @Override
    public List<String> queryAncestorIDByChild(String childResID, NodeTypeEnum parentNodeType, Boolean isTempTable)
            throws ServiceException {
        return nodeAnchesterDao.queryAncestorIDByChild(getViewNodeRelationTableName().name(), childResID,
                parentNodeType);
    }

    public List<String> queryAncestorIDByChild(String childResID) throws ServiceException {
        // Passes null as the parent type, which NodeAnchesterDao forwards unchanged to each parent
        // lookup.
        return nodeAnchesterDao.queryAncestorIDByChild(getViewNodeRelationTableName().name(), childResID, null);
    }

    public void addRelations(List<String> childResIds, String parent) throws ServiceException {
        // Both ends are loaded as nodes so their resource IDs and node types can be copied into
        // the relation rows.
        UniTopoSuperNodePO parentNode = queryNodeByResId(parent);
        List<UniTopoSuperNodePO> childNodes = queryNodesByResIds(childResIds);
        // Every child gets the same parent; for example, children A and B under P give two rows,
        // A→P and B→P, written in one upsert.
        List<UniTopoNodeRelationPO> relations = childNodes.stream()
                .map(childNode -> buildRelation(parentNode, childNode))
                .collect(Collectors.toList());
        uniTopoNodeRelationDao.insertOrUpdate(getViewNodeRelationTableName().name(), relations);
    }

    public List<String> queryAncestorPathByChild(String childResID) throws ServiceException {
        // Each returned string is a "/"-joined chain of ancestor IDs that starts at a direct
        // parent, as built by NodeAnchesterDao.
        return nodeAnchesterDao.queryAncestorPathByChild(getViewNodeRelationTableName().name(), childResID);
    }

    public List<String> queryAncestorIDByChildWhithChild(String childResID, String expectedParentId)
            throws ServiceException {
        // The result starts with childResID itself; only the first step up is limited to
        // expectedParentId, and higher levels follow all parents.
        return nodeAnchesterDao.queryAncestorIDByChildWithChild(getViewNodeRelationTableName().name(), childResID,
                expectedParentId);
    }

    public List<UniTopoNodeRelationPO> queryNodeRelation(TopoNodeRelationQueryCondition condition)
            throws ServiceException {
        return uniTopoNodeRelationDao.queryRelation(getViewNodeRelationTableName().name(), condition);
    }

    private UniTopoNodeRelationPO buildRelation(UniTopoSuperNodePO parentNode, UniTopoSuperNodePO childNode) {
        UniTopoNodeRelationPO relation = new UniTopoNodeRelationPO();
        // The node's inventory resource ID becomes the relation's resource ID, and node types are
        // copied as stored on each node.
        relation.setChildNodeResID(childNode.getInvObjResId());
        relation.setChildNodeType(childNode.getNodeType());
        relation.setParentNodeResID(parentNode.getInvObjResId());
        relation.setParentNodeType(parentNode.getNodeType());
        return relation;
    }

    public String queryTopNode(String childResID, NodeTypeEnum parentType) throws ServiceException {
        return nodeAnchesterDao.queryTopNode(getViewNodeRelationTableName().name(), childResID, parentType);
    }

    public Set<String> queryTreeContainer(String rootID, NodeTypeEnum containerType) throws ServiceException {
        return uniTopoNodeRelationDao.queryTreeContainer(getViewNodeRelationTableName().name(), rootID, containerType);
    }

    public void deleteRelationsByParentResId(List<String> resIds) throws ServiceException {
        // The IDs go in as the parent filter, with null for the child filter.
        uniTopoNodeRelationDao.deleteRelations(getViewNodeRelationTableName().name(), resIds, null);
    }

    public void deleteRelationsByChildResId(List<String> resIds) throws ServiceException {
        // Returns before touching the table on null or empty input.
        if (CollectionUtils.isEmpty(resIds)) {
            return;
        }
        uniTopoNodeRelationDao.deleteRelations(getViewNodeRelationTableName().name(), null, resIds);
    }

    public void deleteRelations(List<String> parentResIds, List<String> childResIds) throws ServiceException {
        uniTopoNodeRelationDao.deleteRelations(getViewNodeRelationTableName().name(), parentResIds, childResIds);
    }

    /**
     * This overload filters by the numeric parent node type instead of parent IDs.
     */
    public void deleteRelations(int parentType, List<String> childResIds) throws ServiceException {
        if (CollectionUtils.isEmpty(childResIds)) {
            return;
        }
        uniTopoNodeRelationDao.deleteRelations(getViewNodeRelationTableName().name(), parentType, childResIds);
    }

    public void batchInsertRelationPO(List<UniTopoNodeRelationPO> uniTopoNodeRelationPOS) throws ServiceException {
        if (CollectionUtils.isEmpty(uniTopoNodeRelationPOS)) {
            return;
        }

        uniTopoNodeRelationDao.batchInsert(getViewNodeRelationTableName().name(), uniTopoNodeRelationPOS);
    }

    public void insertOrUpdateRelationPO(List<UniTopoNodeRelationPO> relations) throws ServiceException {
        if (CollectionUtils.isEmpty(relations)) {
            return;
        }
        // Drops relations with a null or empty child ID and removes duplicates by equals before
        // the upsert; if all are dropped, the upsert still gets an empty list.
        uniTopoNodeRelationDao.insertOrUpdate(getViewNodeRelationTableName().name(),
                relations.stream().filter(relation -> StringUtils.isNotEmpty(relation.getChildNodeResID())).distinct()
                        .collect(Collectors.toList()));
    }

    public void insertOrUpdateRelationPO(UniTopoNodeRelationPO relation) throws ServiceException {
        // Wraps the single relation in a fixed-size one-element list; there is no null or empty-ID
        // check here, unlike the list overload.
        uniTopoNodeRelationDao.insertOrUpdate(getViewNodeRelationTableName().name(), Arrays.asList(relation));
    }

    public void delete(List<UniTopoNodeRelationPO> list) throws ServiceException {
        if (CollectionUtils.isEmpty(list)) {
            return;
        }
        uniTopoNodeRelationDao.delete(getViewNodeRelationTableName().name(), list);
    }

    public void deleteByIds(List<Long> ids) throws ServiceException {
        if (CollectionUtils.isEmpty(ids)) {
            return;
        }
        uniTopoNodeRelationDao.deleteRelationsByID(getViewNodeRelationTableName().name(), ids);
    }

    public List<String> queryParentIDByChilds(List<String> childResIDs) throws ServiceException {
        // Returns an immutable empty list for null or empty input, so callers must not add to it.
        if (CollectionUtils.isEmpty(childResIDs)) {
            return Collections.emptyList();
        }
        return uniTopoNodeRelationDao.queryParentIDsByChilds(getViewNodeRelationTableName().name(), childResIDs);
    }

    public List<UniTopoNodeRelationPO> queryParentByChilds(List<String> childResIDs) throws ServiceException {
        if (CollectionUtils.isEmpty(childResIDs)) {
            return Collections.emptyList();
        }
        return uniTopoNodeRelationDao.queryParentsByChilds(getViewNodeRelationTableName().name(), childResIDs);
    }

    public Optional<String> queryOpParentIDByChild(String childResID) throws ServiceException {
        // Queries with a one-element list and keeps only the first parent; if the child has
        // several, the rest are dropped, and which one comes first depends on the query's order.
        List<String> parents = uniTopoNodeRelationDao
                .queryParentIDsByChilds(getViewNodeRelationTableName().name(), Collections.singletonList(childResID));
        if (CollectionUtils.isEmpty(parents)) {
            return Optional.empty();
        }
        return Optional.of(parents.get(0));
    }

    public List<String> queryChildsByParentID(String parentId) throws ServiceException {
        return uniTopoNodeRelationDao.queryChildsByParentID(getViewNodeRelationTableName().name(), parentId);
    }

    public List<UniTopoNodeRelationPO> queryRelationByCondition(TopoNodeRelationQueryCondition condition)
            throws ServiceException {
        return uniTopoNodeRelationDao.queryRelation(getViewNodeRelationTableName().name(), condition);
    }

    public List<String> queryChildsByParentIDs(List<String> parentIds) throws ServiceException {
        if (CollectionUtils.isEmpty(parentIds)) {
            return Collections.emptyList();
        }
        return uniTopoNodeRelationDao.queryChildsByParentIDs(getViewNodeRelationTableName().name(), parentIds);
    }

    public List<String> queryDescendantsByParent(String parentResId) throws ServiceException {
        return nodeAnchesterDao.queryDescendantsByParent(getViewNodeRelationTableName().name(), parentResId);
    }

    public List<UniTopoNodeRelationPO> queryDescendantRelationsByParent(String parentResId) throws ServiceException {
        return nodeAnchesterDao.queryDescendantRelationsByParent(getViewNodeRelationTableName().name(), parentResId);
    }

    public boolean isParentAndChild(String parentNode, String childNode) throws ServiceException {
        TopoNodeRelationQueryCondition condition = new TopoNodeRelationQueryCondition();
        condition.setChildNodeResID(childNode);
        condition.setParentNodeResID(parentNode);
        // True when at least one row has exactly this parent and this child, using the same
        // condition query as queryNodeRelation.
        return CollectionUtils.isNotEmpty(queryNodeRelation(condition));
    }

    public Set<String> queryAllLeafNode(String parentId, NodeTypeEnum leafType) throws ServiceException {
        return nodeAnchesterDao.queryAllLeafNode(getViewNodeRelationTableName().name(), parentId, leafType);
    }

    public void clearRelations() throws ServiceException {
        uniTopoNodeRelationDao.clearRelations(getViewNodeRelationTableName().name());
    }
}
