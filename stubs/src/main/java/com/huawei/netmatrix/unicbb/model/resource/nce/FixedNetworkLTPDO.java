// Stand-in for the inventory's termination point object (class FixedNetworkLTP).
package com.huawei.netmatrix.unicbb.model.resource.nce;

import com.fasterxml.jackson.annotation.JsonAlias;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.huawei.netmatrix.unicbb.model.resource.nce.base.NceBaseResourceDO;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class FixedNetworkLTPDO extends NceBaseResourceDO {
    private String ltpTypeName;

    private Integer portType;

    @JsonProperty("isSubLtp")
    @JsonAlias("isSubLTP")
    private Boolean isSubLTP;

    /**
     * Slice id list as text; "NA" or empty means none.
     */
    @JsonProperty("Eth.sliceIdList")
    @JsonAlias("sliceIdList")
    private String sliceIdList;
}
