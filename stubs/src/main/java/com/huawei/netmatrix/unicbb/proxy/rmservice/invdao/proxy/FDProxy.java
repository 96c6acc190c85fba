// Stand-in for the inventory client's forwarding domain reader: reads domains with their nested domain ids.
package com.huawei.netmatrix.unicbb.proxy.rmservice.invdao.proxy;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.netmatrix.unicbb.model.resource.ForwardingDomainMO;
import com.huawei.netmatrix.unicbb.proxy.rmservice.InventoryStore;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * Domains are read from the inventory class ForwardingDomain; the ids of nested domains are their attribute fdIDs.
 */
public final class FDProxy {
    private FDProxy() {
    }

    /**
     * @param fdIds the domains to read
     * @param flag its meaning is not known from the callers (they pass false); the stand-in ignores it
     * @return the stored domains among fdIds
     * @throws ServiceException when the inventory cannot be read
     */
    public static List<ForwardingDomainMO> getNestedForwardingDomain(List<String> fdIds, boolean flag)
            throws ServiceException {
        Set<String> ids = new HashSet<>(fdIds);
        return InventoryStore.read("ForwardingDomain").stream()
                .filter(object -> ids.contains(InventoryStore.idOf(object)))
                .map(object -> InventoryStore.MAPPER.convertValue(object, ForwardingDomainMO.class))
                .collect(Collectors.toList());
    }
}
