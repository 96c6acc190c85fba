/*
 * Kind of exported resource, either a relation or a plain object.
 */
package com.huawei.sdno.unitoposervice.sync.model;

public enum ResourceClassType {
    RELATION,
    OBJECT
}
