// Stand-in for the inventory's link managed object: a link between two termination points of two network elements.
package com.huawei.netmatrix.unicbb.model.resource;

import com.fasterxml.jackson.annotation.JsonAlias;
import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * Written with the attribute names of the inventory class FixedNetworkLink (as the exporters and the state
 * service read them); the field names are read as well.
 */
@Getter
@Setter
@ToString(callSuper = true)
public class LinkMO extends ResourceMO {
    /**
     * Id of the A-end network element.
     */
    @JsonProperty("refAEndNE")
    @JsonAlias("aEndME")
    private String aEndME;

    @JsonProperty("refZEndNE")
    @JsonAlias("zEndME")
    private String zEndME;

    /**
     * Id of the A-end termination point.
     */
    @JsonProperty("refAEndLTP")
    @JsonAlias("aEnd")
    private String aEnd;

    @JsonProperty("refZEndLTP")
    @JsonAlias("zEnd")
    private String zEnd;

    private String direction;

    /**
     * Link type name, as known to the link type enum.
     */
    @JsonProperty("linkTypeName")
    @JsonAlias("logicalType")
    private String logicalType;

    /**
     * Latency as text; blank or "null" means none.
     */
    private String latency;

    @JsonProperty("operateState")
    @JsonAlias("operState")
    private String operState;
}
