/*
 * Carries the two string keys of an edge, inherited from EdgeCachePair, together with a flag for
 * whether a cross-domain link is involved, and turns them into an edge table model.
 */
package com.huawei.sdno.unitoposervice.business.v2.topolink.edge;

import com.huawei.sdno.unitoposervice.dao.v2.model.UniTopoEdgePO;
import com.huawei.sdno.unitoposervice.sync.full.v2.cache.model.EdgeCachePair;

/**
 * 边的关键信息类
 */
class EdgeKeys extends EdgeCachePair {
    private boolean isContainCrossDomainLink; // 是否包含跨域链路

    EdgeKeys(String leftStr, String rightStr, boolean isContainCrossDomainLink) {
        super(leftStr, rightStr);
        this.isContainCrossDomainLink = isContainCrossDomainLink;
    }

    /**
     * 获取表模型
     *
     * @return UniTopoEdgePO 表模型
     */
    public UniTopoEdgePO toUniTopoEdgePO() {
        // The flag is copied as it stands now, so it must be set before this conversion to show on
        // the model.
        return new UniTopoEdgePO(leftStr, rightStr, isContainCrossDomainLink);
    }

    public boolean isContainCrossDomainLink() {
        return this.isContainCrossDomainLink;
    }

    public void setContainCrossDomainLink(boolean isContainCrossDomainLink) {
        this.isContainCrossDomainLink = isContainCrossDomainLink;
    }
}
