/*
 * Persistence record for a cross-domain link that extends LinkResultBaseDO. It adds a row id, end
 * node and domain names, a creation time, a sync task id and a slice id string. The static toMap
 * indexes a list of these records by the resource id they inherit. Plain getters and setters
 * expose each field. rowId is a primitive and reads 0 when unset, while createTime is boxed and
 * reads null.
 */
package com.huawei.sdno.unitoposervice.dao.v2.model.dataplane;

import com.huawei.sdno.unitoposervice.dao.model.link.LinkResultBaseDO;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class CrossDomainLinkPO extends LinkResultBaseDO {
    private long rowId;
    private String refAendNodeName;
    private String refZendNodeName;
    private String refAendDomainName;
    private String refZendDomainName;
    private Long createTime;
    private String syncTaskId;
    private String sliceIdList;

    /**
     * LinkPO转Map
     *
     * @param links links实体类列表
     * @return Map
     */
    public static Map<String, CrossDomainLinkPO> toMap(List<CrossDomainLinkPO> links) {
        // When two links share a resource id, the merge function keeps the later one, so for
        // [L1(first), L1(second)] the map holds the second record; an empty list gives an empty
        // map.
        return links.stream().collect(
                Collectors.toMap(LinkResultBaseDO::getResId, link -> link, (v1, v2) -> v2));
    }

    public void setRowId(long rowId) {
        this.rowId = rowId;
    }

    public void setRefAendNodeName(String refAendNodeName) {
        this.refAendNodeName = refAendNodeName;
    }

    public void setRefZendNodeName(String refZendNodeName) {
        this.refZendNodeName = refZendNodeName;
    }

    public void setRefAendDomainName(String refAendDomainName) {
        this.refAendDomainName = refAendDomainName;
    }

    public void setRefZendDomainName(String refZendDomainName) {
        this.refZendDomainName = refZendDomainName;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public void setSyncTaskId(String syncTaskId) {
        this.syncTaskId = syncTaskId;
    }

    public void setSliceIdList(String sliceIdList) {
        this.sliceIdList = sliceIdList;
    }

    public long getRowId() {
        return rowId;
    }

    public String getRefAendNodeName() {
        return refAendNodeName;
    }

    public String getRefZendNodeName() {
        return refZendNodeName;
    }

    public String getRefAendDomainName() {
        return refAendDomainName;
    }

    public String getRefZendDomainName() {
        return refZendDomainName;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public String getSyncTaskId() {
        return syncTaskId;
    }

    public String getSliceIdList() {
        return sliceIdList;
    }

    @Override
    public String toString() {
        // Returns fixed text with no field values, so logged records show none of the link's
        // contents.
        return "CrossDomainLinkPO()";
    }
}
