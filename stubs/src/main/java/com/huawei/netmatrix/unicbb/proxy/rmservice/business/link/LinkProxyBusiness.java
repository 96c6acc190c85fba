// Stand-in for the inventory client's link operations: moves links to the recycle bin in the inventory folder.
package com.huawei.netmatrix.unicbb.proxy.rmservice.business.link;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.netmatrix.unicbb.proxy.rmservice.InventoryStore;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Stamps the delete time of the links in the inventory class FixedNetworkLink.
 */
public class LinkProxyBusiness {
    public void deleteToRecycleBin(List<String> linkIds) throws ServiceException {
        Set<String> ids = new HashSet<>(linkIds);
        long now = System.currentTimeMillis();
        InventoryStore.update("FixedNetworkLink", objects -> {
            objects.stream()
                    .filter(object -> ids.contains(InventoryStore.idOf(object)))
                    .forEach(object -> object.put("deleteTime", now));
            return objects;
        });
    }
}
