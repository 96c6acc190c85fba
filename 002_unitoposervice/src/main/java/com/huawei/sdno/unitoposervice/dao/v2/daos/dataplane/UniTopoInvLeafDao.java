/*
 * Reads and writes leaf rows in either the temporary or the formal table, chosen by the
 * isTempTable flag each method receives. Leaf writes also keep a node base-attribute table in
 * step: toNodeBaseAttr turns each chunk of leaves into resId, latitude and longitude rows.
 * DataNodeBaseAttributeTableName maps the same flag to that table's name. Leaf and attribute
 * statements for a chunk run inside one @Transactional method, so any Exception rolls both back.
 * Mapper calls are mostly wrapped in the inherited handleWithException, and the inherited
 * insertOrUpdate and batchOper split lists into chunks. The count and base-attribute queries also
 * pass the current user's group IDs, taken from the thread context.
 */
package com.huawei.sdno.unitoposervice.dao.v2.daos.dataplane;

import com.google.common.collect.Lists;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.netmatrix.unicbb.util.thread.context.ThreadContext;
import com.huawei.sdno.unitoposervice.dao.v2.daos.base.DaoMethod;
import com.huawei.sdno.unitoposervice.dao.v2.daos.base.UniTopoDataSyncAbstractDao;
import com.huawei.sdno.unitoposervice.dao.v2.daos.constant.DataNodeBaseAttributeTableName;
import com.huawei.sdno.unitoposervice.dao.v2.mapper.UniTopoDataSyncMapper;
import com.huawei.sdno.unitoposervice.dao.v2.mapper.UniTopoInvLeafMapper;
import com.huawei.sdno.unitoposervice.dao.v2.mapper.UniTopoNodeBaseAttrMapper;
import com.huawei.sdno.unitoposervice.dao.v2.model.condition.TopoInvLeafQueryCondition;
import com.huawei.sdno.unitoposervice.dao.v2.model.dataplane.BaseObjPO;
import com.huawei.sdno.unitoposervice.dao.v2.model.dataplane.BaseResPO;
import com.huawei.sdno.unitoposervice.dao.v2.model.dataplane.UniTopoInvLeafPO;
import com.huawei.sdno.unitoposervice.dao.v2.model.dataplane.UniTopoNodeBaseAttrPO;
import com.huawei.sdno.unitoposervice.util.UserGroup;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

@Component
public class UniTopoInvLeafDao extends UniTopoDataSyncAbstractDao<UniTopoInvLeafPO> {
    @Transactional(rollbackFor = Exception.class)
    public void insertOrUpdate(Boolean isTempTable, List<UniTopoInvLeafPO> pos) throws ServiceException {
        final UniTopoInvLeafMapper mapper = super.getMapper(UniTopoInvLeafMapper.class);
        final UniTopoNodeBaseAttrMapper mapperBaseAttr = super.getMapper(UniTopoNodeBaseAttrMapper.class);
        // The inherited insertOrUpdate calls this callback per chunk; the leaf rows are written
        // before the base-attribute rows built from that same chunk.
        super.insertOrUpdate(pos, dbItems ->
                {
                    mapper.insertOrUpdate(isTempTable, dbItems);
                    mapperBaseAttr.insertOrUpdate(DataNodeBaseAttributeTableName.getTableName(isTempTable),
                            toNodeBaseAttr(dbItems));
                }
        );
    }

    @Transactional(rollbackFor = Exception.class)
    public void updateAttribute(Boolean isTempTable, List<UniTopoInvLeafPO> pos) throws ServiceException {
        final UniTopoInvLeafMapper mapper = super.getMapper(UniTopoInvLeafMapper.class);
        final UniTopoNodeBaseAttrMapper mapperBaseAttr = super.getMapper(UniTopoNodeBaseAttrMapper.class);
        // Sorts the caller's list in place by resId, so the list must be mutable; a leaf with a
        // null resId makes the comparator throw NullPointerException.
        pos.sort(Comparator.comparing(BaseResPO::getResId));
        // Chunks of at most 300 leaves are passed to the callback, and each chunk updates both the
        // leaf and base-attribute tables.
        super.batchOper(pos, dbItems ->
                {
                    mapper.updateAttribute(isTempTable, dbItems);
                    mapperBaseAttr.updateAttribute(DataNodeBaseAttributeTableName.getTableName(isTempTable),
                            toNodeBaseAttr(dbItems));
                }, 300
        );
    }

    @Transactional(rollbackFor = Exception.class)
    public void updateStatus(Boolean isTempTable, List<UniTopoInvLeafPO> pos) throws ServiceException {
        final UniTopoInvLeafMapper mapper = super.getMapper(UniTopoInvLeafMapper.class);
        pos.sort(Comparator.comparing(BaseResPO::getResId));
        // Only the leaf table changes here; status updates do not touch the base-attribute table.
        super.batchOper(pos, dbItems -> mapper.updateStatus(isTempTable, dbItems), 300
        );
    }

    @Transactional(rollbackFor = Exception.class)
    public void batchInsert(Boolean isTempTable, List<UniTopoInvLeafPO> pos) throws ServiceException {
        final UniTopoInvLeafMapper mapper = super.getMapper(UniTopoInvLeafMapper.class);
        final UniTopoNodeBaseAttrMapper mapperBaseAttr = super.getMapper(UniTopoNodeBaseAttrMapper.class);
        // No batch size is given, so the chunk size is whatever the inherited two-argument
        // batchOper uses.
        super.batchOper(pos, dbItems ->
                {
                    mapper.batchInsert(isTempTable, dbItems);
                    mapperBaseAttr.batchInsert(DataNodeBaseAttributeTableName.getTableName(isTempTable),
                            toNodeBaseAttr(dbItems));
                }
        );
    }

    /**
     * 更新Node类型
     * @param isTempTable
     * @param resIds
     * @param nodeType
     */
    @Transactional(rollbackFor = Exception.class)
    @DaoMethod
    void updateNodeType(Boolean isTempTable, List<String> resIds, int nodeType) throws ServiceException {
        final UniTopoInvLeafMapper mapper = super.getMapper(UniTopoInvLeafMapper.class);
        // Updates every listed resId in one mapper call, with no chunking and no empty-list check.
        this.handleWithException(() -> {
            mapper.updateNodeType(isTempTable, resIds, nodeType);
        });
    }

    /**
     * 查询 Leaf列表
     *
     * @param isTempTable
     * @param condition
     * @return
     * @throws ServiceException
     */
    public List<UniTopoInvLeafPO> getLeafs(Boolean isTempTable, TopoInvLeafQueryCondition condition)
            throws ServiceException {
        final UniTopoInvLeafMapper mapper = super.getMapper(UniTopoInvLeafMapper.class);
        // The condition goes to the mapper unchanged; no user-group filter is applied, unlike
        // getLeafsWithBaseAttr and countLeafs.
        return this.handleWithException(() -> mapper.getLeafs(isTempTable, condition));

    }

    /**
     * 查询Leaf列表，带有自定义属性字段
     *
     * @param isTempTable 临时表开关
     * @param condition   查询条件
     * @return 带有自定义属性字段的leaf列表
     * @throws ServiceException
     */
    List<UniTopoInvLeafPO> getLeafsWithBaseAttr(Boolean isTempTable, TopoInvLeafQueryCondition condition)
            throws ServiceException {
        final UniTopoInvLeafMapper mapper = super.getMapper(UniTopoInvLeafMapper.class);
        // Group IDs come from the thread context's "user-id" attribute and are resolved before the
        // query; the mapper receives them together with the condition.
        List<String> userGroupIds = UserGroup.getUserGroupIds(ThreadContext.getExtAttr("user-id"));
        return this.handleWithException(() -> mapper.getLeafsWithBaseAttr(isTempTable, condition,
                userGroupIds));
    }

    /**
     * 通过resId 获取 leafName
     *
     * @param leafResIDs
     * @return
     */
    Map<String, String> queryLeafNameByIds(Boolean isTempTable, List<String> leafResIDs) throws ServiceException {
        // A null or empty list short-circuits to a new mutable map, avoiding a query with an empty
        // resId filter.
        if (CollectionUtils.isEmpty(leafResIDs)) {
            return new HashMap<>();
        }

        TopoInvLeafQueryCondition condition = new TopoInvLeafQueryCondition();
        condition.setResIds(leafResIDs);
        // Goes through getLeafs, so the include-recycle setting stays at the condition's own
        // default rather than being set to false.
        List<UniTopoInvLeafPO> uniTopoInvLeafPOList = getLeafs(isTempTable, condition);
        // Keys by resId and values by name, for example leaves r1 named A and r2 named B give
        // {r1=A, r2=B}; a duplicate resId throws IllegalStateException and a null name throws
        // NullPointerException.
        return uniTopoInvLeafPOList.stream().collect(Collectors.toMap(BaseResPO::getResId,
                BaseObjPO::getName));
    }

    public Integer countLeafs(Boolean isTempTable, TopoInvLeafQueryCondition condition) throws ServiceException {
        final UniTopoInvLeafMapper mapper = super.getMapper(UniTopoInvLeafMapper.class);
        // Uses the same group-ID source as getLeafsWithBaseAttr, so a count and its matching list
        // query filter by the same groups.
        List<String> userGroupIds = UserGroup.getUserGroupIds(ThreadContext.getExtAttr("user-id"));
        return this.handleWithException(() -> mapper.countLeafs(isTempTable, condition, userGroupIds));
    }

    /**
     * 根据id 获取 Leaf
     *
     * @param isTempTable
     * @param resIds
     * @return
     * @throws ServiceException
     */
    public List<UniTopoInvLeafPO> getLeafsByResIds(boolean isTempTable, List<String> resIds)
            throws ServiceException {
        // A null or empty list returns an empty list with no query; otherwise recycled leaves are
        // excluded.
        if (CollectionUtils.isEmpty(resIds)) {
            return Lists.newArrayList();
        }
        return this.getLeafsByResIds(isTempTable, false, resIds);
    }

    /**
     * 根据id 获取 Leaf
     *
     * @param isTempTable
     * @param resIds
     * @return
     * @throws ServiceException
     */
    public List<UniTopoInvLeafPO> getLeafsByResIds(boolean isTempTable, boolean isIncludeRecyle,
                                                  List<String> resIds) throws ServiceException {
        // This overload has no empty-list guard, so callers passing an empty list reach the
        // mapper.
        final TopoInvLeafQueryCondition condition = new TopoInvLeafQueryCondition();
        condition.setResIds(resIds);
        condition.setIncludeRecycle(isIncludeRecyle);
        final UniTopoInvLeafMapper mapper = super.getMapper(UniTopoInvLeafMapper.class);
        return this.handleWithException(() -> mapper.getLeafs(isTempTable, condition));
    }

    /**
     * 根据ID 获取单个 Leaf
     *
     * @param isTempTable
     * @param resId
     * @return 获取结果
     */
    public UniTopoInvLeafPO getLeafByResId(boolean isTempTable, String resId) throws ServiceException {
        // Calls the three-argument overload directly, so recycled leaves are never returned here.
        List<UniTopoInvLeafPO> leafPOS = getLeafsByResIds(isTempTable, false, Collections.singletonList(resId));
        if (CollectionUtils.isEmpty(leafPOS)) {
            // An empty result becomes a ServiceException naming the resId; when several rows
            // match, only the first is returned.
            throw new ServiceException("Node not exsit, resId:" + resId);
        }
        return leafPOS.get(0);
    }

    /**
     * 通过resID删除
     *
     * @param isTempTable
     * @param resIds
     * @throws ServiceException
     */
    @Transactional(rollbackFor = Exception.class)
    public void deleteByResIds(Boolean isTempTable, List<String> resIds) throws ServiceException {
        final UniTopoInvLeafMapper mapper = super.getMapper(UniTopoInvLeafMapper.class);
        final UniTopoNodeBaseAttrMapper mapperBaseAttr = super.getMapper(UniTopoNodeBaseAttrMapper.class);
        // Both deletes run in one callback and one transaction, so a failed base-attribute delete
        // also rolls back the leaf delete.
        this.handleWithException(() -> {
            mapper.deleteByResIds(isTempTable, resIds);
            mapperBaseAttr.deleteViewNodesBaseAttrByResID(DataNodeBaseAttributeTableName.getTableName(isTempTable),
                    resIds);
        });
    }

    /**
     * 清空 Leaf 表
     *
     * @param isTempTable
     * @throws ServiceException
     */

    void clearInvLeaf(Boolean isTempTable) throws ServiceException {
        final UniTopoInvLeafMapper mapper = super.getMapper(UniTopoInvLeafMapper.class);
        // Only the leaf table is cleared; base-attribute rows for the same table set remain.
        this.handleWithException(() -> {
            mapper.clearInvLeaf(isTempTable);
        });
    }

    public List<String> queryProductNameListByFdId(Boolean isTempTable, String domainId) {
        final UniTopoInvLeafMapper mapper = super.getMapper(UniTopoInvLeafMapper.class);
        // Not wrapped in handleWithException, so mapper errors propagate unchanged as unchecked
        // exceptions.
        return mapper.queryProductNameListByFdId(isTempTable, domainId);
    }

    @Override
    protected UniTopoDataSyncMapper getMapper() {
        // Supplies the leaf mapper to the inherited generic sync operations.
        return super.getMapper(UniTopoInvLeafMapper.class);
    }

    private List<UniTopoNodeBaseAttrPO> toNodeBaseAttr(List<UniTopoInvLeafPO> invLeafPOS) {
        // Only resId, latitude and longitude are copied; null coordinates are left unset, so the
        // attribute object keeps its defaults for them.
        return invLeafPOS.stream().map(leaf -> {
            UniTopoNodeBaseAttrPO baseAttrPO = new UniTopoNodeBaseAttrPO();
            baseAttrPO.setInvObjResId(leaf.getResId());
            if (Objects.nonNull(leaf.getLatitude())) {
                baseAttrPO.setLatitude(leaf.getLatitude());
            }
            if (Objects.nonNull(leaf.getLongitude())) {
                baseAttrPO.setLongitude(leaf.getLongitude());
            }
            return baseAttrPO;
        }).collect(Collectors.toList());
    }
}
