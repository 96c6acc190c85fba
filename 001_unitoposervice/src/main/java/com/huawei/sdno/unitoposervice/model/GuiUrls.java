package com.huawei.sdno.unitoposervice.model;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonAutoDetect;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Output of a controller's GUI URL retrieval. Nothing here reads its members, so every key of the
 * controller's answer is kept as given and written back unchanged.
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE, getterVisibility = JsonAutoDetect.Visibility.NONE,
        setterVisibility = JsonAutoDetect.Visibility.NONE)
public class GuiUrls {
    /**
     * LinkedHashMap keeps keys in the order read, so output order matches input.
     */
    private final Map<String, Object> attributes = new LinkedHashMap<>();

    /**
     * Entries become top-level keys; the map itself is not a property.
     */
    @JsonAnyGetter
    public Map<String, Object> getAttributes() {
        return attributes;
    }

    /**
     * Called once per key; a repeated key keeps its last value.
     */
    @JsonAnySetter
    public void setAttribute(String key, Object value) {
        attributes.put(key, value);
    }
}
