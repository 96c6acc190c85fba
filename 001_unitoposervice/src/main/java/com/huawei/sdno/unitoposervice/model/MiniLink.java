/*
 * Records one hop of a calculated path as a link ID, its source and destination node IDs, and a
 * weight; Jackson binds it through the fields and ignores unknown keys.
 */
package com.huawei.sdno.unitoposervice.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One link of a calculated path.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY, getterVisibility = JsonAutoDetect.Visibility.NONE,
        setterVisibility = JsonAutoDetect.Visibility.NONE)
public class MiniLink {
    /**
     * 链路ID
     */
    @JsonProperty("linkId")
    private String linkId = null;

    /**
     * 源节点ID
     */
    @JsonProperty("srcNodeId")
    private String srcNodeId = null;

    /**
     * 宿节点ID
     */
    @JsonProperty("dstNodeId")
    private String dstNodeId = null;

    /**
     * 链路权重
     */
    @JsonProperty("weight")
    private Long weight = null;

    @JsonProperty("linkId")
    public String getLinkId() {
        return linkId;
    }

    public void setLinkId(String linkId) {
        this.linkId = linkId;
    }

    @JsonProperty("srcNodeId")
    public String getSrcNodeId() {
        // Source and destination give the hop's direction, and nothing here checks that one hop's
        // destination equals the next hop's source.
        return srcNodeId;
    }

    public void setSrcNodeId(String srcNodeId) {
        this.srcNodeId = srcNodeId;
    }

    @JsonProperty("dstNodeId")
    public String getDstNodeId() {
        return dstNodeId;
    }

    public void setDstNodeId(String dstNodeId) {
        this.dstNodeId = dstNodeId;
    }

    @JsonProperty("weight")
    public Long getWeight() {
        // The weight is a boxed Long and stays null when the path reply omits it. Summing the
        // weights of a path by auto-unboxing then throws NullPointerException, so check each hop
        // first.
        return weight;
    }

    public void setWeight(Long weight) {
        this.weight = weight;
    }
}
