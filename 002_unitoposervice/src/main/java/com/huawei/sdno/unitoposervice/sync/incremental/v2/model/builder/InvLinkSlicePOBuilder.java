/*
 * Builds UniTopoInvLinkSlicePO rows that pair a link resource id with its slice id list, from
 * either LinkMsg reports or NCE LinkNceDO objects. Only batchBuild filters; the single-item
 * builders copy both fields as given.
 */
package com.huawei.sdno.unitoposervice.sync.incremental.v2.model.builder;

import com.huawei.netmatrix.unicbb.model.resource.nce.LinkNceDO;
import com.huawei.sdno.unitoposervice.dao.v2.model.dataplane.UniTopoInvLinkSlicePO;
import com.huawei.sdno.unitoposervice.sync.incremental.model.LinkMsg;

import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;

/**
 * InvLinkSlicePO构造器
 *
 */
public final class InvLinkSlicePOBuilder {
    private InvLinkSlicePOBuilder() {

    }

    /**
     * Messages whose slice id list is null or empty are dropped, so a batch with no sliced links
     * yields an empty list rather than rows with blank slices.
     */
    public static List<UniTopoInvLinkSlicePO> batchBuild(List<LinkMsg> msgs) {
        return msgs.stream().filter(msg -> StringUtils.isNotEmpty(msg.getSliceIdList())).map(InvLinkSlicePOBuilder::build)
            .collect(Collectors.toList());
    }

    /**
     * LinkMsg转 UniTopoInvLinkSlicePO
     *
     * @param msg 上报LinkMsg
     * @return UniTopoInvLinkSlicePO
     */
    public static UniTopoInvLinkSlicePO build(LinkMsg msg) {
        UniTopoInvLinkSlicePO uniTopoInvLinkSlicePo = new UniTopoInvLinkSlicePO();
        uniTopoInvLinkSlicePo.setResId(msg.getResId());
        uniTopoInvLinkSlicePo.setSliceIdList(msg.getSliceIdList());
        return uniTopoInvLinkSlicePo;
    }

    /**
     * nce查询LinkNceDO转 UniTopoInvLinkSlicePO
     *
     * @param linkNceDO nce查询LinkNceDO
     * @return UniTopoInvLinkSlicePO
     */
    public static UniTopoInvLinkSlicePO build(LinkNceDO linkNceDO) {
        // Unlike batchBuild, no check is made here, so a null or empty slice id list is copied
        // into the row unchanged.
        UniTopoInvLinkSlicePO uniTopoInvLinkSlicePo = new UniTopoInvLinkSlicePO();
        uniTopoInvLinkSlicePo.setResId(linkNceDO.getResId());
        uniTopoInvLinkSlicePo.setSliceIdList(linkNceDO.getSliceIdList());
        return uniTopoInvLinkSlicePo;
    }
}
