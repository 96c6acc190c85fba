/*
 * Identifies a link by its two end node IDs regardless of direction, so it can serve as an
 * undirected map or set key.
 */
package com.huawei.sdno.unitoposervice.dao.model;

import java.util.Objects;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.Setter;

@AllArgsConstructor
@Getter
@Setter
public class LinkKey {
    private String aNodeId;
    private String zNodeId;

    @Override
    public int hashCode() {
        // Summing the hashes of both orderings makes (n1, n2) and (n2, n1) hash identically,
        // matching equals.
        return Objects.hash(aNodeId, zNodeId) + Objects.hash(zNodeId, aNodeId);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        LinkKey linkKey = (LinkKey) obj;
        // The second clause accepts swapped ends, so LinkKey("n1","n2") equals LinkKey("n2","n1").
        return (Objects.equals(aNodeId, linkKey.aNodeId) && Objects.equals(zNodeId, linkKey.zNodeId))
            || (Objects.equals(aNodeId, linkKey.zNodeId) && Objects.equals(zNodeId, linkKey.aNodeId));
    }
}
