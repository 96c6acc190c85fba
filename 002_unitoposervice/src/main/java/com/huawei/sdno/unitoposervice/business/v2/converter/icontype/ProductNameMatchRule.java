/*
 * Chooses an icon type by matching the product name against three groups of regular expressions,
 * tried in order: access, then microwave, then SDH. The first group with a matching pattern
 * decides the result, and the microwave group yields WDM_NE. The rule is tried when the node type
 * is NE or the product name is non-empty. A null or empty name never matches, so it gives an empty
 * result.
 */
package com.huawei.sdno.unitoposervice.business.v2.converter.icontype;

import com.huawei.sdno.unitoposervice.business.v2.model.IconTypeEnum;
import com.huawei.sdno.unitoposervice.business.v2.model.NodeTypeEnum;

import java.util.Arrays;
import java.util.List;
import java.util.Optional;

import org.apache.commons.lang3.StringUtils;

/**
 * match iconType by productName
 * 1. 若商品型号以MA、ETN、AR、ATN、MDU开头，则图标类型为-接入设备
 * 2. 若商品型号以OptiX RTN、OptiX Metro、OptiX BWS开头，则图标类型为-微波设备
 * 3. 若商品型号以OptiX OSN、SDH Virtual NE开头，则图标类型为-SDH设备
 *
 * @see IconTypeEnum
 * @see NodeTypeEnum
 */
public class ProductNameMatchRule implements IconTypeMatchRule {

    /**
     * Each pattern needs the whole name to be the prefix followed by at most 10 characters from
     * the class, with no spaces; "ATN910" and a bare "ATN" match, but "ATN 910" does not.
     */
    private static final List<String> ACCESS_NE_RULE = Arrays.asList(
        "^MA[a-zA-Z0-9-_]{0,10}$",
        "^ETN[a-zA-Z0-9-_]{0,10}$",
        "^AR[a-zA-Z0-9-_]{0,10}$",
        "^ATN[a-zA-Z0-9-_]{0,10}$",
        "^MDU[a-zA-Z0-9-_]{0,10}$");

    /**
     * These prefixes contain a space and need 3 to 10 class characters after it; "OptiX RTN950"
     * matches, while "OptiX RTN95" (only 2) and "OptiX RTN 950" (space) do not.
     */
    private static final List<String> MICRO_WAVE_NE_RULE = Arrays.asList(
        "^OptiX RTN[a-zA-Z0-9-_]{3,10}$",
        "^OptiX Metro[a-zA-Z0-9-_]{3,10}$",
        "^OptiX BWS[a-zA-Z0-9-_]{3,10}$");

    /**
     * The virtual pattern allows zero extra characters, so the exact name "SDH Virtual NE"
     * matches, while the OSN pattern needs at least 3.
     */
    private static final List<String> SDH_NE_RULE = Arrays.asList(
        "^OptiX OSN[a-zA-Z0-9-_]{3,10}$",
        "^SDH Virtual NE[a-zA-Z0-9-_]{0,10}$");

    @Override
    public Optional<String> match(IconNode iconNode) {
        // An NE with an empty product name still enters this branch, but anyMatch rejects the
        // empty name, so it falls through to empty.
        if (NodeTypeEnum.isNe(iconNode.getNodeType()) || StringUtils.isNotEmpty(iconNode.getProductName())) {

            if (anyMatch(iconNode.getProductName(), ACCESS_NE_RULE)) {
                return Optional.of(IconTypeEnum.ACCESS_NE.name());
            }

            if (anyMatch(iconNode.getProductName(), MICRO_WAVE_NE_RULE)) {
                return Optional.of(IconTypeEnum.WDM_NE.name());
            }

            if (anyMatch(iconNode.getProductName(), SDH_NE_RULE)) {
                return Optional.of(IconTypeEnum.SDH_NE.name());
            }
        }
        return Optional.empty();
    }

    /**
     * Returns true when the name is non-empty and String.matches finds a full-string match for at
     * least one pattern; it stops at the first hit.
     */
    private boolean anyMatch(String productName, List<String> rules) {
        for (String rule : rules) {
            if (StringUtils.isNotEmpty(productName) && productName.matches(rule)) {
                return true;
            }
        }
        return false;
    }
}
