/*
 * Supplies the domain-view settings for the shared NE node sync in NENodeSynchronizer. It names
 * the working domain-view DAO, from which existing nodes are read, and the temporary domain-view
 * DAO, into which merged nodes are written. It also decides which NE leaves belong in the view: an
 * NE qualifies only when the inventory holds a relation whose parent type is FD and whose child is
 * that NE.
 */
package com.huawei.sdno.unitoposervice.sync.full.v2.synchronizer.viewplane.node;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.sdno.unitoposervice.dao.model.NodeTypeEnum;
import com.huawei.sdno.unitoposervice.dao.v2.daos.view.UniTopoViewAbstractrDao;
import com.huawei.sdno.unitoposervice.dao.v2.daos.view.domain.UniTopoDomainViewDao;
import com.huawei.sdno.unitoposervice.dao.v2.daos.view.temp.UniTopoTempDomainViewDao;
import com.huawei.sdno.unitoposervice.dao.v2.model.condition.TopoInvRelationQueryCondition;
import com.huawei.sdno.unitoposervice.dao.v2.model.dataplane.UniTopoInvLeafPO;
import com.huawei.sdno.unitoposervice.dao.v2.model.dataplane.UniTopoInvRelationPO;

import java.util.Arrays;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 根据存量生成域视图的NE节点信息
 */
@Component
public class DomainViewNENodeSynchronizer extends NENodeSynchronizer {
    @Autowired
    private UniTopoDomainViewDao uniTopoDomainViewDao;

    @Autowired
    private UniTopoTempDomainViewDao uniTopoTempDomainViewDao;

    /**
     * The base class writes every synchronized node through this DAO.
     */
    @Override
    protected UniTopoViewAbstractrDao getUniTopoViewTempAbstractrDao() {
        return uniTopoTempDomainViewDao;
    }

    /**
     * Queries relations filtered on parent type FD with the leaf's resource id as the only child
     * id, so one query runs per leaf. Any returned relation makes the node valid. An empty or null
     * result rejects it, because CollectionUtils.isNotEmpty treats both as empty.
     */
    @Override
    protected boolean isValidNode(UniTopoInvLeafPO uniTopoInvLeafPO) throws ServiceException {
        TopoInvRelationQueryCondition condition = new TopoInvRelationQueryCondition();
        condition.setParentType(NodeTypeEnum.FD.getValue());
        condition.setChildResIds(Arrays.asList(uniTopoInvLeafPO.getResId()));
        List<UniTopoInvRelationPO> uniTopoInvRelationPOS = this.uniTopoInvRelationDao.queryRelations(true, condition);
        return CollectionUtils.isNotEmpty(uniTopoInvRelationPOS);
    }

    /**
     * The base class only reads existing nodes from this DAO, so their data can be merged into
     * what goes to the temporary view.
     */
    @Override
    protected UniTopoViewAbstractrDao getUniTopoViewWorkingAbstractrDao() {
        return this.uniTopoDomainViewDao;
    }
}
