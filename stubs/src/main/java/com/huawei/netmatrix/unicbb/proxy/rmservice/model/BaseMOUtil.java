// Stand-in for the inventory client's managed object helpers: finds an object by id, merges updates onto stored ones.
package com.huawei.netmatrix.unicbb.proxy.rmservice.model;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.huawei.netmatrix.unicbb.model.resource.ResourceMO;
import com.huawei.netmatrix.unicbb.proxy.rmservice.InventoryStore;

import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

public final class BaseMOUtil {
    private BaseMOUtil() {
    }

    /**
     * The first object with the id, or null.
     */
    public static <T extends ResourceMO> T getModelByID(List<T> objects, String id) {
        return objects.stream().filter(object -> Objects.equals(object.getUuid(), id)).findFirst().orElse(null);
    }

    /**
     * Each update laid over the stored object with its id: the update's non-null attributes win, the rest keep
     * their stored values. An update with no stored object stays as it is.
     */
    public static <T extends ResourceMO> List<T> mergeUpdateObjList(List<T> stored, List<T> updates) {
        return updates.stream().map(update -> merge(getModelByID(stored, update.getUuid()), update))
                .collect(Collectors.toList());
    }

    @SuppressWarnings("unchecked")
    private static <T extends ResourceMO> T merge(T stored, T update) {
        if (stored == null) {
            return update;
        }
        ObjectNode merged = InventoryStore.MAPPER.valueToTree(stored);
        ObjectNode changes = InventoryStore.MAPPER.valueToTree(update);
        changes.fields().forEachRemaining(field -> {
            if (!field.getValue().isNull()) {
                merged.set(field.getKey(), field.getValue());
            }
        });
        try {
            return (T) InventoryStore.MAPPER.treeToValue(merged, update.getClass());
        } catch (JsonProcessingException e) {
            throw new IllegalStateException("Cannot merge " + update, e);
        }
    }
}
