package com.huawei.sdno.unitoposervice.business.v2.converter.icontype;

import java.util.Optional;

/**
 * Obtains the node iconType based on the data information.
 */
public interface IconTypeMatchRule {
    /**
     * get iconType by iconNode model
     * @param iconNode icon node
     * @return Optional.IconTypeEnum
     */
    Optional<String> match(IconNode iconNode);
}
