/*
 * Edge synchronizer for the temporary network view. It computes each link's edges with an injected
 * EdgeCalculator instance through calcAncestorEdges rather than the static parent-edge method, and
 * returns the same network view DAO that the calculation reads.
 */
package com.huawei.sdno.unitoposervice.sync.full.v2.synchronizer.viewplane.edge;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.sdno.unitoposervice.business.v2.topolink.edge.EdgeCalculator;
import com.huawei.sdno.unitoposervice.dao.v2.daos.view.UniTopoViewAbstractrDao;
import com.huawei.sdno.unitoposervice.dao.v2.daos.view.temp.UniTopoTempNetworkViewDao;
import com.huawei.sdno.unitoposervice.dao.v2.model.UniTopoEdgePO;
import com.huawei.sdno.unitoposervice.dao.v2.model.dataplane.UniTopoInvLinkPO;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class NetworkViewEdgeSynchronizer extends EdgeAbstractSynchronizer {

    @Autowired
    private UniTopoTempNetworkViewDao uniTopoTempNetworkViewDao;

    @Autowired
    private EdgeCalculator edgeCalculator;

    @Override
    protected List<UniTopoEdgePO> calcEdgeForOneLink(UniTopoInvLinkPO linkPO) throws ServiceException {
        // Argument order here is cache, DAO, link, and the DAO field is passed directly instead of
        // through the getter.
        return edgeCalculator.calcAncestorEdges(nodeAncestorCache, uniTopoTempNetworkViewDao, linkPO);
    }

    @Override
    protected UniTopoViewAbstractrDao getUniTopoViewAbstractrDao() {
        return uniTopoTempNetworkViewDao;
    }

}
