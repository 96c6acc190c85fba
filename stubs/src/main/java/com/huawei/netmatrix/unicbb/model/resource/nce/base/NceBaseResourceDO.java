// Stand-in for the inventory's base resource object: the attributes every inventory object carries (id, name, owner, delete time).
package com.huawei.netmatrix.unicbb.model.resource.nce.base;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import lombok.Getter;
import lombok.Setter;

/**
 * JSON is bound through the fields, so each attribute keeps the exact name of its field (or its
 * {@code @JsonProperty}); subclasses inherit this.
 */
@Getter
@Setter
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonAutoDetect(fieldVisibility = Visibility.ANY, getterVisibility = Visibility.NONE,
        isGetterVisibility = Visibility.NONE, setterVisibility = Visibility.NONE)
public class NceBaseResourceDO {
    private String resId;

    private String name;

    private String ownerId;

    /**
     * Milliseconds; null or 0 means present, -1 means unknown.
     */
    private Long deleteTime;
}
