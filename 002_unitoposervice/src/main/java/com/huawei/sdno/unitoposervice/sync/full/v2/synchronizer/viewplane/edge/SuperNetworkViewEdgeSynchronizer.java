/*
 * Edge synchronizer for the temporary super-network view. It computes each link's edges with the
 * injected EdgeCalculatorWithLayer instead of the plain EdgeCalculator used by the network view,
 * and uses its own super-network DAO as the read source.
 */
package com.huawei.sdno.unitoposervice.sync.full.v2.synchronizer.viewplane.edge;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.sdno.unitoposervice.business.v2.topolink.edge.EdgeCalculatorWithLayer;
import com.huawei.sdno.unitoposervice.dao.v2.daos.view.UniTopoViewAbstractrDao;
import com.huawei.sdno.unitoposervice.dao.v2.daos.view.temp.UniTopoTempSuperNetworkViewDao;
import com.huawei.sdno.unitoposervice.dao.v2.model.UniTopoEdgePO;
import com.huawei.sdno.unitoposervice.dao.v2.model.dataplane.UniTopoInvLinkPO;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component("superNetworkViewEdgeSynchronizer")
public class SuperNetworkViewEdgeSynchronizer extends EdgeAbstractSynchronizer {

    @Autowired
    private UniTopoTempSuperNetworkViewDao uniTopoNetworkSuperViewDao;

    @Autowired
    private EdgeCalculatorWithLayer edgeCalculator;

    @Override
    protected List<UniTopoEdgePO> calcEdgeForOneLink(UniTopoInvLinkPO linkPO) throws ServiceException {
        // The DAO comes through getUniTopoViewAbstractrDao, so a subclass overriding the getter
        // would change the view this calculation reads.
        return edgeCalculator.calcAncestorEdges(nodeAncestorCache, getUniTopoViewAbstractrDao(), linkPO);
    }

    @Override
    protected UniTopoViewAbstractrDao getUniTopoViewAbstractrDao() {
        return uniTopoNetworkSuperViewDao;
    }

}
