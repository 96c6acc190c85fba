/*
 * Holds the four attributes that icon-type rules inspect: layer, product name, type id and node
 * type. They are set once in the constructor and have no setters, so they cannot change
 * afterwards. Any of them may be null.
 */
package com.huawei.sdno.unitoposervice.business.v2.converter.icontype;

/**
 * IconType match node data
 */
public class IconNode {
    private Integer layer;
    private String productName;
    private String typeId;
    private Integer nodeType;

    public IconNode(Integer layer, String productName, String typeId, Integer nodeType) {
        this.layer = layer;
        this.productName = productName;
        this.typeId = typeId;
        this.nodeType = nodeType;
    }

    public Integer getLayer() {
        return layer;
    }

    public String getProductName() {
        return productName;
    }

    public String getTypeId() {
        return typeId;
    }

    public Integer getNodeType() {
        return nodeType;
    }
}
