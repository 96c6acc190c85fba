// Stand-in for the inventory client's link key: tells links apart by their two end points and carries the link's id.
package com.huawei.netmatrix.unicbb.proxy.rmservice.invdao.link;

import com.huawei.netmatrix.unicbb.model.resource.LinkMO;

import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

public class LinkKey {
    private final String id;

    private final String aEnd;

    private final String zEnd;

    public LinkKey(LinkMO link) {
        this.id = link.getUuid();
        this.aEnd = link.getAEnd();
        this.zEnd = link.getZEnd();
    }

    public static List<LinkKey> buildList(List<LinkMO> links) {
        return links.stream().map(LinkKey::new).collect(Collectors.toList());
    }

    public String getId() {
        return id;
    }

    /**
     * Equal when both end points are; the id does not count.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof LinkKey)) {
            return false;
        }
        LinkKey key = (LinkKey) other;
        return Objects.equals(aEnd, key.aEnd) && Objects.equals(zEnd, key.zEnd);
    }

    @Override
    public int hashCode() {
        return Objects.hash(aEnd, zEnd);
    }
}
