// Stand-in for the inventory's link store: adds, updates, recovers, deletes and finds links in the inventory folder.
package com.huawei.netmatrix.unicbb.proxy.rmservice.invdao.link;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.netmatrix.unicbb.model.resource.LinkMO;
import com.huawei.netmatrix.unicbb.proxy.rmservice.InventoryStore;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * Links are kept in the inventory class FixedNetworkLink, one JSON object per link: its id under "resId", the other
 * attributes named as in LinkMO.
 */
public class LinkInvDao {
    static final String CLASS_NAME = "FixedNetworkLink";

    /**
     * Stores new links; a stored link with the same id is replaced.
     */
    public void addMO(List<LinkMO> links) throws ServiceException {
        List<Map<String, Object>> added = links.stream().map(LinkInvDao::toMap).collect(Collectors.toList());
        Set<String> ids = added.stream().map(InventoryStore::idOf).collect(Collectors.toSet());
        InventoryStore.update(CLASS_NAME, objects -> {
            objects.removeIf(object -> ids.contains(InventoryStore.idOf(object)));
            objects.addAll(added);
            return objects;
        });
    }

    /**
     * Sets the links' non-null attributes on the stored links with the same id.
     */
    public void updateMO(List<LinkMO> links) throws ServiceException {
        merge(links);
    }

    /**
     * Writes recovered links (delete time 0) over the stored ones with the same id.
     */
    public void recoverMO(List<LinkMO> links) throws ServiceException {
        merge(links);
    }

    public void deleteMO(List<String> linkIds) throws ServiceException {
        Set<String> ids = new HashSet<>(linkIds);
        InventoryStore.update(CLASS_NAME, objects -> {
            objects.removeIf(object -> ids.contains(InventoryStore.idOf(object)));
            return objects;
        });
    }

    /**
     * All stored links, recycle bin included, with an end at one of the given termination points.
     */
    public List<LinkMO> queryLinkKeyForLTP(List<String> ltpIds) throws ServiceException {
        Set<String> ltps = new HashSet<>(ltpIds);
        return InventoryStore.read(CLASS_NAME).stream()
                .map(object -> InventoryStore.MAPPER.convertValue(object, LinkMO.class))
                .filter(link -> ltps.contains(link.getAEnd()) || ltps.contains(link.getZEnd()))
                .collect(Collectors.toList());
    }

    private void merge(List<LinkMO> links) throws ServiceException {
        List<Map<String, Object>> changes = links.stream().map(LinkInvDao::toMap).collect(Collectors.toList());
        InventoryStore.update(CLASS_NAME, objects -> {
            for (Map<String, Object> change : changes) {
                objects.stream()
                        .filter(object -> Objects.equals(InventoryStore.idOf(object), InventoryStore.idOf(change)))
                        .forEach(object -> object.putAll(change));
            }
            return objects;
        });
    }

    /**
     * The link's non-null attributes, its id under "resId".
     */
    private static Map<String, Object> toMap(LinkMO link) {
        @SuppressWarnings("unchecked")
        Map<String, Object> fields = InventoryStore.MAPPER.convertValue(link, Map.class);
        Map<String, Object> object = new LinkedHashMap<>();
        object.put("resId", fields.remove("id"));
        fields.forEach((key, value) -> {
            if (value != null) {
                object.put(key, value);
            }
        });
        return object;
    }
}
