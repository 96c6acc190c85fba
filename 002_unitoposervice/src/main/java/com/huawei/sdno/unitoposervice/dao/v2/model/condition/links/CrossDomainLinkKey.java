/*
 * Identifies a cross-domain link by its resource id and its two domain ids, treating the domains
 * as unordered when comparing. The key can be turned into either of two persistence objects. One
 * is a cross-link record that keeps the direction. The other is a plain link record that only
 * marks the link as containing a cross-domain part.
 */
package com.huawei.sdno.unitoposervice.dao.v2.model.condition.links;

import com.huawei.sdno.unitoposervice.dao.v2.model.dataplane.UniTopoInvCrossLinkPO;
import com.huawei.sdno.unitoposervice.dao.v2.model.dataplane.UniTopoInvLinkPO;

import lombok.AllArgsConstructor;
import lombok.Data;

import java.util.Objects;

@Data
@AllArgsConstructor
public class CrossDomainLinkKey {
    private String linkResId;
    private String zDomainId;
    private String aDomainId;

    @Override
    public boolean equals(Object obj) {
        // Keys match when the link ids are equal and the domain pair is the same in either order,
        // so (A=D1, Z=D2) equals (A=D2, Z=D1).
        if (obj instanceof CrossDomainLinkKey) {
            CrossDomainLinkKey other = (CrossDomainLinkKey) obj;
            return ((Objects.equals(other.aDomainId, aDomainId)
                && Objects.equals(other.zDomainId, zDomainId))
                    || (Objects.equals(other.aDomainId, zDomainId)
                    && Objects.equals(other.zDomainId, aDomainId)))
                    && Objects.equals(other.linkResId, linkResId);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Puts the larger domain id first so both orientations hash alike: for a="D2", z="D1" this
        // gives hash(res,"D2","D1"), and for a="D1", z="D2" the else branch gives hash(res,
        // z="D2", a="D1").
        if (aDomainId != null && zDomainId != null && aDomainId.compareTo(zDomainId) > 0) {
            return Objects.hash(this.linkResId, this.aDomainId, this.zDomainId);
        }
        return Objects.hash(this.linkResId, this.zDomainId, this.aDomainId);
    }

    /**
     * 转UniTopoInvCrossLinkPO
     *
     * @return UniTopoInvCrossLinkPO
     */
    public UniTopoInvCrossLinkPO toUniTopoInvCrossLinkPO() {
        // Keeps the key's own orientation, with A as source and Z as sink, even though equals
        // ignores the order.
        UniTopoInvCrossLinkPO uniTopoInvCrossLinkPO = new UniTopoInvCrossLinkPO();
        uniTopoInvCrossLinkPO.setResId(this.linkResId);
        uniTopoInvCrossLinkPO.setSinkDomainId(this.zDomainId);
        uniTopoInvCrossLinkPO.setSourceDomainId(this.aDomainId);
        return uniTopoInvCrossLinkPO;
    }

    /**
     * 转UniTopoInvLinkPO
     *
     * @return UniTopoInvLinkPO
     */
    public UniTopoInvLinkPO toUniTopoInvLinkPO() {
        // Carries only the resource id and the cross-domain flag, so the domain ids are dropped
        // here.
        UniTopoInvLinkPO uniTopoInvLinkPO = new UniTopoInvLinkPO();
        uniTopoInvLinkPO.setResId(this.linkResId);
        uniTopoInvLinkPO.setIsContainCrossDomainLink(true);
        return uniTopoInvLinkPO;
    }
}
