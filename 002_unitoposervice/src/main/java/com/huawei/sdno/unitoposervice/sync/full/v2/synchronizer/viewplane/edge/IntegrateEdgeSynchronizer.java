/*
 * Spring component that hands its parent class four injected view edge synchronizers for the
 * domain, NCD, super-network and network views, returned in that order from synchronizers().
 */
package com.huawei.sdno.unitoposervice.sync.full.v2.synchronizer.viewplane.edge;

import java.util.Arrays;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class IntegrateEdgeSynchronizer extends EdgeParallelSynchronizer {

    @Autowired
    private DomainViewEdgeSynchronizer domainViewEdgeSynchronizer;

    @Autowired
    private NCDViewEdgeSynchronizer ncdViewEdgeSynchronizer;

    @Autowired
    private SuperNetworkViewEdgeSynchronizer superNetworkViewEdgeSynchronizer;

    @Autowired
    private NetworkViewEdgeSynchronizer networkViewEdgeSynchronizer;

    @Override
    protected List<EdgeAbstractSynchronizer> synchronizers() {
        // Unlike SuperEdgeSynchronizer, this list also includes the network view synchronizer.
        return Arrays.asList(domainViewEdgeSynchronizer, ncdViewEdgeSynchronizer,
            superNetworkViewEdgeSynchronizer, networkViewEdgeSynchronizer);
    }
}
