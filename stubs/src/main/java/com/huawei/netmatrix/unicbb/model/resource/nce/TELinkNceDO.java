// Stand-in for the inventory's traffic engineering link object (class TELink).
package com.huawei.netmatrix.unicbb.model.resource.nce;

import com.fasterxml.jackson.annotation.JsonAlias;
import com.huawei.netmatrix.unicbb.model.resource.nce.base.NceBaseResourceDO;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class TELinkNceDO extends NceBaseResourceDO {
    private String refAEndNE;

    private String refZEndNE;

    private String refAEndLTP;

    private String refZEndLTP;

    private String direction;

    private String typeId;

    private Long latency;

    private Double bandwidth;

    @JsonAlias("TE.totalAvailableBandwidth")
    private Long availableBandwidth;
}
