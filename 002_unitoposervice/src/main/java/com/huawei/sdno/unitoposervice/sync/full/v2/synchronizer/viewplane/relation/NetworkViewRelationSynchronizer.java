/*
 * Wires the temporary logical-network view DAO and the SUBNET node type into the shared
 * view-relation synchronization in the superclass. That shared logic runs with no NCD-specific
 * relations added.
 */
package com.huawei.sdno.unitoposervice.sync.full.v2.synchronizer.viewplane.relation;

import com.huawei.sdno.unitoposervice.dao.model.NodeTypeEnum;
import com.huawei.sdno.unitoposervice.dao.v2.daos.view.UniTopoViewAbstractrDao;
import com.huawei.sdno.unitoposervice.dao.v2.daos.view.temp.UniTopoTempNetworkViewDao;

import java.util.Arrays;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 逻辑网络视图关系同步器
 */
@Component
public class NetworkViewRelationSynchronizer extends ViewRelationAbstractSynchronizer {
    @Autowired
    private UniTopoTempNetworkViewDao uniTopoTempNetworkViewDao;

    @Override
    protected UniTopoViewAbstractrDao getUniTopoViewAbstractrDao() {
        return uniTopoTempNetworkViewDao;
    }

    @Override
    protected List<NodeTypeEnum> getSupportNodeType() {
        return Arrays.asList(NodeTypeEnum.SUBNET);
    }
}
