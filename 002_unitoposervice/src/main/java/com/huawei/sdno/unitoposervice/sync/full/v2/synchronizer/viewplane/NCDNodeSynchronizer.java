/*
 * Binds the container-node sync to NCD and SUBNET nodes. Containers of both types are merged with
 * nodes from the NCD view and written to the temporary NCD view. Both view DAOs are injected here
 * and passed to the base class through the overrides below.
 */
package com.huawei.sdno.unitoposervice.sync.full.v2.synchronizer.viewplane;

import com.huawei.netmatrix.unicbb.util.collector.CollectionBuilder;
import com.huawei.sdno.unitoposervice.dao.model.NodeTypeEnum;
import com.huawei.sdno.unitoposervice.dao.v2.daos.view.UniTopoViewAbstractrDao;
import com.huawei.sdno.unitoposervice.dao.v2.daos.view.ncd.UniTopoNcdViewDao;
import com.huawei.sdno.unitoposervice.dao.v2.daos.view.temp.UniTopoTempNCDViewDao;

import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * <功能描述> 同步NCD及Subnet节点至视图
 *
 */
@Component
public class NCDNodeSynchronizer extends ContainerNodeAbstractSynchronizer {

    @Autowired
    private UniTopoTempNCDViewDao uniTopoTempNCDViewDao;

    @Autowired
    private UniTopoNcdViewDao uniTopoNcdViewDao;

    @Override
    protected UniTopoViewAbstractrDao getUniTopoTempViewDao() {
        return uniTopoTempNCDViewDao;
    }

    @Override
    protected UniTopoViewAbstractrDao getUniTopoViewDao() {
        return uniTopoNcdViewDao;
    }

    @Override
    protected Set<NodeTypeEnum> getNodeType() {
        // Two types are listed, so each task runs two separate paged passes, and both write into
        // the same temporary NCD view.
        return CollectionBuilder.newSet(NodeTypeEnum.NCD, NodeTypeEnum.SUBNET);
    }
}
