/*
 * Creates one edge-to-link relation per edge, all pointing at the same inventory link's resource
 * id. The edges come either as edge records, using their uuid, or as plain edge id strings.
 */
package com.huawei.sdno.unitoposervice.dao.v2.model.builder;

import com.huawei.sdno.unitoposervice.dao.v2.model.UniTopoEdgeAndLinkRelationPO;
import com.huawei.sdno.unitoposervice.dao.v2.model.UniTopoEdgePO;
import com.huawei.sdno.unitoposervice.dao.v2.model.dataplane.UniTopoInvLinkPO;

import java.util.List;
import java.util.stream.Collectors;

public final class UnitopoViewEdgePOBuilder {
    private UnitopoViewEdgePOBuilder() {}

    /**
     * Output keeps the input order and size, duplicates included; an empty list gives an empty
     * list.
     */
    public static List<UniTopoEdgeAndLinkRelationPO> buildEdgeLinkRelations(List<UniTopoEdgePO> uniTopoEdgePOList,
                                                                            UniTopoInvLinkPO linkPO) {
        return uniTopoEdgePOList.stream()
            .map(edge -> new UniTopoEdgeAndLinkRelationPO(edge.getUuid(), linkPO.getResId()))
            .collect(Collectors.toList());
    }

    /**
     * Each string is used unchanged as the edge id of its relation.
     */
    public static List<UniTopoEdgeAndLinkRelationPO> buildEdgeLinkRelationsWithId(List<String> uniTopoEdgeIdsList,
        UniTopoInvLinkPO linkPO) {
        return uniTopoEdgeIdsList.stream()
            .map(edge -> new UniTopoEdgeAndLinkRelationPO(edge, linkPO.getResId()))
            .collect(Collectors.toList());
    }
}
