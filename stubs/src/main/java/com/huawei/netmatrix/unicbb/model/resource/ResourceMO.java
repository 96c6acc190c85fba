// Stand-in for the inventory's base managed object: id, name and recycle-bin state (delete time).
package com.huawei.netmatrix.unicbb.model.resource;

import com.fasterxml.jackson.annotation.JsonAlias;
import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * JSON is bound through the fields (subclasses inherit this), so derived methods such as
 * isRecycleBin are not written out.
 */
@Getter
@Setter
@ToString
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonAutoDetect(fieldVisibility = Visibility.ANY, getterVisibility = Visibility.NONE,
        isGetterVisibility = Visibility.NONE, setterVisibility = Visibility.NONE)
public class ResourceMO {
    /**
     * The object's uuid; "uuid" and "resId" are read as well.
     */
    @JsonAlias({"uuid", "resId"})
    private String id;

    private String name;

    /**
     * Milliseconds; null or 0 means not deleted, a positive value means in the recycle bin.
     */
    @JsonProperty("deleteTime")
    @JsonAlias("deletetime")
    private Long deletetime;

    public String getUuid() {
        return id;
    }

    public void setUuid(String uuid) {
        this.id = uuid;
    }

    public boolean isRecycleBin() {
        return deletetime != null && deletetime > 0;
    }

    public void recoverFromRecycleBin() {
        this.deletetime = 0L;
    }
}
