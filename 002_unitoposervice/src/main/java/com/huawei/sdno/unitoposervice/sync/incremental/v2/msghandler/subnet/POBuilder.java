/*
 * Builds view records for per-fd subnet copies. Each inventory subnet id is turned into a copy id
 * through DataOperator.getUUid for a given fdId, and every copy id is recorded in the caller's
 * copySubnets map, which maps a source id to its set of copies. The relation builders fill that
 * map while producing fd-subnet, subnet-subnet and subnet-NE relations. buildSubnet later reads
 * the map to emit one node per copy, so a relation builder must have recorded a subnet before
 * buildSubnet is called for it.
 */
package com.huawei.sdno.unitoposervice.sync.incremental.v2.msghandler.subnet;

import com.google.common.collect.Sets;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.sdno.unitoposervice.dao.model.NodeTypeEnum;
import com.huawei.sdno.unitoposervice.dao.v2.model.UniTopoNodeRelationPO;
import com.huawei.sdno.unitoposervice.dao.v2.model.UniTopoSuperNodePO;
import com.huawei.sdno.unitoposervice.dao.v2.model.dataplane.UniTopoInvContainerPO;
import com.huawei.sdno.unitoposervice.dao.v2.model.dataplane.UniTopoInvRelationPO;

import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;

class POBuilder {
    private final DataOperator dataOperator;

    POBuilder(DataOperator dataOperator) {
        this.dataOperator = dataOperator;
    }

    //构造subnet-subnet或者subnet-ne关系
    UniTopoNodeRelationPO buildParentChildRelation(UniTopoInvRelationPO invRelationPO, String fdId,
        Map<String, Set<String>> copySubnets, Map<String, String> idMaps) {
        // A relation whose parent id is the literal "3" yields null and records no copy, so
        // callers must handle a null result.
        if ("3".equals(invRelationPO.getParentObjId())) {
            return null;
        }

        String parentId = invRelationPO.getParentObjId();
        String subnetCopyId = dataOperator.getUUid(parentId, fdId, idMaps);
        putToCopyMap(parentId, copySubnets, subnetCopyId);

        String childId = invRelationPO.getChildObjId();
        // An NE child keeps its inventory id and is not added to copySubnets; only a subnet child
        // gets a copy id for the fd.
        String childCopyId = childId;
        NodeTypeEnum childType = NodeTypeEnum.NE;
        if (NodeTypeEnum.SUBNET.getValue() == invRelationPO.getChildObjType()) {
            childCopyId = dataOperator.getUUid(childId, fdId, idMaps);
            putToCopyMap(childId, copySubnets, childCopyId);
            childType = NodeTypeEnum.SUBNET;
        }
        return new UniTopoNodeRelationPO(subnetCopyId, NodeTypeEnum.SUBNET, childCopyId, childType);
    }

    //由于每个父拓扑子拓扑是1对n的映射关系, 这里需要维护两者的映射fdid,
    //fdid--ntId--topcopyids 或者 subnetId--subnetcopyids
    private void putToCopyMap(String topSubnetId, Map<String, Set<String>> copySubnets,
        String topSubnetCopyId) {
        // A source id seen again gains another copy id in its set, and the set drops a repeat of
        // the same copy id.
        if (copySubnets.containsKey(topSubnetId)) {
            copySubnets.get(topSubnetId).add(topSubnetCopyId);
        } else {
            copySubnets.put(topSubnetId, Sets.newHashSet(topSubnetCopyId));
        }
    }

    //构造ntsubnet
    List<UniTopoSuperNodePO> buildSubnet(UniTopoInvContainerPO invSubnet,
        Map<String, Set<String>> copySubnets) {
        String masterId = invSubnet.getResId();

        // This is null when no relation builder recorded the subnet, and parallelStream then
        // throws NullPointerException. Otherwise each copy id gets its own node with identical
        // attributes, in no fixed order.
        Set<String> copyResIds = copySubnets.get(masterId);

        return copyResIds.parallelStream().map(copyResId -> {
            UniTopoSuperNodePO viewSubnet = new UniTopoSuperNodePO();
            viewSubnet.setInvObjResId(copyResId);
            buildSubnetInfo(invSubnet, viewSubnet);
            return viewSubnet;
        }).collect(Collectors.toList());
    }

    //ntsubnet赋值
    private void buildSubnetInfo(UniTopoInvContainerPO invSubnet, UniTopoSuperNodePO viewSubnet) {
        viewSubnet.setName(invSubnet.getName());
        viewSubnet.setTreeLevel(invSubnet.getTreeLevel());
        viewSubnet.setNodeType(invSubnet.getType());
        // The copy is shown only when the deletion time is 0; any other value hides it.
        viewSubnet.setShow(invSubnet.getDeleteTime() == 0);
        viewSubnet.setXAxis(invSubnet.getXAxis());
        viewSubnet.setYAxis(invSubnet.getYAxis());
        // Null coordinates are skipped, which leaves the node's own value in place instead of
        // overwriting it with null.
        if (Objects.nonNull(invSubnet.getLongitude())) {
            viewSubnet.setLongitude(invSubnet.getLongitude());
        }
        if (Objects.nonNull(invSubnet.getLatitude())) {
            viewSubnet.setLatitude(invSubnet.getLatitude());
        }
        viewSubnet.setTypeId(invSubnet.getTypeId());
    }

    //构造subnet关系
    UniTopoNodeRelationPO buildSubnetRelations(String fdId, UniTopoInvRelationPO subnetRelation,
        Map<String, Set<String>> copySubnets, Map<String, String> idMaps) throws ServiceException {
        // Both ends are subnets, so both get copy ids for the same fd and both are recorded.
        String parentCopyResId = dataOperator.getUUid(subnetRelation.getParentObjId(), fdId, idMaps);
        String childCopyResId = dataOperator.getUUid(subnetRelation.getChildObjId(), fdId, idMaps);
        putToCopyMap(subnetRelation.getParentObjId(), copySubnets, parentCopyResId);
        putToCopyMap(subnetRelation.getChildObjId(), copySubnets, childCopyResId);
        return new UniTopoNodeRelationPO(parentCopyResId, NodeTypeEnum.SUBNET, childCopyResId, NodeTypeEnum.SUBNET);
    }

    /**
     * 构造fd与顶层subnet的关系
     *
     * @param topSubnetId  [拓扑id]
     * @param fdId         [fdid]
     * @param copySubnets
     * @param idDomainMaps
     */
    UniTopoNodeRelationPO buildTopSubnetFdRelation(String topSubnetId, String fdId,
        Map<String, Set<String>> copySubnets, Map<String, String> idDomainMaps) throws ServiceException {
        // A null or empty top subnet id gives null and records nothing. Otherwise the fd itself,
        // under its raw id, becomes the parent of the top subnet's copy.
        if (StringUtils.isEmpty(topSubnetId)) {
            return null;
        }
        String topSubnetCopyId = dataOperator.getUUid(topSubnetId, fdId, idDomainMaps);
        putToCopyMap(topSubnetId, copySubnets, topSubnetCopyId);
        return new UniTopoNodeRelationPO(fdId, NodeTypeEnum.FD, topSubnetCopyId, NodeTypeEnum.SUBNET);
    }
}
