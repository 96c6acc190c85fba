// Stand-in for the inventory's fixed network link object (class FixedNetworkLink).
package com.huawei.netmatrix.unicbb.model.resource.nce;

import com.fasterxml.jackson.annotation.JsonAlias;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.huawei.netmatrix.unicbb.model.resource.nce.base.NceBaseResourceDO;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class LinkNceDO extends NceBaseResourceDO {
    @JsonProperty("refAEndNE")
    @JsonAlias("aEndME")
    private String aEndME;

    @JsonProperty("refZEndNE")
    @JsonAlias("zEndME")
    private String zEndME;

    @JsonProperty("refAEndLTP")
    @JsonAlias("aEnd")
    private String aEnd;

    @JsonProperty("refZEndLTP")
    @JsonAlias("zEnd")
    private String zEnd;

    private String direction;

    private String typeId;

    private String linkTypeName;

    @JsonProperty("Plan.upLatency")
    @JsonAlias("upLatency")
    private Double upLatency;

    private Double bandwidth;

    @JsonProperty("IP.remainingUpBandwidth")
    @JsonAlias("remainingUpBandwidth")
    private Double remainingUpBandwidth;

    private String sliceIdList;
}
