/*
 * Creates topology nodes. The single create accepts only subnet nodes and passes them to the
 * subnet creator. The batch create groups nodes by type and passes the site and single-NE-site
 * groups to their batch creators. The batch result is built from the input list, one entry per
 * submitted node carrying its resId, whether or not its type had a creator.
 */
package com.huawei.sdno.unitoposervice.business.v2.toponode;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.netmatrix.unicbb.proxy.operlog.annotation.OperLogMethod;
import com.huawei.sdno.unitoposervice.business.v2.model.NodeTypeEnum;
import com.huawei.sdno.unitoposervice.model.CreateNodeResultVo;
import com.huawei.sdno.unitoposervice.model.NodeForCreateVo;
import com.huawei.sdno.unitoposervice.securitylog.model.TopoNodeForLog;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * <节点创建业务><br>
 *
 */
@Component
public class TopoNodeCreateBusiness {
    /**
     * Used only by the batch path, for the SITE group, which is created before the SINGLE_NE_SITE
     * group.
     */
    @Autowired
    private TopoSiteCreateBusiness topoSiteCreateBusiness;

    @Autowired
    private TopoSingleNeSiteCreateBusiness topoSingleNeSiteCreateBusiness;

    /**
     * Used only by the single-node path.
     */
    @Autowired
    private TopoSubnetCreateBusiness topoSubnetCreateBusiness;

    /**
     * <新增一个节点><br>
     *
     * @param context  上下文
     * @param node     网络节点
     * @param viewType 视图类型
     * @param log      操作日志
     * @return {@link CreateNodeResultVo}
     * @throws ServiceException ServiceException
     */
    @OperLogMethod(sourceClass = TopoNodeForLog.class)
    public CreateNodeResultVo createNode(HttpContext context, NodeForCreateVo node, String viewType, TopoNodeForLog log)
            throws ServiceException {
        // The enum name of the node's type is checked with NodeTypeEnum.isSubnet. Only a type it
        // counts as a subnet is created; any other type ends in a ServiceException that names the
        // type.
        if (NodeTypeEnum.isSubnet(node.getNodeType().name())) {
            return topoSubnetCreateBusiness.create(node, viewType);
        } else {
            throw new ServiceException("Unexpected create node type:" + node.getNodeType().name());
        }
    }

    /**
     * <批量新增节点><br>
     *
     * @param context   上下文
     * @param viewType  视图类型
     * @param nodes     网络节点
     * @param logs      操作日志
     * @return CreateNodeResultVo {@link CreateNodeResultVo}
     * @throws ServiceException ServiceException
     */
    @OperLogMethod(sourceClass = TopoNodeForLog.class)
    public List<CreateNodeResultVo> createNodes(HttpContext context, String viewType, List<NodeForCreateVo> nodes,
                                                List<TopoNodeForLog> logs) throws ServiceException {
        // Grouping keeps each type's nodes in input order. An empty list gives an empty map, so no
        // creator is called and an empty result is returned. Types other than SITE and
        // SINGLE_NE_SITE stay in the map and are passed to no creator.
        Map<NodeForCreateVo.NodeTypeEnum, List<NodeForCreateVo>> typedNodes = nodes.stream()
                .collect(Collectors.groupingBy(NodeForCreateVo::getNodeType));
        if (typedNodes.containsKey(NodeForCreateVo.NodeTypeEnum.SITE)) {
            List<NodeForCreateVo> siteNodes = typedNodes.get(NodeForCreateVo.NodeTypeEnum.SITE);
            topoSiteCreateBusiness.batchCreate(siteNodes, viewType);
        }

        if (typedNodes.containsKey(NodeForCreateVo.NodeTypeEnum.SINGLE_NE_SITE)) {
            List<NodeForCreateVo> singleNeNodes = typedNodes.get(NodeForCreateVo.NodeTypeEnum.SINGLE_NE_SITE);
            topoSingleNeSiteCreateBusiness.batchCreate(singleNeNodes, viewType);
        }

        // Each result holds only the resId already on the input node. For example, three input
        // nodes give three results in the same order.
        return nodes.stream().map(node -> {
            CreateNodeResultVo createNodeResultVo = new CreateNodeResultVo();
            createNodeResultVo.setNodeId(node.getResId());
            return createNodeResultVo;
        }).collect(Collectors.toList());
    }
}
