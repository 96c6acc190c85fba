/*
 * IGP link model with Lombok getters and hand-written setters so that Jackson binds the JSON keys
 * aEndLtpId and zEndLtpId. convertIGPLink fills a TopoSingleLink from the shared LinkBase fields
 * plus these two LTP ids.
 */
package com.huawei.sdno.unitoposervice.sync.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.huawei.sdno.unitoposervice.dao.model.LinkResultDo;
import com.huawei.sdno.unitoposervice.model.TopoSingleLink;

import java.util.Map;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

@Getter
@ToString
@EqualsAndHashCode(callSuper = true)
public class IGPLink extends LinkBase {
    /**
     * Explicit names pin the JSON keys, because Jackson's default naming for getAEndLtpId would
     * not yield aEndLtpId.
     */
    @JsonProperty("aEndLtpId")
    private String aEndLtpId;
    @JsonProperty("zEndLtpId")
    private String zEndLtpId;

    public TopoSingleLink convertIGPLink(LinkResultDo linkResult, Map<String, String> linkStatusMap) {
        TopoSingleLink vo = new TopoSingleLink();
        super.convert(vo, linkResult, linkStatusMap);
        vo.setRefAendLTP(getAEndLtpId());
        vo.setRefZendLTP(getZEndLtpId());
        return vo;
    }

    @JsonProperty("aEndLtpId")
    public void setAEndLtpId(String aEndLtpId) {
        this.aEndLtpId = aEndLtpId;
    }

    @JsonProperty("zEndLtpId")
    public void setZEndLtpId(String zEndLtpId) {
        this.zEndLtpId = zEndLtpId;
    }
}
