/*
 * Maps inventory containers, inventory leaves and NE domain objects onto node records. The
 * container and leaf merge methods update a given record in place, or create one when it is null.
 * The network-node variant always creates a new record and copies only position and tree level
 * from the old one. The new... methods pass null to these merges, and the list methods map each
 * element through them in order.
 */
package com.huawei.sdno.unitoposervice.dao.v2.model.builder;

import com.huawei.netmatrix.unicbb.model.resource.nce.MENceDO;
import com.huawei.sdno.unitoposervice.business.v2.model.LayerEnum;
import com.huawei.sdno.unitoposervice.business.v2.model.NodeTypeEnum;
import com.huawei.sdno.unitoposervice.dao.model.OperateStateEnum;
import com.huawei.sdno.unitoposervice.constant.DeployStaus;
import com.huawei.sdno.unitoposervice.dao.util.DaoUtil;
import com.huawei.sdno.unitoposervice.dao.v2.model.UniTopoSuperNodePO;
import com.huawei.sdno.unitoposervice.dao.v2.model.dataplane.UniTopoInvContainerPO;
import com.huawei.sdno.unitoposervice.dao.v2.model.dataplane.UniTopoInvLeafPO;
import com.huawei.sdno.unitoposervice.sync.common.RmUtil;

import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

public final class UniTopoSuperNodePOBuilder {
    private UniTopoSuperNodePOBuilder() {
    }

    /**
     * Returns the passed record itself when it is non-null. Only id, name, type, visibility, tree
     * level and status are overwritten, so layer, coordinates and product name keep their earlier
     * values. Visibility is false when DaoUtil.isDeleted reports the delete time as deleted.
     */
    public static UniTopoSuperNodePO mergeOrNewUniTopoSuperNodePO(UniTopoSuperNodePO uniTopoSuperNodePO,
                                                                  UniTopoInvContainerPO uniTopoInvContainerPO){
        UniTopoSuperNodePO result = uniTopoSuperNodePO;
        if (result == null) {
            result = new UniTopoSuperNodePO();
        }
        result.setInvObjResId(uniTopoInvContainerPO.getResId());
        result.setName(uniTopoInvContainerPO.getName());
        result.setNodeType(uniTopoInvContainerPO.getType());
        result.setShow(!DaoUtil.isDeleted(uniTopoInvContainerPO.getDeleteTime()));
        result.setTreeLevel(uniTopoInvContainerPO.getTreeLevel());
        // Status is fixed to UP's name rather than read from the container.
        result.setOperStatus(OperateStateEnum.UP.getName());
        return result;
    }

    /**
     * Updates the passed record in place when it is non-null; layer is always reset to UNSUPPORT
     * and tree level is left untouched, so a new record keeps -1.
     */
    public static UniTopoSuperNodePO mergeOrNewUniTopoSuperNodePO(UniTopoSuperNodePO uniTopoSuperNodePO,
                                                                  UniTopoInvLeafPO uniTopoInvLeafPO){
        UniTopoSuperNodePO result = uniTopoSuperNodePO;
        if (result == null) {
            result = new UniTopoSuperNodePO();
        }
        result.setInvObjResId(uniTopoInvLeafPO.getResId());
        result.setName(uniTopoInvLeafPO.getName());
        result.setProductName(uniTopoInvLeafPO.getProductName());
        result.setNodeType(uniTopoInvLeafPO.getType());
        result.setLayer(LayerEnum.UNSUPPORT.getValue());
        result.setOperStatus(uniTopoInvLeafPO.getOperState());
        result.setShow(!DaoUtil.isDeleted(uniTopoInvLeafPO.getDeleteTime()));
        if (uniTopoSuperNodePO != null) {
            result.setXAxis(uniTopoSuperNodePO.getXAxis());
            result.setYAxis(uniTopoSuperNodePO.getYAxis());
        }
        return result;
    }

    /**
     * Never modifies the passed record: a fresh one is filled from the leaf, so node type, id and
     * parent/child fields stay at their defaults. Without a previous record, x/y stay null and
     * tree level stays -1. Layer comes from the leaf here, unlike in the other leaf merge.
     */
    public static UniTopoSuperNodePO mergeOrNewUniTopoSuperNetWorkNodePO(UniTopoSuperNodePO uniTopoSuperNodePO,
                                                                         UniTopoInvLeafPO uniTopoInvLeafPO){
        UniTopoSuperNodePO result = new UniTopoSuperNodePO();
        result.setInvObjResId(uniTopoInvLeafPO.getResId());
        result.setName(uniTopoInvLeafPO.getName());
        result.setProductName(uniTopoInvLeafPO.getProductName());
        result.setLayer(uniTopoInvLeafPO.getLayer());
        result.setOperStatus(uniTopoInvLeafPO.getOperState());
        result.setShow(!DaoUtil.isDeleted(uniTopoInvLeafPO.getDeleteTime()));
        if (uniTopoSuperNodePO != null) {
            result.setXAxis(uniTopoSuperNodePO.getXAxis());
            result.setYAxis(uniTopoSuperNodePO.getYAxis());
            result.setTreeLevel(uniTopoSuperNodePO.getTreeLevel());
        }
        return result;
    }

    public static UniTopoSuperNodePO newUniTopoSuperNodePO(UniTopoInvContainerPO uniTopoInvContainerPO) {
        return mergeOrNewUniTopoSuperNodePO(null,uniTopoInvContainerPO);
    }

    public static UniTopoSuperNodePO newUniTopoSuperNodePO(UniTopoInvLeafPO uniTopoInvLeafPO) {
        UniTopoSuperNodePO result = mergeOrNewUniTopoSuperNodePO(null,uniTopoInvLeafPO);
        // Outside SUPER_DEPLOY, the leaf's own coordinates are used and tree level becomes 0;
        // under SUPER_DEPLOY, x/y stay null and tree level stays -1.
        if (!DeployStaus.getDelpoyStatus().equals(DeployStaus.SUPER_DEPLOY)) {
            result.setXAxis(uniTopoInvLeafPO.getXAxis());
            result.setYAxis(uniTopoInvLeafPO.getYAxis());
            result.setTreeLevel(0);
        }
        return result;
    }

    public static UniTopoSuperNodePO newUniTopoSuperNetWorkNodePO(UniTopoInvLeafPO uniTopoInvLeafPO) {
        return mergeOrNewUniTopoSuperNetWorkNodePO(null,uniTopoInvLeafPO);
    }

    /**
     * One record per container, in input order; an empty list gives an empty list.
     */
    public static List<UniTopoSuperNodePO> newUniTopoSuperNodePOsFromContainer(
            List<UniTopoInvContainerPO> uniTopoInvContainerPO) {
        return uniTopoInvContainerPO.stream().map(UniTopoSuperNodePOBuilder::newUniTopoSuperNodePO)
                .collect(Collectors.toList());
    }

    public static List<UniTopoSuperNodePO> newUniTopoSuperNodePOsFromLeaf(List<UniTopoInvLeafPO> uniTopoInvLeafPO) {
        return uniTopoInvLeafPO.stream().map(UniTopoSuperNodePOBuilder::newUniTopoSuperNodePO).collect(Collectors.toList());
    }

    public static List<UniTopoSuperNodePO> newUniTopoSuperNetWorkNodePOsFromLeaf(List<UniTopoInvLeafPO> uniTopoInvLeafPO) {
        return uniTopoInvLeafPO.stream().map(UniTopoSuperNodePOBuilder::newUniTopoSuperNetWorkNodePO)
            .collect(Collectors.toList());
    }

    public static UniTopoSuperNodePO newUniTopoSuperNEPO(MENceDO nedo) {
        UniTopoSuperNodePO result = new UniTopoSuperNodePO();
        result.setInvObjResId(nedo.getResId());
        result.setName(nedo.getName());
        result.setNodeType(NodeTypeEnum.NE.getValue());
        result.setProductName(nedo.getProductName());
        // Visible when there is no delete time or it is 0, without going through
        // DaoUtil.isDeleted.
        result.setShow(Objects.isNull(nedo.getDeleteTime()) || nedo.getDeleteTime() == 0);
        Integer enableAson = nedo.getEnableAson();
        // Only the presence of enableAson is checked: null gives the IP layer, and any value,
        // including 0, derives the layer from the tags.
        if (Objects.isNull(enableAson)) {
            result.setLayer(LayerEnum.IP.getValue());
        } else {
            result.setLayer(RmUtil.getNETypeByTags(nedo.getTags()));
        }
        return result;
    }
}
