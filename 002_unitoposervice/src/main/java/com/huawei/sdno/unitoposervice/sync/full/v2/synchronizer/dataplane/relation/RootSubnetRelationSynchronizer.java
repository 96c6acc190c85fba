/*
 * After a sync task succeeds, moves each relation that touches a root resource from the ordinary
 * relation table into the root relation table. It reads the root ids, then copies and deletes
 * relations whose parent is a root, then does the same for those whose child is a root. The parent
 * pass must run first and delete its rows. That way a relation between two roots is moved once and
 * not found again by the child pass.
 */
package com.huawei.sdno.unitoposervice.sync.full.v2.synchronizer.dataplane.relation;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.sdno.unitoposervice.dao.v2.daos.dataplane.UniTopoInvRelationDao;
import com.huawei.sdno.unitoposervice.dao.v2.daos.dataplane.UniTopoInvRootObjDao;
import com.huawei.sdno.unitoposervice.dao.v2.daos.dataplane.UniTopoInvRootRelationDao;
import com.huawei.sdno.unitoposervice.dao.v2.model.condition.TopoInvRelationQueryCondition;
import com.huawei.sdno.unitoposervice.dao.v2.model.dataplane.UniTopoInvRelationPO;
import com.huawei.sdno.unitoposervice.sync.full.listener.impl.DefaultResourceExportTaskListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.apache.commons.collections4.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 处理根子网与后面的资源之间的嵌套关系
 *
 */
@Component
public class RootSubnetRelationSynchronizer extends DefaultResourceExportTaskListener {
    private static final Logger LOGGER = LoggerFactory.getLogger(RootSubnetRelationSynchronizer.class);
    
    @Autowired
    private UniTopoInvRelationDao uniTopoInvRelationDao;

    @Autowired
    private UniTopoInvRootObjDao uniTopoInvRootObjDao;

    @Autowired
    private UniTopoInvRootRelationDao uniTopoInvRootRelationDao;

    
    @Override
    public void afterTaskSucceed(String taskId) throws ServiceException {
        // With an empty or missing id set, the method ends without touching either table.
        Set<String> rootResIds = uniTopoInvRootObjDao.queryAllRootResId(true);
        
        // 如果存在根资源，需要把相关关系转移到根关系表中
        if (CollectionUtils.isNotEmpty(rootResIds)) {
        	// The parent query takes the ids inside a condition object, while the child query and
        	// both deletes take them as a list, hence the two forms.
        	TopoInvRelationQueryCondition condition = new TopoInvRelationQueryCondition();
        	condition.setParentResIds(rootResIds);
            List<UniTopoInvRelationPO> rootRelationPOs = uniTopoInvRelationDao.queryRelationsByParentResIds(true,condition);
            List<String> rootResIdList = new ArrayList<>(rootResIds);
            // 处理根子网嵌套其他子网的关系
            LOGGER.warn("batchInsert root relation for parent size={}", rootRelationPOs.size());
            if (CollectionUtils.isNotEmpty(rootRelationPOs)) {
                uniTopoInvRootRelationDao.batchInsert(true, rootRelationPOs);
                // The delete is reached only if batchInsert returned normally; if it throws
                // ServiceException, the rows stay in the ordinary table.
                uniTopoInvRelationDao.deleteByParentResIds(true, rootResIdList);
            }

             // 处理根子网或嵌套在其他子网上的关系,将关系放入根关系表中
            rootRelationPOs = uniTopoInvRelationDao.queryRelationsByChildResIds(true,rootResIdList,null);
            // This query runs after the parent-side delete, so it only sees relations whose parent
            // is not a root.
            LOGGER.warn("batchInsert root relation for child size={}", rootRelationPOs.size());
            if (CollectionUtils.isNotEmpty(rootRelationPOs)) {
                uniTopoInvRootRelationDao.batchInsert(true, rootRelationPOs);
                uniTopoInvRelationDao.deleteByChildResIds(true, rootResIdList);
            }

        }
        
        
    }
}
