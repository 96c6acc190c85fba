package com.huawei.sdno.unitoposervice.dao.v2.daos.view.proxy;

import com.google.common.collect.Lists;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.netmatrix.unicbb.util.json.JsonUtil;
import com.huawei.sdno.unitoposervice.dao.model.CoordinateTypeEnum;
import com.huawei.sdno.unitoposervice.dao.v2.cache.DataPlaneTableNameManager;
import com.huawei.sdno.unitoposervice.dao.v2.daos.constant.ViewNodeTableName;
import com.huawei.sdno.unitoposervice.dao.v2.daos.dataplane.UniTopoNodeBaseAttrDao;
import com.huawei.sdno.unitoposervice.dao.v2.daos.view.UniTopoNodeDao;
import com.huawei.sdno.unitoposervice.dao.v2.model.UniTopoSuperNodePO;
import com.huawei.sdno.unitoposervice.dao.v2.model.condition.TopoNodeBaseAttrQueryCondition;
import com.huawei.sdno.unitoposervice.dao.v2.model.condition.TopoNodeQueryCondition;
import com.huawei.sdno.unitoposervice.dao.v2.model.dataplane.UniTopoNodeBaseAttrPO;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.SetUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

/**
 * UniTopoView层对象操作接口<br>
 */
public abstract class UniTopoViewNodeDao {
    private static final Logger LOGGER = LoggerFactory.getLogger(UniTopoViewNodeDao.class);

    @Autowired
    protected UniTopoNodeDao uniTopoNodeDao;

    @Autowired
    protected UniTopoNodeBaseAttrDao uniTopoNodeBaseAttrDao;

    protected abstract ViewNodeTableName getViewNodeTableName();

    /**
     * 根据网元id查询节点，不存在时抛出异常<br>
     *
     * @param resId            网元id
     * @param isUsingUserGroup 是否需要补充用户组信息
     * @return 符合条件的节点
     * @throws ServiceException 查询出错或节点不存在时抛出
     */
    public UniTopoSuperNodePO queryNodeByResId(String resId, boolean isUsingUserGroup) throws ServiceException {
        TopoNodeQueryCondition condition = new TopoNodeQueryCondition();
        // The single resId is wrapped in a set so the same list query serves the one-node case.
        condition.setResIds(SetUtils.hashSet(resId));
        condition.setUsingUserGroup(isUsingUserGroup);

        List<UniTopoSuperNodePO> nodes = uniTopoNodeDao.getNodes(getViewNodeTableName().name(),
            DataPlaneTableNameManager.queryDataNodeBaseAttributeTableName(), condition);
        // Both a null and an empty result raise an exception, so callers of this overload never
        // get null back.
        if (CollectionUtils.isEmpty(nodes)) {
            LOGGER.warn("Node {} not exsit", resId);
            throw new ServiceException("Node not exsit, resId:" + resId);
        }
        // Only the first match is returned; if more than one row shares the resId, the others are
        // dropped.
        return nodes.get(0);
    }

    /**
     * 根据网元id查询节点，不存在时抛出异常<br>
     *
     * @param resId 网元id
     * @return 符合条件的节点
     * @throws ServiceException 查询出错或节点不存在时抛出
     */
    public UniTopoSuperNodePO queryNodeByResId(String resId) throws ServiceException {
        return queryNodeByResId(resId, true);
    }

    /**
     * 查询满足网元id的节点,找不到返回Optional.empty
     *
     * @param resId 网元id
     * @return 符合条件的节点
     * @throws ServiceException 查询出错时抛出
     */
    public Optional<UniTopoSuperNodePO> queryNodeByResIdWithoutThrow(String resId) throws ServiceException {
        return queryNodeByResIdWithoutThrow(resId, true);
    }

    /**
     * 查询满足网元id的节点,找不到返回Optional.empty
     *
     * @param resId            网元id
     * @param isUsingUserGroup 是否需要补充用户组信息
     * @return 符合条件的节点
     * @throws ServiceException 查询出错时抛出
     */
    public Optional<UniTopoSuperNodePO> queryNodeByResIdWithoutThrow(String resId, boolean isUsingUserGroup)
        throws ServiceException {
        // A null or empty resId returns empty without querying, whereas queryNodeByResId would
        // send it to the table.
        if (StringUtils.isEmpty(resId)) {
            return Optional.empty();
        }
        TopoNodeQueryCondition condition = new TopoNodeQueryCondition();
        condition.setResIds(SetUtils.hashSet(resId));
        condition.setUsingUserGroup(isUsingUserGroup);
        List<UniTopoSuperNodePO> nodes = uniTopoNodeDao.getNodes(getViewNodeTableName().name(),
            DataPlaneTableNameManager.queryDataNodeBaseAttributeTableName(), condition);
        if (CollectionUtils.isEmpty(nodes)) {
            return Optional.empty();
        }
        // As in queryNodeByResId, only the first of several matches is kept.
        return Optional.of(nodes.get(0));
    }

    /**
     * 批量根据网元id查询满足条件的节点列表<br>
     *
     * @param resIds 网元id列表
     * @return 满足条件的节点列表
     * @throws ServiceException 查询出错时抛出
     */
    public List<UniTopoSuperNodePO> queryNodesByResIds(List<String> resIds) throws ServiceException {
        return queryNodesByResIds(resIds, true);
    }

    /**
     * 批量根据网元id查询满足条件的节点列表<br>
     *
     * @param resIds           网元id列表
     * @param isUsingUserGroup 是否需要补充用户组信息
     * @return 满足条件的节点列表
     * @throws ServiceException 查询出错时抛出
     */
    public List<UniTopoSuperNodePO> queryNodesByResIds(List<String> resIds, boolean isUsingUserGroup)
        throws ServiceException {
        // Returns a new mutable empty list for null or empty input, so callers may add to it.
        if (CollectionUtils.isEmpty(resIds)) {
            return Lists.newArrayList();
        }

        TopoNodeQueryCondition condition = new TopoNodeQueryCondition();
        // Copying into a HashSet drops duplicate ids, so the result may hold fewer nodes than ids
        // passed in, and order is not kept.
        condition.setResIds(new HashSet<>(resIds));
        condition.setUsingUserGroup(isUsingUserGroup);

        return uniTopoNodeDao.getNodes(getViewNodeTableName().name(),
            DataPlaneTableNameManager.queryDataNodeBaseAttributeTableName(), condition);
    }

    /**
     * 根据网元id查询节点<br>
     *
     * @param nodeIds 网元id集合
     * @return 节点对象列表
     * @throws ServiceException 查询出错时抛出
     */
    public List<UniTopoSuperNodePO> queryNodesIds(Collection<String> nodeIds) throws ServiceException {
        // Unlike queryNodesByResIds, no empty check is made, so an empty or null collection goes
        // to the table layer as is.
        TopoNodeQueryCondition condition = new TopoNodeQueryCondition();
        condition.setResIds(nodeIds);
        return uniTopoNodeDao.queryNodesIds(getViewNodeTableName().name(), condition);
    }

    /**
     * 根据网元id查询网元id-网元层级对象map<br>
     *
     * @param resIds 网元id列表
     * @return map 网元id-网元层级对象map
     * @throws ServiceException 查询出错时抛出
     */
    public Map<String, UniTopoSuperNodePO> queryNodeMapByResIds(List<String> resIds) throws ServiceException {
        // Goes through queryNodesByResIds with user group data on, so empty input yields an empty
        // map.
        List<UniTopoSuperNodePO> ancestorNodes = queryNodesByResIds(resIds);
        if (CollectionUtils.isEmpty(ancestorNodes)) {
            return new HashMap<>();
        }

        // Keys are resIds; which node wins on a duplicate resId depends on getResIdMap.
        return UniTopoSuperNodePO.getResIdMap(ancestorNodes);
    }

    /**
     * 批量查询坐标类型合法的结点
     *
     * @param resIds         query resId of node
     * @param coordinateType query node by coordinate type
     * @return list of uni topo node
     * @throws ServiceException if exception occurs when pxy query data from dao
     */
    public List<UniTopoSuperNodePO> queryValidCoordinateNodesByResIds(List<String> resIds,
        CoordinateTypeEnum coordinateType) throws ServiceException {
        // User group data is skipped because only coordinates are checked; nodes whose coordinates
        // are invalid for the given type are dropped.
        List<UniTopoSuperNodePO> result = queryNodesByResIds(resIds, false);
        return result.stream().filter(ne -> ne.isValidCoordinate(coordinateType)).collect(Collectors.toList());
    }

    /**
     * 根据网元id删除节点视图及节点基本属性<br>
     *
     * @param resIds 网元id列表
     * @throws ServiceException 删除出错时抛出
     */
    @Transactional(rollbackFor = Exception.class)
    public void deleteNodesByResId(List<String> resIds) throws ServiceException {
        // Empty or null input returns before either delete runs.
        if (CollectionUtils.isEmpty(resIds)) {
            return;
        }
        // View nodes and base attributes are deleted in one transaction, so a failure in the
        // second rolls back the first.
        uniTopoNodeDao.deleteViewNodesByResID(getViewNodeTableName().name(), resIds);
        deleteBaseAttrsByResId(resIds);
    }

    /**
     * 查询满足条件的节点列表<br>
     *
     * @param condition 查询条件
     * @return 满足条件的节点列表
     * @throws ServiceException 查询出错时抛出
     */
    public List<UniTopoSuperNodePO> queryNodes(TopoNodeQueryCondition condition) throws ServiceException {
        return uniTopoNodeDao.getNodes(getViewNodeTableName().name(),
            DataPlaneTableNameManager.queryDataNodeBaseAttributeTableName(), condition);
    }

    /**
     * 批量更新节点的部分属性<br>
     *
     * @param uniTopoSuperNodePOList 节点实体对象列表
     * @throws ServiceException 更新出错时抛出
     */
    @Transactional(rollbackFor = Exception.class)
    public void update(List<UniTopoSuperNodePO> uniTopoSuperNodePOList) throws ServiceException {
        // Empty or null input is skipped here; updateNodesType below has no such check.
        if (CollectionUtils.isNotEmpty(uniTopoSuperNodePOList)) {
            uniTopoNodeDao.update(getViewNodeTableName().name(), uniTopoSuperNodePOList);
        }
    }

    /**
     * update node type<br>
     *
     * @param neIds     neId list
     * @param newNeType new netype value
     * @throws ServiceException if fail to update
     */
    @Transactional(rollbackFor = Exception.class)
    public void updateNodesType(List<String> neIds, int newNeType) throws ServiceException {
        // Each stub node carries only the resId and new type; the other fields stay at their
        // defaults, so what update writes depends on how it treats unset fields. A null neIds
        // throws here.
        List<UniTopoSuperNodePO> nodes = neIds.stream().map(resId -> {
            UniTopoSuperNodePO node = new UniTopoSuperNodePO();
            node.setNodeType(newNeType);
            node.setInvObjResId(resId);
            return node;
        }).collect(Collectors.toList());

        uniTopoNodeDao.update(getViewNodeTableName().name(), nodes);
    }

    /**
     * 更新节点视图数据，如果节点不存在则新增<br>
     *
     * @param uniTopoSuperNodePOList 要更新或新增的节点数据列表
     * @throws ServiceException 更新出错时抛出
     */
    @Transactional(rollbackFor = Exception.class)
    public void insertOrUpdateNodeViewPO(List<UniTopoSuperNodePO> uniTopoSuperNodePOList) throws ServiceException {
        uniTopoNodeDao.insertOrUpdate(getViewNodeTableName().name(), uniTopoSuperNodePOList);
    }

    /**
     * 更新节点基本属性数据，如果不存在则新增<br>
     *
     * @param baseAttrs 要更新或新增的节点基本属性表数据
     * @throws ServiceException 更新出错时抛出
     */
    @Transactional(rollbackFor = Exception.class)
    public void insertOrUpdateBaseAttrs(List<UniTopoNodeBaseAttrPO> baseAttrs) throws ServiceException {
        // Empty or null input is skipped, so the base attribute table is not called.
        if (CollectionUtils.isNotEmpty(baseAttrs)) {
            uniTopoNodeBaseAttrDao.insertOrUpdate(DataPlaneTableNameManager.queryDataNodeBaseAttributeTableName(),
                baseAttrs);
        }
    }

    /**
     * 查询节点基本属性
     *
     * @param condition 查询条件
     * @return 节点属性数据列表
     * @throws ServiceException 查询错误时抛出
     */
    public List<UniTopoNodeBaseAttrPO> queryBaseAttrs(TopoNodeBaseAttrQueryCondition condition)
        throws ServiceException {
        return uniTopoNodeBaseAttrDao.query(DataPlaneTableNameManager.queryDataNodeBaseAttributeTableName(), condition);
    }

    /**
     * 根据网元id删除节点基本属性<br>
     *
     * @param resIds 网元id列表
     * @throws ServiceException 删除出错时抛出
     */
    @Transactional(rollbackFor = Exception.class)
    public void deleteBaseAttrsByResId(List<String> resIds) throws ServiceException {
        // No empty check here, unlike deleteNodesByResId, so callers should filter empty lists
        // first.
        uniTopoNodeBaseAttrDao
            .deleteViewNodesBaseAttrByResID(DataPlaneTableNameManager.queryDataNodeBaseAttributeTableName(), resIds);
    }

    /**
     * 批量插入节点信息数据<br>
     *
     * @param uniTopoSuperNodePOList 节点信息数据列表
     * @throws ServiceException 插入出错时抛出
     */
    @Transactional(rollbackFor = Exception.class)
    public void batchInsertNodePO(List<UniTopoSuperNodePO> uniTopoSuperNodePOList) throws ServiceException {
        uniTopoNodeDao.batchInsert(getViewNodeTableName().name(), uniTopoSuperNodePOList);
    }

    /**
     * 插入节点信息数据，通过批量插入完成<br>
     *
     * @param nodePO 待操作数据
     * @throws ServiceException 表格操作异常抛出
     */
    public void insertOrUpdateNodePO(UniTopoSuperNodePO nodePO) throws ServiceException {
        // Despite the name this calls the batch insert, not an insert-or-update, so an existing
        // node goes through insert handling.
        batchInsertNodePO(Collections.singletonList(nodePO));
    }

    /**
     * 更新属性<br>
     *
     * @param uniTopoSuperNodePOList 更新对象列表
     * @throws ServiceException 表格操作有误时抛出
     */
    public void updateAttribute(List<UniTopoSuperNodePO> uniTopoSuperNodePOList) throws ServiceException {
        uniTopoNodeDao.updateAttribute(getViewNodeTableName().name(), uniTopoSuperNodePOList);
    }

    /**
     * 更改operate state
     *
     * @param uniTopoSuperNodePOList list of update object, unitopo subnet
     * @throws ServiceException if exception occurs in operating table
     */
    public void updateOperateState(List<UniTopoSuperNodePO> uniTopoSuperNodePOList) throws ServiceException {
        // Logged at warn level on every call with the full list serialized to JSON, so large lists
        // give large log lines.
        LOGGER.warn("update subnet OperateState:{}", JsonUtil.toJson(uniTopoSuperNodePOList));
        uniTopoNodeDao.updateOperateState(getViewNodeTableName().name(), uniTopoSuperNodePOList);
    }

    /**
     * Clear view nodes <br>
     *
     * @throws ServiceException if fail to clear view nodes
     */
    public void clearViewNodes() throws ServiceException {
        // Only the view node table is cleared; base attributes in the data plane table are left in
        // place.
        uniTopoNodeDao.clearViewNodes(getViewNodeTableName().name());
    }
}
