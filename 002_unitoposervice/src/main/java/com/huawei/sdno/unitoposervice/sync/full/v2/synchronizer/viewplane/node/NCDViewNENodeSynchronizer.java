/*
 * Supplies the NCD-view settings for the shared NE node sync in NENodeSynchronizer. Existing nodes
 * are read from the working NCD-view DAO and results are written to the temporary NCD-view DAO. An
 * NE leaf is kept only when the inventory links it, as a child, to a parent of type NCD.
 */
package com.huawei.sdno.unitoposervice.sync.full.v2.synchronizer.viewplane.node;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.sdno.unitoposervice.dao.model.NodeTypeEnum;
import com.huawei.sdno.unitoposervice.dao.v2.daos.view.UniTopoViewAbstractrDao;
import com.huawei.sdno.unitoposervice.dao.v2.daos.view.ncd.UniTopoNcdViewDao;
import com.huawei.sdno.unitoposervice.dao.v2.daos.view.temp.UniTopoTempNCDViewDao;
import com.huawei.sdno.unitoposervice.dao.v2.model.condition.TopoInvRelationQueryCondition;
import com.huawei.sdno.unitoposervice.dao.v2.model.dataplane.UniTopoInvLeafPO;
import com.huawei.sdno.unitoposervice.dao.v2.model.dataplane.UniTopoInvRelationPO;

import java.util.Arrays;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 根据存量生成NCD视图的NE节点信息
 */
@Component
public class NCDViewNENodeSynchronizer extends NENodeSynchronizer {
    @Autowired
    private UniTopoNcdViewDao uniTopoNCDViewDao;

    @Autowired
    private UniTopoTempNCDViewDao uniTopoTempNCDViewDao;

    /**
     * The base class inserts the merged nodes of each page into this temporary DAO.
     */
    @Override
    protected UniTopoViewAbstractrDao getUniTopoViewTempAbstractrDao() {
        return uniTopoTempNCDViewDao;
    }

    /**
     * Used only to look up nodes already in the working NCD view, so their data survives the
     * merge.
     */
    @Override
    protected UniTopoViewAbstractrDao getUniTopoViewWorkingAbstractrDao() {
        return uniTopoNCDViewDao;
    }

    /**
     * The same check as the domain view but with parent type NCD. A leaf with no matching
     * relation, whether the result is empty or null, is left out of the NCD view.
     */
    @Override
    protected boolean isValidNode(UniTopoInvLeafPO uniTopoInvLeafPO) throws ServiceException {
        TopoInvRelationQueryCondition condition = new TopoInvRelationQueryCondition();
        condition.setParentType(NodeTypeEnum.NCD.getValue());
        condition.setChildResIds(Arrays.asList(uniTopoInvLeafPO.getResId()));
        List<UniTopoInvRelationPO> uniTopoInvRelationPOS = this.uniTopoInvRelationDao.queryRelations(true, condition);
        return CollectionUtils.isNotEmpty(uniTopoInvRelationPOS);
    }
}
