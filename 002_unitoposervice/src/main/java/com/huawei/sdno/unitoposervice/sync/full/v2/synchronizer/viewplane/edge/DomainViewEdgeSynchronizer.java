/*
 * Computes domain-view edges for one inventory link with EdgeCalculator.calculateEdgeForDomain,
 * passing the inherited nodeAncestorCache and a relation source chosen between the temporary and
 * the live domain view DAOs. The overriding single-argument calcEdgeForOneLink always uses the
 * temporary DAO, while the two-argument overload lets callers choose the live one. isValidLink
 * rejects links missing either end node, and the view DAO reported to the base class is always the
 * temporary one. The getters and setters let the two DAOs be replaced outside Spring injection.
 */
package com.huawei.sdno.unitoposervice.sync.full.v2.synchronizer.viewplane.edge;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.sdno.unitoposervice.business.v2.topolink.edge.EdgeCalculator;
import com.huawei.sdno.unitoposervice.dao.v2.daos.base.RelationPathAction;
import com.huawei.sdno.unitoposervice.dao.v2.daos.view.UniTopoViewAbstractrDao;
import com.huawei.sdno.unitoposervice.dao.v2.daos.view.domain.UniTopoDomainViewDao;
import com.huawei.sdno.unitoposervice.dao.v2.daos.view.temp.UniTopoTempDomainViewDao;
import com.huawei.sdno.unitoposervice.dao.v2.model.UniTopoEdgePO;
import com.huawei.sdno.unitoposervice.dao.v2.model.dataplane.UniTopoInvLinkPO;

import java.util.List;
import java.util.Objects;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class DomainViewEdgeSynchronizer extends EdgeAbstractSynchronizer {

    @Autowired
    private UniTopoTempDomainViewDao uniTopoTempDomainViewDao;

    @Autowired
    private UniTopoDomainViewDao uniTopoDomainViewDao;

    @Override
    public List<UniTopoEdgePO> calcEdgeForOneLink(UniTopoInvLinkPO linkPO) throws ServiceException {
        return calcEdgeForOneLink(linkPO, true);
    }

    public List<UniTopoEdgePO> calcEdgeForOneLink(UniTopoInvLinkPO linkPO, boolean isTempTable)
            throws ServiceException {
        // Defaults to the live domain view; isTempTable true switches to the temporary one. Both
        // DAOs are assignable to RelationPathAction.
        RelationPathAction relationDao = uniTopoDomainViewDao;
        if (isTempTable) {
            relationDao = uniTopoTempDomainViewDao;
        }
        return EdgeCalculator.calculateEdgeForDomain(linkPO, nodeAncestorCache, relationDao);
    }

    @Override
    protected boolean isValidLink(UniTopoInvLinkPO linkPO) {
        // Returns false for a null link or one lacking either the A-end or the Z-end node
        // reference.
        return Objects.nonNull(linkPO) && Objects.nonNull(linkPO.getRefAendNode()) && Objects
                .nonNull(linkPO.getRefZendNode());
    }

    @Override
    protected UniTopoViewAbstractrDao getUniTopoViewAbstractrDao() {
        // Always the temporary DAO, whatever isTempTable was used for edge calculation.
        return this.uniTopoTempDomainViewDao;
    }

    public void setUniTopoTempDomainViewDao(UniTopoTempDomainViewDao uniTopoTempDomainViewDao) {
        this.uniTopoTempDomainViewDao = uniTopoTempDomainViewDao;
    }

    public UniTopoTempDomainViewDao getUniTopoTempDomainViewDao() {
        return uniTopoTempDomainViewDao;
    }

    public void setUniTopoDomainViewDao(UniTopoDomainViewDao uniTopoDomainViewDao) {
        this.uniTopoDomainViewDao = uniTopoDomainViewDao;
    }

    public UniTopoDomainViewDao getUniTopoDomainViewDao() {
        return uniTopoDomainViewDao;
    }
}
