/*
 * Static helpers for the view upgrade. One indexes node instances by resource id for quick lookup.
 * The other decides whether a view node's stored x/y no longer match an instance's.
 */
package com.huawei.sdno.unitoposervice.sync.full.v2.synchronizer.control.upgrade;

import com.huawei.sdno.unitoposervice.dao.model.NodeInstanceDo;
import com.huawei.sdno.unitoposervice.dao.v2.model.UniTopoSuperNodePO;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

//工具类仅包含静态工具方法
public final class NodePOUtils {
    private NodePOUtils() {
        //utils
    }

    /**
     * build id-object map
     *
     * @param baseResPOList
     * @return
     */
    public static Map<String, NodeInstanceDo> buildIDToObjMap(List<NodeInstanceDo> baseResPOList) {
        // Keyed by getResId(): if two instances share an id, the later one in the list replaces
        // the earlier; an empty list gives an empty map.
        Map<String, NodeInstanceDo> nodeInstanceDoMap = new HashMap<>();
        baseResPOList.stream().forEach(node -> {
            nodeInstanceDoMap.put(node.getResId(), node);
        });

        return nodeInstanceDoMap;
    }

    /**
     * check UniTopoNodePO and NodeInstanceDo's axis same or not
     *
     * @param uniTopoSuperNodePO
     * @param nodeInstanceDo
     * @return
     */
    public static boolean isXYChanged(UniTopoSuperNodePO uniTopoSuperNodePO, NodeInstanceDo nodeInstanceDo) {
        // Objects.equals treats two nulls as equal, so null vs null is unchanged, while null vs 10
        // or 10 vs 12 on either axis counts as changed.
        return !Objects.equals(uniTopoSuperNodePO.getXAxis(), nodeInstanceDo.getXAxis()) || !Objects
            .equals(uniTopoSuperNodePO.getYAxis(),
                nodeInstanceDo.getYAxis());
    }

}
