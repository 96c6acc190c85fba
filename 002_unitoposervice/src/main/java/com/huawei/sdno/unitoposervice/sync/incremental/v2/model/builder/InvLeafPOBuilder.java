/*
 * Maps network-element data, from either a node message or a resource-management ME object, into
 * leaf rows. Both build overloads copy the same resource id, owner, name, delete time, coordinates
 * and product name, and choose the layer by the same rule. The message version copies its own node
 * type, while the RM version always sets the NE type. The batch methods apply these builds element
 * by element, in input order.
 */
package com.huawei.sdno.unitoposervice.sync.incremental.v2.model.builder;

import com.huawei.netmatrix.unicbb.model.resource.nce.MENceDO;
import com.huawei.sdno.unitoposervice.dao.model.LayerEnum;
import com.huawei.sdno.unitoposervice.dao.model.NodeTypeEnum;
import com.huawei.sdno.unitoposervice.dao.util.DaoUtil;
import com.huawei.sdno.unitoposervice.dao.v2.model.dataplane.UniTopoInvLeafPO;
import com.huawei.sdno.unitoposervice.sync.common.RmUtil;
import com.huawei.sdno.unitoposervice.sync.incremental.model.NodeMsg;

import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

/**
 * 架构下网元节点叶子表对象构造器
 */
public final class InvLeafPOBuilder {

    private InvLeafPOBuilder() {}

    /**
     * 单个网元节点叶子表POBuilder
     *
     * @param msg 接口入参NodeMsg
     * @return 叶子表UniTopoInvLeafPO
     */
    public static UniTopoInvLeafPO build(NodeMsg msg) {
        UniTopoInvLeafPO uniTopoInvLeafPO = new UniTopoInvLeafPO();
        uniTopoInvLeafPO.setResId(msg.getResId());
        uniTopoInvLeafPO.setOwnerId(msg.getOwnerId());
        uniTopoInvLeafPO.setName(msg.getName());
        uniTopoInvLeafPO.setDeleteTime(DaoUtil.buildDeleteTime(msg.getDeleteTime()));
        uniTopoInvLeafPO.setLongitude(msg.getLongitude());
        uniTopoInvLeafPO.setLatitude(msg.getLatitude());
        // A null ASON flag sets the IP layer. Any non-null value, 0 included, takes the layer from
        // the tags via RmUtil.getNETypeByTags.
        Integer enableAson = msg.getEnableAson();
        if (Objects.isNull(enableAson)) {
            uniTopoInvLeafPO.setLayer(LayerEnum.IP.getValue());
        } else {
            uniTopoInvLeafPO.setLayer(RmUtil.getNETypeByTags(msg.getTags()));
        }
        uniTopoInvLeafPO.setProductName(msg.getProductName());
        // Node type is copied from the message, so this path can produce leaf rows whose type is
        // not NE.
        uniTopoInvLeafPO.setType(msg.getNodeType().getValue());

        return uniTopoInvLeafPO;
    }

    /**
     * 单个网元节点叶子表POBuilder
     *
     * @param nedo rm模型对象
     * @return 叶子表UniTopoInvLeafPO
     */
    public static UniTopoInvLeafPO build(MENceDO nedo) {
        UniTopoInvLeafPO uniTopoInvLeafPO = new UniTopoInvLeafPO();
        uniTopoInvLeafPO.setResId(nedo.getResId());
        // The RM owner id is turned into text with String.valueOf.
        uniTopoInvLeafPO.setOwnerId(String.valueOf(nedo.getOwnerId()));
        uniTopoInvLeafPO.setName(nedo.getName());
        uniTopoInvLeafPO.setDeleteTime(DaoUtil.buildDeleteTime(nedo.getDeleteTime()));
        uniTopoInvLeafPO.setLongitude(nedo.getLongitude());
        uniTopoInvLeafPO.setLatitude(nedo.getLatitude());
        // Same layer rule as the NodeMsg overload, so a change to one should be made to both.
        Integer enableAson = nedo.getEnableAson();
        if (Objects.isNull(enableAson)) {
            uniTopoInvLeafPO.setLayer(LayerEnum.IP.getValue());
        } else {
            uniTopoInvLeafPO.setLayer(RmUtil.getNETypeByTags(nedo.getTags()));
        }
        uniTopoInvLeafPO.setProductName(nedo.getProductName());
        uniTopoInvLeafPO.setType(NodeTypeEnum.NE.getValue());

        return uniTopoInvLeafPO;
    }

    /**
     * 批量网元叶子表POBuilder
     *
     * @param nodeMsg 支持批量
     * @return 叶子表UniTopoInvLeafPO
     */
    public static List<UniTopoInvLeafPO> batchBuild(List<NodeMsg> nodeMsg) {
        // Each message is built independently, and an empty list gives an empty list.
        return nodeMsg.stream().map(InvLeafPOBuilder::build).collect(Collectors.toList());
    }

    /**
     * 批量网元叶子表POBuilder
     *
     * @param nodeMsg rm模型对象列表
     * @return 叶子表UniTopoInvLeafPO列表
     */
    public static List<UniTopoInvLeafPO> batchBuildFromRMModel(List<MENceDO> nodeMsg) {
        // The MENceDO overload of build is chosen by the list's element type, and an empty list
        // gives an empty list.
        return nodeMsg.stream().map(InvLeafPOBuilder::build).collect(Collectors.toList());
    }
}
