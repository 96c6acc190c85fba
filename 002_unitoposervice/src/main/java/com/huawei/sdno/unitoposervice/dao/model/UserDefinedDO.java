package com.huawei.sdno.unitoposervice.dao.model;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 用户自定义属性, one row per attribute of a category.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class UserDefinedDO {
    /**
     * 类别; with attrName the natural key of a row.
     */
    private String category;

    /**
     * Unique only within its category; the same name may recur in other categories.
     */
    private String attrName;

    /**
     * Held as text whatever the attribute's kind.
     */
    private String attrValue;
}
