/*
 * Returns the FD or NCD icon when the node type is one of those kinds, and empty for every other
 * type. FD is checked first, so it would win if a type passed both checks.
 */
package com.huawei.sdno.unitoposervice.business.v2.converter.icontype;

import com.huawei.sdno.unitoposervice.business.v2.model.IconTypeEnum;
import com.huawei.sdno.unitoposervice.business.v2.model.NodeTypeEnum;

import java.util.Optional;

/**
 * Obtains the node iconType based on the data information.
 * @see IconTypeEnum
 * @see NodeTypeEnum
 */
public class NodeTypeRule implements IconTypeMatchRule {
    @Override
    public Optional<String> match(IconNode iconNode) {
        if (NodeTypeEnum.isFd(iconNode.getNodeType())) {
            return Optional.of(IconTypeEnum.FD.name());
        }
        if (NodeTypeEnum.isNcd(iconNode.getNodeType())) {
            return Optional.of(IconTypeEnum.NCD.name());
        }
        return Optional.empty();
    }
}
