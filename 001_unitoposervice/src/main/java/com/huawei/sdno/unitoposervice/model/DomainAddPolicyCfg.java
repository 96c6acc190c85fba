/*
 * Holds one boxed flag of the domain-adding policy, bound through its field under the key
 * "isSubnetConvergence".
 */
package com.huawei.sdno.unitoposervice.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Domain-adding policy.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY, getterVisibility = JsonAutoDetect.Visibility.NONE,
        setterVisibility = JsonAutoDetect.Visibility.NONE)
public class DomainAddPolicyCfg {
    /**
     * 子网是否映射为域
     */
    @JsonProperty("isSubnetConvergence")
    private Boolean isSubnetConvergence = null;

    /**
     * Boolean, not boolean, so there are three states: true, false, or null when the key is
     * absent. The getter keeps the "is" prefix in its name, and the annotation fixes the JSON key.
     */
    @JsonProperty("isSubnetConvergence")
    public Boolean getIsSubnetConvergence() {
        return isSubnetConvergence;
    }

    public void setIsSubnetConvergence(Boolean isSubnetConvergence) {
        this.isSubnetConvergence = isSubnetConvergence;
    }
}
