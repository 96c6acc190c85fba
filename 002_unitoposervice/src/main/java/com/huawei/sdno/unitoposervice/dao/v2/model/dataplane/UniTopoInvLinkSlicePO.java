/*
 * Holds a link resource's slice id lists for the whole link, the source side and the sink side,
 * each stored as one string. Every list starts as "NA" and stays that way unless it is set.
 */
package com.huawei.sdno.unitoposervice.dao.v2.model.dataplane;

import org.apache.commons.lang3.StringUtils;

/**
 * UniTopoInvLinkSlicePO
 */
public class UniTopoInvLinkSlicePO extends BaseResPO {
    public static final String SLICEID_DEFAULT = "NA";

    private String sliceIdList = SLICEID_DEFAULT;

    private String srcSliceIdList = SLICEID_DEFAULT;

    private String sinkSliceIdList = SLICEID_DEFAULT;

    /**
     * Maps null or empty input to "NA", the same value as SLICEID_DEFAULT; for example ("r1", "",
     * null, "s2") stores "NA", "NA", "s2". The setters make no such substitution, so they can
     * store null or "".
     */
    public UniTopoInvLinkSlicePO(String resId, String sliceIdList, String srcSliceIdList, String sinkSliceIdList) {
        this.resId = resId;
        this.sliceIdList = StringUtils.isEmpty(sliceIdList)?"NA":sliceIdList;
        this.srcSliceIdList = StringUtils.isEmpty(srcSliceIdList)?"NA":srcSliceIdList;
        this.sinkSliceIdList = StringUtils.isEmpty(sinkSliceIdList)?"NA":sinkSliceIdList;
    }

    public void setSliceIdList(String sliceIdList) {
        this.sliceIdList = sliceIdList;
    }

    public void setSrcSliceIdList(String srcSliceIdList) {
        this.srcSliceIdList = srcSliceIdList;
    }

    public void setSinkSliceIdList(String sinkSliceIdList) {
        this.sinkSliceIdList = sinkSliceIdList;
    }

    public String getSliceIdList() {
        return sliceIdList;
    }

    public String getSrcSliceIdList() {
        return srcSliceIdList;
    }

    public String getSinkSliceIdList() {
        return sinkSliceIdList;
    }

    /**
     * Keeps all three lists at "NA" and leaves resId unset.
     */
    public UniTopoInvLinkSlicePO() {
    }
}
