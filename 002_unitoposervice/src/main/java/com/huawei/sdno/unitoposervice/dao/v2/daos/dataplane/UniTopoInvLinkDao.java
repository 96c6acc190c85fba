/*
 * Data access for inventory link records. Each public method gets the link mapper from the base
 * class and does one of two things: it hands writes to the base class's insertOrUpdate or
 * batchOper with a callback that calls the mapper, or it runs a mapper query through
 * handleWithException. Every method takes an isTempTable flag and passes it straight to the
 * mapper, so the same code serves both the temporary and the regular table. The single-link and
 * related-node lookups are built on getLinks and getComplexLinks, and the cross-domain query pages
 * through getComplexLinks in steps of QUERY_CONCURRENT_LIMIT. The detail and count queries also
 * pass user group ids, which they derive from the calling thread's context.
 */
package com.huawei.sdno.unitoposervice.dao.v2.daos.dataplane;

import com.google.common.collect.Lists;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.netmatrix.unicbb.util.thread.context.ThreadContext;
import com.huawei.sdno.unitoposervice.dao.v2.daos.base.DaoMethod;
import com.huawei.sdno.unitoposervice.dao.v2.daos.base.UniTopoDataSyncAbstractDao;
import com.huawei.sdno.unitoposervice.dao.v2.mapper.UniTopoDataSyncMapper;
import com.huawei.sdno.unitoposervice.dao.v2.mapper.UniTopoInvLinkMapper;
import com.huawei.sdno.unitoposervice.dao.v2.model.condition.InnerDomainLinkQueryCondition;
import com.huawei.sdno.unitoposervice.dao.v2.model.condition.TopoInvLinkComplexQueryCondition;
import com.huawei.sdno.unitoposervice.dao.v2.model.condition.TopoInvLinkQueryCondition;
import com.huawei.sdno.unitoposervice.dao.v2.model.dataplane.BaseResPO;
import com.huawei.sdno.unitoposervice.dao.v2.model.dataplane.UniTopoInvLinkPO;
import com.huawei.sdno.unitoposervice.util.UserGroup;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

/**
 * Link操作数据库dao
 */
@Component
public class UniTopoInvLinkDao extends UniTopoDataSyncAbstractDao<UniTopoInvLinkPO> {
    /**
     * 分页查询每页条数
     */
    private final static int QUERY_CONCURRENT_LIMIT = 1000;

    /**
     * 插入或更新
     *
     * @param isTempTable 是否临时表
     * @param pos ObjectPO集合
     */
    @Transactional(rollbackFor = Exception.class)
    public void insertOrUpdate(Boolean isTempTable, List<UniTopoInvLinkPO> pos) throws ServiceException {
        UniTopoInvLinkMapper mapper = super.getMapper(UniTopoInvLinkMapper.class);
        // Sorts the caller's list in place by resource id, so rows reach the base class in a fixed
        // order. The caller sees its own list reordered. A null list throws here, and a link whose
        // resId is null makes the comparator throw NullPointerException.
        pos.sort(Comparator.comparing(BaseResPO::getResId));
        // The callback writes whatever items the base class passes to it, using the same
        // isTempTable flag as the outer call.
        super.insertOrUpdate(pos, dbItems -> mapper.insertOrUpdate(isTempTable, dbItems));
    }

    /**
     * 批量插入
     *
     * @param isTempTable 是否临时表
     * @param pos ObjectPO集合
     */
    @Transactional(rollbackFor = Exception.class)
    public void batchInsert(Boolean isTempTable, List<UniTopoInvLinkPO> pos) throws ServiceException {
        UniTopoInvLinkMapper mapper = super.getMapper(UniTopoInvLinkMapper.class);
        // Unlike insertOrUpdate, the list is neither checked nor sorted here; it goes to batchOper
        // as it is, and the callback inserts the items it receives.
        super.batchOper(pos, dbItems -> mapper.batchInsert(isTempTable, dbItems));
    }

    public void updateAttribute(Boolean isTempTable, List<UniTopoInvLinkPO> pos) throws ServiceException {
        UniTopoInvLinkMapper mapper = super.getMapper(UniTopoInvLinkMapper.class);
        super.batchOper(pos, dbItems -> mapper.updateAttribute(isTempTable, dbItems));
    }

    /**
     * 根据resID查询连接
     *
     * @param isTempTable 是否是临时表
     * @param linkId linkId
     * @return {@link UniTopoInvLinkPO}
     * @throws ServiceException 异常
     */
    public UniTopoInvLinkPO getLink(Boolean isTempTable, String linkId) throws ServiceException {
        TopoInvLinkQueryCondition condition = new TopoInvLinkQueryCondition();
        // The single id becomes a one-element resId filter, so this lookup reuses the general
        // getLinks query.
        condition.setResIds(Collections.singletonList(linkId));
        List<UniTopoInvLinkPO> linkPOList = getLinks(isTempTable,condition);
        // When several rows match, the first one is returned. An empty or null result returns
        // null, so callers must check for null.
        if (CollectionUtils.isNotEmpty(linkPOList)){
            return linkPOList.get(0);
        }
        return null;
    }

    /**
     * 根据查询条件查询Link
     *
     * @param isTempTable 是否是临时表
     * @param condition 查询的条件
     * @return {@link List< UniTopoInvLinkPO >}
     */
    public List<UniTopoInvLinkPO> getLinks(Boolean isTempTable, TopoInvLinkQueryCondition condition)
            throws ServiceException {
        UniTopoInvLinkMapper mapper = super.getMapper(UniTopoInvLinkMapper.class);
        // The mapper call runs inside handleWithException, and its list is returned unchanged.
        return handleWithException(() -> mapper.getLinks(isTempTable,condition));
    }

    /**
     * Same as getLinks, but takes the complex condition, which carries the A-end and Z-end filters
     * and the match type set by getTopoInvLinkComplexQueryCondition.
     */
    public List<UniTopoInvLinkPO> getComplexLinks(Boolean isTempTable, TopoInvLinkComplexQueryCondition condition)
            throws ServiceException {
        UniTopoInvLinkMapper mapper = super.getMapper(UniTopoInvLinkMapper.class);
        return handleWithException(() -> mapper.getComplexLinks(isTempTable,condition));
    }

    /**
     * 根据节点ID，查询与节点ID相关联的link
     *
     * @param isTempTable 是否是临时表
     * @param relatedResIds 资源的相应ID
     * @return {@link List <UniTopoInvLinkPO>} link集合
     * @throws ServiceException 异常
     */
    public List<UniTopoInvLinkPO> queryLinksByRelatedResId(Boolean isTempTable, List<String> relatedResIds)
            throws ServiceException {
        // A null or empty id list returns a new empty list without touching the database.
        if (CollectionUtils.isEmpty(relatedResIds)){
            return  Lists.newArrayList();
        }
        // Builds the either-end condition and runs one unpaged complex query.
        TopoInvLinkComplexQueryCondition condition = getTopoInvLinkComplexQueryCondition(relatedResIds);
        return getComplexLinks(isTempTable,condition);
    }

    /**
     * 查询跨域连接
     *
     * @param isTempTable 是否是临时表
     * @param relatedResIds 关联资源的ID
     * @return {@link List <UniTopoInvLinkPO>}
     * @throws ServiceException 异常
     */
    public List<UniTopoInvLinkPO> queryCrossLinksByRelatedResId(Boolean isTempTable, List<String> relatedResIds)
            throws ServiceException {
        // A null or empty id list returns a new empty list before any paging starts.
        if (CollectionUtils.isEmpty(relatedResIds)){
            return  Lists.newArrayList();
        }
        TopoInvLinkComplexQueryCondition condition = getTopoInvLinkComplexQueryCondition(relatedResIds);
        List<UniTopoInvLinkPO> crossLinkResult = Lists.newArrayList();
        int startIndex = 0;
        // pageSize starts at the limit only so the loop is entered; after that it holds the size
        // of the last page fetched.
        int pageSize = QUERY_CONCURRENT_LIMIT;
        // Keeps fetching while the previous page was full. With 2500 matching rows, the calls
        // start at 0, 1000 and 2000 and return 1000, 1000 and 500 rows, and the loop ends after
        // the third call. With exactly 2000 rows, the third call returns nothing and the break
        // ends the loop.
        while (pageSize == QUERY_CONCURRENT_LIMIT){
            // The same condition object is reused across calls, so only its start index changes
            // from one call to the next.
            condition.setStartIndex(startIndex);
            List<UniTopoInvLinkPO> linkPOS = getComplexLinks(isTempTable,condition);
            if (CollectionUtils.isEmpty(linkPOS)){
                break;
            }
            pageSize = linkPOS.size();
            // The offset grows by the fixed limit, not by the number of rows returned.
            startIndex += QUERY_CONCURRENT_LIMIT;
            // Only links flagged as containing a cross-domain link are kept. The filter runs per
            // page, so rows it drops still count toward the page size that decides whether to
            // fetch again. Collecting from the parallel stream keeps the page's order.
            crossLinkResult.addAll(
                    linkPOS.parallelStream().filter(UniTopoInvLinkPO::getIsContainCrossDomainLink)
                            .collect(Collectors.toList()));
        }

        return crossLinkResult;
    }

    /**
     * Builds the condition used by both related-id queries. The same id list is set as both the
     * A-end and the Z-end node filter with match type OR, so a link can match through either of
     * its ends.
     */
    private TopoInvLinkComplexQueryCondition getTopoInvLinkComplexQueryCondition(List<String> relatedResIds) {
        TopoInvLinkComplexQueryCondition condition = new TopoInvLinkComplexQueryCondition();
        condition.setMatchType("OR");
        condition.setRefAEndNodes(relatedResIds);
        condition.setRefZEndNodes(relatedResIds);
        return condition;
    }

    /**
     * Looks up links by end nodes through the simple getLinks condition. Unlike
     * queryLinksByRelatedResId, it has no empty-list check, so an empty or null list reaches the
     * mapper as it is.
     */
    public List<UniTopoInvLinkPO> queryRelatedLinks(Boolean isTempTable, List<String> relatedResIds)
            throws ServiceException {
        TopoInvLinkQueryCondition condition = new TopoInvLinkQueryCondition();
        condition.setEndNodes(relatedResIds);
        return getLinks(isTempTable, condition);
    }

    /**
     * 根据link资源对象Ids查询link资源对象
     *
     * @param isTempTable 是否临时表
     * @param linkResIds link资源对象ids
     * @return link资源对象lists
     * @throws ServiceException 异常
     */
    public List<UniTopoInvLinkPO> queryLinksByIds(Boolean isTempTable, Set<String> linkResIds) throws ServiceException {
        TopoInvLinkQueryCondition condition = new TopoInvLinkQueryCondition(linkResIds);
        // This id-based lookup explicitly sets excludeRecyle to false instead of keeping the
        // condition's default, then runs the same getLinks query.
        condition.setExcludeRecyle(false);
        return getLinks(isTempTable, condition);
    }

    /**
     * Deletes by resource id in a single mapper call rather than through batchOper, so the whole
     * list is passed at once.
     */
    public void deleteByResIds(Boolean isTempTable, List<String> resIds) throws ServiceException {
        UniTopoInvLinkMapper mapper = super.getMapper(UniTopoInvLinkMapper.class);
        handleWithException(() -> {
            mapper.deleteByResIds(isTempTable, resIds);
        });
    }

    /**
     * Removes the link rows of the chosen table with one mapper call.
     */
    @DaoMethod
    public void clearInvLink(Boolean isTempTable) throws ServiceException {
        UniTopoInvLinkMapper mapper = super.getMapper(UniTopoInvLinkMapper.class);
        handleWithException(() -> {
            mapper.clearInvLink(isTempTable);
        });
    }

    /**
     * 获取子网边界link
     *
     * @param isTempTable 是否是临时表
     * @param tableName 临时查询表
     * @param subnetId 子网ID
     * @param neId Ne ID
     * @return 子网边界link集合
     * @throws ServiceException 异常
     */
    public List<UniTopoInvLinkPO> getSubnetBoundaryLinks (Boolean isTempTable,
        String tableName, String subnetId, String neId) throws ServiceException {
        // tableName is passed to the mapper together with the subnet and NE ids; the query itself
        // is defined by the mapper.
        UniTopoInvLinkMapper mapper = super.getMapper(UniTopoInvLinkMapper.class);
        return handleWithException(() -> mapper.getSubnetBoundaryLinks(isTempTable, tableName, subnetId, neId));
    }

    /**
     * 获取视图链路资源对象集合
     *
     * @param isTempTable 是否是临时表
     * @param edgeAndLinkReationTableName 查询的临时表
     * @param condition TopoInvLinkQueryCondition
     * @return List<UniTopoInvLinkPO>
     * @throws ServiceException ServiceException
     */
    public List<UniTopoInvLinkPO> getLinkDetails(Boolean isTempTable, String edgeAndLinkReationTableName,
                                                 TopoInvLinkQueryCondition condition) throws ServiceException {
        UniTopoInvLinkMapper mapper = super.getMapper(UniTopoInvLinkMapper.class);
        // Reads the current user's id from the thread context under "user-id" and turns it into
        // group ids. These methods must therefore run on a thread whose context carries that
        // attribute. The group ids go to the mapper alongside the table name and condition.
        List<String> userGroupIds = UserGroup.getUserGroupIds(ThreadContext.getExtAttr("user-id"));
        return handleWithException(() -> mapper.getLinkDetails(isTempTable,
                edgeAndLinkReationTableName, condition, userGroupIds));
    }

    /**
     * 获取视图链路资源对象集合
     *
     * @param isTempTable 是否是临时表
     * @param edgeAndLinkReationTableName 查询的临时表
     * @param condition TopoInvLinkQueryCondition
     * @return List<UniTopoInvLinkPO>
     * @throws ServiceException ServiceException
     */
    public List<UniTopoInvLinkPO> getComplexLinkDetails(Boolean isTempTable, String edgeAndLinkReationTableName,
                                                        TopoInvLinkQueryCondition condition) throws ServiceException {
        UniTopoInvLinkMapper mapper = super.getMapper(UniTopoInvLinkMapper.class);
        // Same user-group lookup as getLinkDetails, paired with the mapper's complex detail query.
        List<String> userGroupIds = UserGroup.getUserGroupIds(ThreadContext.getExtAttr("user-id"));
        return handleWithException(() -> mapper.getComplexLinkDetails(isTempTable,
                edgeAndLinkReationTableName, condition, userGroupIds));
    }

    /**
     * 获取链路资源对象的总数
     *
     * @param isTempTable 是否是临时表
     * @param edgeAndLinkReationTableName 查询的临时表
     * @param condition TopoInvLinkQueryCondition
     * @return Integer
     * @throws ServiceException ServiceException
     */
    public Integer countLinkDetails(Boolean isTempTable, String edgeAndLinkReationTableName,
                                    TopoInvLinkQueryCondition condition) throws ServiceException {
        // Count counterpart of getLinkDetails. It takes the same table, condition and group
        // arguments, so a page of details and its total are read with matching filters.
        UniTopoInvLinkMapper mapper = super.getMapper(UniTopoInvLinkMapper.class);
        List<String> userGroupIds = UserGroup.getUserGroupIds(ThreadContext.getExtAttr("user-id"));
        return handleWithException(() -> mapper.countLinkDetails(isTempTable,
                edgeAndLinkReationTableName, condition, userGroupIds));
    }

    /**
     * 获取链路资源对象的总数
     *
     * @param isTempTable 是否是临时表
     * @param edgeAndLinkReationTableName 查询的临时表
     * @param condition TopoInvLinkQueryCondition
     * @return Integer
     * @throws ServiceException ServiceException
     */
    public Integer countLinkComplexDetails(Boolean isTempTable, String edgeAndLinkReationTableName,
                                           TopoInvLinkQueryCondition condition) throws ServiceException {
        UniTopoInvLinkMapper mapper = super.getMapper(UniTopoInvLinkMapper.class);
        // Same user-group lookup, paired with the complex count query that matches
        // getComplexLinkDetails.
        List<String> userGroupIds = UserGroup.getUserGroupIds(ThreadContext.getExtAttr("user-id"));
        return handleWithException(() -> mapper.countLinkComplexDetails(isTempTable,
                edgeAndLinkReationTableName, condition, userGroupIds));
    }

    /**
     * 获取域子网内链路资源对象集合
     *
     * @param isTempTable 是否是临时表
     * @param condition InnerDomainLinkQueryCondition
     * @return List<UniTopoInvLinkPO>
     * @throws ServiceException ServiceException
     */
    public List<UniTopoInvLinkPO> getInnerDomainLinks(Boolean isTempTable,
        InnerDomainLinkQueryCondition condition) throws ServiceException {
        UniTopoInvLinkMapper mapper = super.getMapper(UniTopoInvLinkMapper.class);
        // Inner-domain query; unlike the detail queries, it passes no user group ids.
        return handleWithException(() -> mapper.getInnerDomainLinks(isTempTable, condition));
    }

    /**
     * 获取域子网内链路资源对象总数
     *
     * @param isTempTable 是否是临时表
     * @param condition InnerDomainLinkQueryCondition
     * @return Integer
     * @throws ServiceException ServiceException
     */
    public Integer countInnerDomainLinks(Boolean isTempTable,
        InnerDomainLinkQueryCondition condition) throws ServiceException {
        UniTopoInvLinkMapper mapper = super.getMapper(UniTopoInvLinkMapper.class);
        // Count counterpart of getInnerDomainLinks with the same condition.
        return handleWithException(() -> mapper.countInnerDomainLinks(isTempTable, condition));
    }

    /**
     * Supplies the link mapper to the base class, typed as UniTopoDataSyncMapper, through this
     * overridden hook.
     */
    @Override
    protected UniTopoDataSyncMapper getMapper() {
        return super.getMapper(UniTopoInvLinkMapper.class);
    }
}
