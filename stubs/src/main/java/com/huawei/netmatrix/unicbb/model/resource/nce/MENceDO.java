// Stand-in for the inventory's network element object (class FixedNetworkElement).
package com.huawei.netmatrix.unicbb.model.resource.nce;

import com.fasterxml.jackson.annotation.JsonAlias;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.huawei.netmatrix.unicbb.model.resource.nce.base.NceBaseResourceDO;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class MENceDO extends NceBaseResourceDO {
    private String ipAddress;

    private String version;

    private String productName;

    /**
     * JSON array text, e.g. ["PE","P"].
     */
    private String roles;

    /**
     * Planned roles, JSON array text.
     */
    @JsonProperty("Plan.roles")
    @JsonAlias("neRole")
    private String neRole;

    @JsonProperty("IP.asNumber")
    @JsonAlias("asNumber")
    private Long asNumber;

    @JsonProperty("ASON.enableAson")
    @JsonAlias("enableAson")
    private Integer enableAson;

    /**
     * JSON array text, e.g. ["neDomainType=0"].
     */
    private String tags;

    private Double longitude;

    private Double latitude;
}
