/*
 * Picks an icon-type name for topology nodes by running an ordered list of match rules over a
 * node's layer, product name, type id and node type. Subclasses call findIconType from their
 * convert methods. They also read the two view lists to decide how layer values are reported per
 * view. The rule list is static and shared by every instance, and the rules see only the four
 * values packed into an IconNode.
 */
package com.huawei.sdno.unitoposervice.business.v2.converter;

import com.huawei.sdno.unitoposervice.business.v2.converter.icontype.IconNode;
import com.huawei.sdno.unitoposervice.business.v2.converter.icontype.IconTypeMatchRule;
import com.huawei.sdno.unitoposervice.business.v2.converter.icontype.NodeLayerRule;
import com.huawei.sdno.unitoposervice.business.v2.converter.icontype.NodeTypeRule;
import com.huawei.sdno.unitoposervice.business.v2.converter.icontype.ProductNameMatchRule;
import com.huawei.sdno.unitoposervice.business.v2.converter.icontype.TypeIdRule;
import com.huawei.sdno.unitoposervice.business.v2.model.IconTypeEnum;
import com.huawei.sdno.unitoposervice.business.v2.model.NodeTypeEnum;
import com.huawei.sdno.unitoposervice.business.v2.model.TopoViewEnum;
import com.huawei.sdno.unitoposervice.dao.v2.model.LeftTreeNodePO;
import com.huawei.sdno.unitoposervice.dao.v2.model.UniTopoSuperNodePO;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Optional;

import org.springframework.stereotype.Component;

/**
 * 节点的基础转化类，处理节点的通用问题。
 */
@Component
class BaseNodeConverter {
    /**
     * Only the NETWORK view keeps the stored layer value; the subclasses overwrite the layer with
     * the unsupported marker for any other view, including a null view.
     */
    static final List<TopoViewEnum> SUPPORT_MUTI_LAYER_VIEWS =
            Collections.singletonList(TopoViewEnum.NETWORK);

    /**
     * Lists DOMAIN as the only view in this group.
     */
    static final List<TopoViewEnum> SUPPORT_BORDERNODE_VIEWS =
            Collections.singletonList(TopoViewEnum.DOMAIN);
    /**
     * Order decides precedence: the first rule whose Optional is present wins, so a node-type
     * match beats typeId, which beats product name, which beats layer.
     */
    private static final List<IconTypeMatchRule> RULES = Arrays.asList(
            new NodeTypeRule(), // 优先根据type找大类
            new TypeIdRule(), // 再根据typeId找
            new ProductNameMatchRule(), // 再根据产品名称找
            new NodeLayerRule()); // 其他根据layer层找

    /**
     * Unpacks the left-tree record so it goes through the same rule chain as super-node records.
     */
    String findIconType(LeftTreeNodePO model) {
        return findIconType(model.getLayer(), model.getProductName(), model.getTypeId(), model.getNodeType());
    }

    /**
     * Same unpacking for super-node records, so both record types get icons from one rule chain.
     */
    String findIconType(UniTopoSuperNodePO model) {
        return findIconType(model.getLayer(), model.getProductName(), model.getTypeId(), model.getNodeType());
    }

    /**
     * Result is never null: a present Optional holds a non-null value, and the fallbacks are enum
     * names (subnet node types get IP_SUBNET, every other type IP_NE).
     */
    private String findIconType(Integer layer, String productName, String typeId, int nodeType) {
        IconNode iconNode = new IconNode(layer, productName, typeId, nodeType);
        for (IconTypeMatchRule rule : RULES) {
            Optional<String> result = rule.match(iconNode);
            if (result.isPresent()) {
                return result.get();
            }
        }
        // 默认没找到，则根据节点的类型选图标
        if (NodeTypeEnum.isSubnet(nodeType)) {
            return IconTypeEnum.IP_SUBNET.name();
        }
        return IconTypeEnum.IP_NE.name();
    }
}
