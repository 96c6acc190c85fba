/*
 * Carries one page of simplified topology nodes with a paging marker and a hasNext flag, and
 * supplies hand-written equals, hashCode and toString over all three fields.
 */
package com.huawei.sdno.unitoposervice.sync.model;

import com.huawei.sdno.unitoposervice.model.TopologyNodeSimplify;

import java.util.ArrayList;
import java.util.List;

/**
 * 拓扑站点信息响应体
 */
public class TopologyNodeResp {
    /**
     * The marker starts as an empty string and the list as an empty ArrayList, so a new instance
     * holds no nulls until a setter passes one in.
     */
    private String marker = "";

    private List<TopologyNodeSimplify> dataList = new ArrayList<>();

    private boolean hasNext;

    public String getMarker() {
        return marker;
    }

    public List<TopologyNodeSimplify> getDataList() {
        return dataList;
    }

    public boolean isHasNext() {
        return hasNext;
    }

    public void setMarker(String marker) {
        this.marker = marker;
    }

    /**
     * The given list is kept by reference, so later changes to it show up in this response.
     */
    public void setDataList(List<TopologyNodeSimplify> dataList) {
        this.dataList = dataList;
    }

    public void setHasNext(boolean hasNext) {
        this.hasNext = hasNext;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof TopologyNodeResp)) {
            return false;
        }
        TopologyNodeResp other = (TopologyNodeResp) o;
        // canEqual lets a subclass that overrides it refuse equality, which keeps equals symmetric
        // across the hierarchy.
        if (!other.canEqual(this)) {
            return false;
        }
        Object this$marker = getMarker();
        Object other$marker = other.getMarker();
        if (this$marker == null ? other$marker != null : !this$marker.equals(other$marker)) {
            return false;
        }
        Object this$dataList = getDataList();
        Object other$dataList = other.getDataList();
        if (this$dataList == null ? other$dataList != null : !this$dataList.equals(other$dataList)) {
            return false;
        }
        if (isHasNext() != other.isHasNext()) {
            return false;
        }
        return true;
    }

    protected boolean canEqual(Object other) {
        return other instanceof TopologyNodeResp;
    }

    @Override
    public int hashCode() {
        // Each field is folded in with the prime 59, using 43 for a null field and 79 or 97 for
        // true or false. For a fresh instance this gives 1*59+0=59, then 59*59+1=3482, then
        // 3482*59+97=205535.
        int PRIME = 59;
        int result = 1;
        Object $marker = getMarker();
        result = result * PRIME + ($marker == null ? 43 : $marker.hashCode());
        Object $dataList = getDataList();
        result = result * PRIME + ($dataList == null ? 43 : $dataList.hashCode());
        result = result * PRIME + (isHasNext() ? 79 : 97);
        return result;
    }

    @Override
    public String toString() {
        return "TopologyNodeResp(marker=" + getMarker() + ", dataList=" + getDataList() + ", hasNext="
            + isHasNext() + ")";
    }
}
