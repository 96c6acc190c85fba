/*
 * Link exports whose state lookups use the registry entry under the key "FixedNetworkLink".
 */
package com.huawei.sdno.unitoposervice.sync.full.v2.synchronizer.dataplane;

import com.huawei.sdno.unitoposervice.business.state.RefreshResourceStateRegistry;

import org.springframework.beans.factory.annotation.Autowired;

public abstract class AbstractV2LinkExport extends AbstractV2ResourceExport {
    @Autowired
    protected RefreshResourceStateRegistry refreshStateResourceRegistry;

    @Override
    protected String getStateType() {
        // Returns null when the registry map has no "FixedNetworkLink" key.
        return refreshStateResourceRegistry.getResourceMap().get("FixedNetworkLink");
    }
}
