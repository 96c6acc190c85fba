/*
 * Edge synchronizer for the temporary NCD view. It supplies the NCD view DAO and derives the edges
 * for each link through the static EdgeCalculator.calcParentEdges, passing the inherited node
 * ancestor cache.
 */
package com.huawei.sdno.unitoposervice.sync.full.v2.synchronizer.viewplane.edge;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.sdno.unitoposervice.business.v2.topolink.edge.EdgeCalculator;
import com.huawei.sdno.unitoposervice.dao.v2.daos.view.UniTopoViewAbstractrDao;
import com.huawei.sdno.unitoposervice.dao.v2.daos.view.temp.UniTopoTempNCDViewDao;
import com.huawei.sdno.unitoposervice.dao.v2.model.UniTopoEdgePO;
import com.huawei.sdno.unitoposervice.dao.v2.model.dataplane.UniTopoInvLinkPO;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class NCDViewEdgeSynchronizer extends EdgeAbstractSynchronizer {

    @Autowired
    private UniTopoTempNCDViewDao uniTopoTempNcdViewDao;

    @Override
    protected UniTopoViewAbstractrDao getUniTopoViewAbstractrDao() {
        return uniTopoTempNcdViewDao;
    }

    @Override
    public List<UniTopoEdgePO> calcEdgeForOneLink(UniTopoInvLinkPO linkPO) throws ServiceException {
        // Unlike the network views, this uses the static parent-edge calculation, with the link
        // before the DAO in the argument list.
        return EdgeCalculator.calcParentEdges(nodeAncestorCache, linkPO, getUniTopoViewAbstractrDao());
    }
}
