/*
 * Copies inventory relations into a view, one supported node type at a time. afterTaskSucceed
 * walks the list from getSupportNodeType and gives each type its own PageHelper run, which calls
 * syncOneTypeRelations page by page. Each page is fetched with the condition from
 * buildInvRelationQueryCondition and filtered by isValidRelation, which checks both ends with
 * isValidType. What passes is mapped by translatePO and batch-inserted through the view DAO from
 * getUniTopoViewAbstractrDao. Subclasses supply the supported types and the view DAO.
 */
package com.huawei.sdno.unitoposervice.sync.full.v2.synchronizer.viewplane.relation;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.netmatrix.unicbb.util.json.JsonUtil;
import com.huawei.netmatrix.unicbb.util.page.PageHelper;
import com.huawei.sdno.unitoposervice.dao.model.NodeTypeEnum;
import com.huawei.sdno.unitoposervice.dao.v2.daos.dataplane.UniTopoInvRelationDao;
import com.huawei.sdno.unitoposervice.dao.v2.daos.view.UniTopoViewAbstractrDao;
import com.huawei.sdno.unitoposervice.dao.v2.model.UniTopoNodeRelationPO;
import com.huawei.sdno.unitoposervice.dao.v2.model.builder.UniTopoNodeRealtionBuilder;
import com.huawei.sdno.unitoposervice.dao.v2.model.condition.TopoInvRelationQueryCondition;
import com.huawei.sdno.unitoposervice.dao.v2.model.dataplane.UniTopoInvRelationPO;
import com.huawei.sdno.unitoposervice.sync.full.v2.synchronizer.viewplane.base.ViewBaseSynchronizer;

import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * view域relation的计算基类
 *
 */
public abstract class ViewRelationAbstractSynchronizer extends ViewBaseSynchronizer {
    private static final Logger LOGGER = LoggerFactory.getLogger(ViewRelationAbstractSynchronizer.class);

    /**
     * Injected by Spring; source of the inventory relation pages read in syncOneTypeRelations.
     */
    @Autowired
    protected UniTopoInvRelationDao uniTopoInvRelationDao;

    /**
     * Drives both the per-type loop in afterTaskSucceed and the end check in isValidType. It is
     * called again for each relation end checked, so it should be cheap and return the same list
     * each time.
     */
    protected abstract List<NodeTypeEnum> getSupportNodeType();

    /**
     * Runs one page of one node type: reads inventory relations, keeps those whose both ends pass
     * isValidRelation, and inserts them into the view. The unfiltered page is what is returned,
     * so a page of relations that all fail the check still reports its full size.
     */
    private List<UniTopoInvRelationPO> syncOneTypeRelations(UniTopoViewAbstractrDao uniTopoViewAbstractrDao,
            NodeTypeEnum nodeType, int pageSize, int pageNum) throws ServiceException {
        TopoInvRelationQueryCondition condition = buildInvRelationQueryCondition(nodeType, pageSize, pageNum);
        // The condition only selects relations of one type; their child and parent ends may still
        // be of other types, hence the filter that follows.
        List<UniTopoInvRelationPO> pagedRelationPOList =
            uniTopoInvRelationDao.queryRelationsByType(true, condition);
        List<UniTopoInvRelationPO> uniTopoInvRelationPOList =
            pagedRelationPOList.stream().filter(po -> isValidRelation(po)).collect(Collectors.toList());
        // An empty filtered page skips the insert, so the DAO never gets an empty batch.
        if (CollectionUtils.isNotEmpty(uniTopoInvRelationPOList)) {
            LOGGER.warn("{}  batchInsertRelationPO inv relation num={}", uniTopoViewAbstractrDao.getViewName(),
                uniTopoInvRelationPOList.size());
            uniTopoViewAbstractrDao.batchInsertRelationPO(translatePO(uniTopoInvRelationPOList));
            // At debug level, the whole filtered page is logged as JSON.
            LOGGER.debug("{}   batchInsertRelationPO:{}", uniTopoViewAbstractrDao.getViewName(),
                JsonUtil.toJson(uniTopoInvRelationPOList));
        }
        return pagedRelationPOList;
    }

    /**
     * 构建实体查询条件
     *
     * @param nodeType 节点类型
     * @param pageSize 页大小
     * @param pageNum 页数
     * @return 查询条件
     */
    protected TopoInvRelationQueryCondition buildInvRelationQueryCondition(NodeTypeEnum nodeType, int pageSize,
        int pageNum) {
        TopoInvRelationQueryCondition condition = new TopoInvRelationQueryCondition();
        condition.setType(nodeType.getValue());
        condition.setPageSize(pageSize);
        // The offset is zero-based, so page 0 starts at 0. For example, pageNum 2 with pageSize
        // 500 starts at 1000.
        condition.setStartIndex(pageNum * pageSize);
        return condition;
    }

    /**
     * Parent or Child 节点类型在支持的范围内，才认为对应的关系存在
     *
     * @param invRelationPO 关系数据
     * @return 是否是有效关系
     */
    protected boolean isValidRelation(UniTopoInvRelationPO invRelationPO) {
        // Both ends must pass. A relation with an NE child but a parent type outside the supported
        // list is dropped.
        return isValidType(invRelationPO.getChildObjType()) && isValidType(invRelationPO.getParentObjType());
    }

    /**
     * NE is accepted for every subclass, whatever getSupportNodeType returns.
     */
    private boolean isValidType(int type) {
        // Parent or Child 支持NE
        if (type == NodeTypeEnum.NE.getValue()) {
            return true;
        }

        // Parent or Child 支持对应的类型.
        List<NodeTypeEnum> supportTypes = getSupportNodeType();
        // A linear scan over the supported list, fetched anew on each call.
        for (NodeTypeEnum supportType : supportTypes) {
            if (type == supportType.getValue()) {
                return true;
            }
        }
        // Reached only when the type is neither NE nor in the supported list.
        return false;
    }

    @Override
    public void afterTaskSucceed(String taskId) throws ServiceException {
        List<NodeTypeEnum> nodeTypes = getSupportNodeType();
        // Types run one after another. All pages of one type finish before the next type's pages
        // start.
        for (NodeTypeEnum nodeType : nodeTypes) {
            LOGGER.warn("Start sync relation nodeType={} with view={}", nodeType.getName(),
                getUniTopoViewAbstractrDao().getViewName());
            // The lambda receives (pageNum, pageSize) and passes them in the swapped order that
            // syncOneTypeRelations declares. The list that call returns is what PageHelper gets
            // back for each page.
            new PageHelper(PAGE_SIZE).forEachPage((pageNum, pageSize) -> syncOneTypeRelations(
                getUniTopoViewAbstractrDao(), nodeType, pageSize, pageNum));
            LOGGER.warn("Finish sync relation nodeType={} with view={}", nodeType.getName(),
                getUniTopoViewAbstractrDao().getViewName());
        }
    }

    /**
     * Maps each inventory relation one to one through the builder, keeping list order.
     */
    private List<UniTopoNodeRelationPO> translatePO(List<UniTopoInvRelationPO> uniTopoInvRelationPOList) {
        return uniTopoInvRelationPOList.stream().map(po -> UniTopoNodeRealtionBuilder.build(po))
            .collect(Collectors.toList());
    }
}
