/*
 * Binds the container-node sync to FD nodes. Containers of that type are merged with nodes from
 * the domain view and written to the temporary domain view. Both view DAOs are injected here and
 * handed to the base class through the overrides below.
 */
package com.huawei.sdno.unitoposervice.sync.full.v2.synchronizer.viewplane;

import com.huawei.netmatrix.unicbb.util.collector.CollectionBuilder;
import com.huawei.sdno.unitoposervice.dao.model.NodeTypeEnum;
import com.huawei.sdno.unitoposervice.dao.v2.daos.view.UniTopoViewAbstractrDao;
import com.huawei.sdno.unitoposervice.dao.v2.daos.view.domain.UniTopoDomainViewDao;
import com.huawei.sdno.unitoposervice.dao.v2.daos.view.temp.UniTopoTempDomainViewDao;

import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * <功能描述> 同步域节点至视图
 *
 */
@Component
public class DomainNodeSynchronizer extends ContainerNodeAbstractSynchronizer {

    @Autowired
    private UniTopoTempDomainViewDao uniTopoTempDomainViewDao;

    @Autowired
    private UniTopoDomainViewDao uniTopoDomainViewDao;

    @Override
    protected UniTopoViewAbstractrDao getUniTopoTempViewDao() {
        return uniTopoTempDomainViewDao;
    }

    @Override
    protected UniTopoViewAbstractrDao getUniTopoViewDao() {
        return uniTopoDomainViewDao;
    }

    @Override
    protected Set<NodeTypeEnum> getNodeType() {
        // Only FD is listed, so each successful task makes one paged pass over FD containers.
        return CollectionBuilder.newSet(NodeTypeEnum.FD);
    }
}
