// Stand-in for the inventory's link managed object: a link between two termination points of two network elements.
package com.huawei.netmatrix.unicbb.model.resource;

import com.fasterxml.jackson.annotation.JsonAlias;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString(callSuper = true)
public class LinkMO extends ResourceMO {
    /**
     * Id of the A-end network element.
     */
    @JsonAlias("refAEndNE")
    private String aEndME;

    @JsonAlias("refZEndNE")
    private String zEndME;

    /**
     * Id of the A-end termination point.
     */
    @JsonAlias("refAEndLTP")
    private String aEnd;

    @JsonAlias("refZEndLTP")
    private String zEnd;

    private String direction;

    /**
     * Link type name, as known to the link type enum.
     */
    private String logicalType;

    /**
     * Latency as text; blank or "null" means none.
     */
    private String latency;

    private String operState;
}
