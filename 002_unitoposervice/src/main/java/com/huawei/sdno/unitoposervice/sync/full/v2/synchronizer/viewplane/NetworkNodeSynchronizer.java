/*
 * Binds the container-node sync to SUBNET nodes for the network view. Subnet containers are merged
 * with nodes from the network view and written to the temporary network view. The base class
 * drives the paging and merging; this class only supplies the two DAOs and the node type.
 */
package com.huawei.sdno.unitoposervice.sync.full.v2.synchronizer.viewplane;

import com.huawei.netmatrix.unicbb.util.collector.CollectionBuilder;
import com.huawei.sdno.unitoposervice.dao.model.NodeTypeEnum;
import com.huawei.sdno.unitoposervice.dao.v2.daos.view.UniTopoViewAbstractrDao;
import com.huawei.sdno.unitoposervice.dao.v2.daos.view.network.UniTopoNetworkViewDao;
import com.huawei.sdno.unitoposervice.dao.v2.daos.view.temp.UniTopoTempNetworkViewDao;

import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * <功能描述> 同步NetWork的Subnet节点至视图
 *
 */
@Component
public class NetworkNodeSynchronizer extends ContainerNodeAbstractSynchronizer {

    @Autowired
    private UniTopoTempNetworkViewDao uniTopoTempNetworkViewDao;

    @Autowired
    private UniTopoNetworkViewDao uniTopoNetworkViewDao;

    @Override
    protected UniTopoViewAbstractrDao getUniTopoTempViewDao() {
        return uniTopoTempNetworkViewDao;
    }

    @Override
    protected UniTopoViewAbstractrDao getUniTopoViewDao() {
        return uniTopoNetworkViewDao;
    }

    @Override
    protected Set<NodeTypeEnum> getNodeType() {
        // SUBNET is also synced by the NCD synchronizer, but this pass writes it into the network
        // view's temporary table instead.
        return CollectionBuilder.newSet(NodeTypeEnum.SUBNET);
    }
}
