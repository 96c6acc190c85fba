/*
 * Gives the L2_SUBNET icon when the node's type id exactly equals one of three fixed ids, and
 * empty otherwise, including when the id is null or empty.
 */
package com.huawei.sdno.unitoposervice.business.v2.converter.icontype;

import com.huawei.sdno.unitoposervice.business.v2.model.IconTypeEnum;

import java.util.Arrays;
import java.util.List;
import java.util.Optional;

import org.apache.commons.lang3.StringUtils;

/**
 * Obtains the node iconType based on the data information.
 * @see IconTypeEnum
 */
public class TypeIdRule implements IconTypeMatchRule {

    /**
     * Checked with List.contains, which is plain string equality, so surrounding spaces or extra
     * leading zeros prevent a match.
     */
    private static final List<String> L2_SUBNET_TYPE_ID = Arrays.asList("123928576", "123994112", "124059648");

    @Override
    public Optional<String> match(IconNode iconNode) {
        if (StringUtils.isNotEmpty(iconNode.getTypeId()) && L2_SUBNET_TYPE_ID.contains(iconNode.getTypeId())) {
            return Optional.of(IconTypeEnum.L2_SUBNET.name());
        }

        return Optional.empty();
    }
}
