/*
 * Holds two mutable strings, left and right, with Lombok accessors and toString; there is no
 * equals override, so two pairs with the same text still compare by identity.
 */
package com.huawei.sdno.unitoposervice.dao.v2.model.condition.common;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@NoArgsConstructor
@ToString
public class StringPair {
    @Getter
    @Setter
    protected String leftStr;

    @Getter
    @Setter
    protected String rightStr;

    public StringPair(String leftStr, String rightStr) {
        this.leftStr = leftStr;
        this.rightStr = rightStr;
    }
}
