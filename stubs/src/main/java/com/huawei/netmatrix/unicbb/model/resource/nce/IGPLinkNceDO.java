// Stand-in for the inventory's IGP link object (class IGPLink).
package com.huawei.netmatrix.unicbb.model.resource.nce;

import com.fasterxml.jackson.annotation.JsonAlias;
import com.huawei.netmatrix.unicbb.model.resource.nce.base.NceBaseResourceDO;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class IGPLinkNceDO extends NceBaseResourceDO {
    private String refAEndNE;

    private String refZEndNE;

    private String refAEndLTP;

    private String refZEndLTP;

    private String direction;

    private String typeId;

    @JsonAlias("TE_latency")
    private Long latency;

    private Double bandwidth;

    @JsonAlias("TE.totalAvailableBandwidth")
    private Long availableBandwidth;
}
