/*
 * Holds a concurrent string-to-string map, with accessors generated by Lombok @Data.
 */
package com.huawei.sdno.unitoposervice.business.state;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import lombok.Data;

@Data
public class RefreshResourceStateRegistry {
    private Map<String, String> resourceMap = new ConcurrentHashMap<>();
}
