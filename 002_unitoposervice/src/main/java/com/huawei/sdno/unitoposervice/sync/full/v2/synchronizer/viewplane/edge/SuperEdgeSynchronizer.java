/*
 * Spring component that gives its parent class the domain, NCD and super-network view edge
 * synchronizers in that order, leaving out the network view that IntegrateEdgeSynchronizer also
 * includes.
 */
package com.huawei.sdno.unitoposervice.sync.full.v2.synchronizer.viewplane.edge;

import java.util.Arrays;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class SuperEdgeSynchronizer extends EdgeParallelSynchronizer {

    @Autowired
    private DomainViewEdgeSynchronizer domainViewEdgeSynchronizer;

    @Autowired
    private NCDViewEdgeSynchronizer ncdViewEdgeSynchronizer;

    @Autowired
    private SuperNetworkViewEdgeSynchronizer superNetworkViewEdgeSynchronizer;

    @Override
    protected List<EdgeAbstractSynchronizer> synchronizers() {
        // Order follows the field order above; the plain network view synchronizer is deliberately
        // absent from this list.
        return Arrays.asList(domainViewEdgeSynchronizer, ncdViewEdgeSynchronizer, superNetworkViewEdgeSynchronizer);
    }
}
