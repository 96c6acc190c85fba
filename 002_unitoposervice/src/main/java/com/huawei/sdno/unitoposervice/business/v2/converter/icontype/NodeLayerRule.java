/*
 * Chooses an icon type from a node's layer, using two static lookup tables keyed by LayerEnum
 * values: one for subnets and one for other nodes. Each pure layer maps to its own icon. IP
 * combined with electrical maps to the electrical icon. Every combination that includes optical
 * maps to the optical icon. match applies only when the layer is non-null and positive, and
 * otherwise returns empty.
 */
package com.huawei.sdno.unitoposervice.business.v2.converter.icontype;

import com.huawei.sdno.unitoposervice.business.v2.model.IconTypeEnum;
import com.huawei.sdno.unitoposervice.business.v2.model.LayerEnum;
import com.huawei.sdno.unitoposervice.business.v2.model.NodeTypeEnum;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;

/**
 * Obtains the node iconType based on the data information.
 * @see IconTypeEnum
 * @see NodeTypeEnum
 */
public class NodeLayerRule implements IconTypeMatchRule {

    /**
     * Icon names for nodes that are not subnets, keyed by layer value.
     */
    private static final Map<Integer, String> LAYER_ICONTYPE_MAP = new HashMap<>();
    /**
     * Same layer keys as LAYER_ICONTYPE_MAP, but holds the matching subnet icon names.
     */
    private static final Map<Integer, String> SUBNET_LAYER_ICONTYPE_MAP = new HashMap<>();

    static {
        LAYER_ICONTYPE_MAP.put(LayerEnum.ELECTRICAL.getValue(), IconTypeEnum.ELECTRICAL_NE.name());
        LAYER_ICONTYPE_MAP.put(LayerEnum.OPTICAL.getValue(), IconTypeEnum.OPTICAL_NE.name());
        LAYER_ICONTYPE_MAP.put(LayerEnum.IP.getValue(), IconTypeEnum.IP_NE.name());
        // For combined layers, optical takes precedence over electrical, and electrical takes
        // precedence over IP.
        LAYER_ICONTYPE_MAP.put(LayerEnum.IP_ELECTRICAL.getValue(), IconTypeEnum.ELECTRICAL_NE.name());
        LAYER_ICONTYPE_MAP.put(LayerEnum.IP_ELECTRICAL_OPTICAL.getValue(), IconTypeEnum.OPTICAL_NE.name());
        LAYER_ICONTYPE_MAP.put(LayerEnum.IP_OPTICAL.getValue(), IconTypeEnum.OPTICAL_NE.name());
        LAYER_ICONTYPE_MAP.put(LayerEnum.ELECTRICAL_OPTICAL.getValue(), IconTypeEnum.OPTICAL_NE.name());

        SUBNET_LAYER_ICONTYPE_MAP.put(LayerEnum.ELECTRICAL.getValue(), IconTypeEnum.ELECTRICAL_SUBNET.name());
        SUBNET_LAYER_ICONTYPE_MAP.put(LayerEnum.OPTICAL.getValue(), IconTypeEnum.OPTICAL_SUBNET.name());
        SUBNET_LAYER_ICONTYPE_MAP.put(LayerEnum.IP.getValue(), IconTypeEnum.IP_SUBNET.name());
        SUBNET_LAYER_ICONTYPE_MAP.put(LayerEnum.IP_ELECTRICAL.getValue(), IconTypeEnum.ELECTRICAL_SUBNET.name());
        SUBNET_LAYER_ICONTYPE_MAP
                .put(LayerEnum.IP_ELECTRICAL_OPTICAL.getValue(), IconTypeEnum.OPTICAL_SUBNET.name());
        SUBNET_LAYER_ICONTYPE_MAP.put(LayerEnum.IP_OPTICAL.getValue(), IconTypeEnum.OPTICAL_SUBNET.name());
        SUBNET_LAYER_ICONTYPE_MAP.put(LayerEnum.ELECTRICAL_OPTICAL.getValue(), IconTypeEnum.OPTICAL_SUBNET.name());
    }

    @Override
    public Optional<String> match(IconNode iconNode) {
        // A null, zero or negative layer counts as no layer, so a node with layer 0 gets an empty
        // result here.
        if (Objects.nonNull(iconNode.getLayer()) && iconNode.getLayer() > 0) {
            // A subnet node uses the subnet table and every other node type uses the NE table; for
            // example, the OPTICAL layer gives OPTICAL_SUBNET for a subnet and OPTICAL_NE
            // otherwise.
            if (NodeTypeEnum.isSubnet(iconNode.getNodeType())) {
                return Optional.of(SUBNET_LAYER_ICONTYPE_MAP.get(iconNode.getLayer()));
            }
            return Optional.of(LAYER_ICONTYPE_MAP.get(iconNode.getLayer()));
        }
        return Optional.empty();
    }
}
