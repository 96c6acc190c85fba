/*
 * Converts topology node messages and resource-management subnet, FD and NCD objects into
 * container rows, and moves root subnets into root-object rows instead. A node counts as root when
 * its native id or resource id equals "3", ignoring case. batchBuild and batchBuildRoot apply
 * exactly opposite tests, so each message in a list lands in exactly one of the two outputs. The
 * methods are static and share no state; each build copies resource id, owner, name and delete
 * time, then sets a fixed or copied node type.
 */
package com.huawei.sdno.unitoposervice.sync.incremental.v2.model.builder;

import com.huawei.netmatrix.unicbb.model.resource.nce.FDNceDO;
import com.huawei.netmatrix.unicbb.model.resource.nce.NCDNceDO;
import com.huawei.netmatrix.unicbb.model.resource.nce.SubnetDO;
import com.huawei.sdno.unitoposervice.dao.model.NodeTypeEnum;
import com.huawei.sdno.unitoposervice.dao.util.DaoUtil;
import com.huawei.sdno.unitoposervice.dao.v2.model.dataplane.UniTopoInvContainerPO;
import com.huawei.sdno.unitoposervice.dao.v2.model.dataplane.UniTopoInvRootObjPO;
import com.huawei.sdno.unitoposervice.sync.incremental.model.NodeMsg;

import java.util.List;
import java.util.stream.Collectors;

/**
 * 普通架构子网、FD相关消息的构建器
 */
public final class InvContainerPOBuilder {

    private InvContainerPOBuilder() {}

    /**
     * 批量构造NodeMsg为子网节点
     *
     * @param nodeMsg 消息模型
     * @return 非根子网的子网节点列表
     */
    public static List<UniTopoInvContainerPO> batchBuild(List<NodeMsg> nodeMsg) {
        // Keeps only non-root messages, in input order, and an empty list gives an empty list. For
        // example, nativeId "7" with resId "3" goes to batchBuildRoot, while nativeId "5" with
        // resId "7" stays here.
        return nodeMsg.stream().filter(InvContainerPOBuilder::notRootSubnet).map(InvContainerPOBuilder::build)
                .collect(Collectors.toList());
    }

    /**
     * 获取根子网对象
     *
     * @param nodeMsg 消息模型
     * @return 根子网对象列表
     */
    public static List<UniTopoInvRootObjPO> batchBuildRoot(List<NodeMsg> nodeMsg) {
        return nodeMsg.stream().filter(InvContainerPOBuilder::isRootSubnet).map(InvContainerPOBuilder::buildRoot)
                .collect(Collectors.toList());
    }

    /**
     * 构造NodeMsg为根子网对象
     *
     * @param nodeMsg 消息模型
     * @return 根子网对象
     */
    public static UniTopoInvRootObjPO buildRoot(NodeMsg nodeMsg) {
        UniTopoInvRootObjPO uniTopoInvRootObjPO = new UniTopoInvRootObjPO();
        uniTopoInvRootObjPO.setResId(nodeMsg.getResId());
        uniTopoInvRootObjPO.setName(nodeMsg.getName());
        uniTopoInvRootObjPO.setType(NodeTypeEnum.SUBNET.getValue());
        // The owner id is the node's own resource id, not the message's owner id.
        uniTopoInvRootObjPO.setOwnerId(nodeMsg.getResId());
        return uniTopoInvRootObjPO;
    }

    /**
     * 构造NodeMsg为子网节点
     *
     * @param nodeMsg 消息模型
     * @return 子网节点
     */
    public static UniTopoInvContainerPO build(NodeMsg nodeMsg) {
        UniTopoInvContainerPO uniTopoInvContainerPO = new UniTopoInvContainerPO();
        uniTopoInvContainerPO.setResId(nodeMsg.getResId());
        uniTopoInvContainerPO.setOwnerId(nodeMsg.getOwnerId());
        uniTopoInvContainerPO.setName(nodeMsg.getName());
        uniTopoInvContainerPO.setDeleteTime(DaoUtil.buildDeleteTime(nodeMsg.getDeleteTime()));
        // Type and physical-view flag come from the message itself, unlike the RM overloads below,
        // which each set a fixed type.
        uniTopoInvContainerPO.setType(nodeMsg.getNodeType().getValue());
        uniTopoInvContainerPO.setBPhyView(nodeMsg.getPhyView());
        uniTopoInvContainerPO.setTypeId(nodeMsg.getTypeId());
        return uniTopoInvContainerPO;
    }

    /**
     * 构造SubnetDO为子网节点
     *
     * @param subnetDO rm子网对象
     * @return 子网节点
     */
    public static UniTopoInvContainerPO build(SubnetDO subnetDO) {
        UniTopoInvContainerPO uniTopoInvContainerPO = new UniTopoInvContainerPO();
        uniTopoInvContainerPO.setResId(subnetDO.getResId());
        // The RM owner id is turned into text with String.valueOf.
        uniTopoInvContainerPO.setOwnerId(String.valueOf(subnetDO.getOwnerId()));
        uniTopoInvContainerPO.setName(subnetDO.getName());
        uniTopoInvContainerPO.setDeleteTime(DaoUtil.buildDeleteTime(subnetDO.getDeleteTime()));
        uniTopoInvContainerPO.setType(NodeTypeEnum.SUBNET.getValue());
        // RM subnets set a type id but no physical-view flag.
        uniTopoInvContainerPO.setTypeId(subnetDO.getTypeId());
        return uniTopoInvContainerPO;
    }

    /**
     * 构造FDNceDO为FD节点
     *
     * @param fdNceDO RM fd 模型对象
     * @return FD 模型对象
     */
    public static UniTopoInvContainerPO build(FDNceDO fdNceDO) {
        UniTopoInvContainerPO uniTopoInvContainerPO = new UniTopoInvContainerPO();
        uniTopoInvContainerPO.setResId(fdNceDO.getResId());
        uniTopoInvContainerPO.setOwnerId(String.valueOf(fdNceDO.getOwnerId()));
        uniTopoInvContainerPO.setName(fdNceDO.getName());
        uniTopoInvContainerPO.setDeleteTime(DaoUtil.buildDeleteTime(fdNceDO.getDeleteTime()));
        uniTopoInvContainerPO.setType(NodeTypeEnum.FD.getValue());
        // The physical-view flag is derived from the FD's division plan text by getPhyView.
        uniTopoInvContainerPO.setBPhyView(getPhyView(fdNceDO.getDivisionPlan()));
        return uniTopoInvContainerPO;
    }

    /**
     * 构造NCDNceDO为NCD节点
     *
     * @param ncdNceDo RM NCD 模型对象
     * @return NCD 模型对象
     */
    public static UniTopoInvContainerPO build(NCDNceDO ncdNceDo) {
        UniTopoInvContainerPO uniTopoInvContainerPO = new UniTopoInvContainerPO();
        uniTopoInvContainerPO.setResId(ncdNceDo.getResId());
        // For NCDs the controller id fills the owner slot.
        uniTopoInvContainerPO.setOwnerId(String.valueOf(ncdNceDo.getControllerId()));
        uniTopoInvContainerPO.setName(ncdNceDo.getName());
        uniTopoInvContainerPO.setDeleteTime(DaoUtil.buildDeleteTime(ncdNceDo.getDeleteTime()));
        uniTopoInvContainerPO.setType(NodeTypeEnum.NCD.getValue());
        return uniTopoInvContainerPO;
    }

    /**
     * 判断该子网是否非根子网
     *
     * @param nodeMsg 消息模型
     * @return 非根子网返回true
     */
    private static boolean notRootSubnet(NodeMsg nodeMsg) {
        // Both checks must pass for a non-root result: nativeId "3" alone, or resId "3" alone,
        // already marks the node as root.
        return !"3".equalsIgnoreCase(nodeMsg.getNativeId()) && !"3".equalsIgnoreCase(nodeMsg.getResId());
    }

    /**
     * 判断该子网是否非根子网
     *
     * @param subnetDO rm子网对象
     * @return 非根子网返回true
     */
    public static boolean notRootSubnet(SubnetDO subnetDO) {
        // Same rule as the NodeMsg overload, read through SubnetDO's getNativeID and getResId.
        return !"3".equalsIgnoreCase(subnetDO.getNativeID()) && !"3".equalsIgnoreCase(subnetDO.getResId());
    }

    /**
     * 判断该子网是否根子网
     *
     * @param nodeMsg 消息模型
     * @return 根子网返回true
     */
    public static boolean isRootSubnet(NodeMsg nodeMsg) {
        // The exact negation of notRootSubnet(NodeMsg), which is what keeps the two batch methods
        // disjoint and complete.
        return "3".equalsIgnoreCase(nodeMsg.getNativeId()) || "3".equalsIgnoreCase(nodeMsg.getResId());
    }

    /**
     * 获取当前FD对应虚实视图标识
     *
     * @param divisionPlan FD划分方案
     * @return 划分方案中bPhyView为false时返回1，否则返回0
     */
    private static Integer getPhyView(String divisionPlan) {
        // This is a plain substring match on the raw text. A plan containing "bPhyView":false
        // gives 1. A null plan, one with "bPhyView":true, or one without that key gives 0.
        if (divisionPlan != null && divisionPlan.contains("\"bPhyView\":false")) {
            return 1;
        } else {
            return 0;
        }
    }
}
