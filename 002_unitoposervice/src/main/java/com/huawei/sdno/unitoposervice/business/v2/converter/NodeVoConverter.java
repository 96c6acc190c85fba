/*
 * Maps stored super-node records into node response objects. It copies identity, naming, tree
 * level, parent and state fields, turns node and parent types into names and puts coordinates into
 * string form. The view-aware overloads run the plain convert and then processLayer. Outside the
 * NETWORK view, processLayer sets the layer to the unsupported marker. Inside it, subnet and site
 * nodes with no layer are moved to the IP layer. Icon types come from the shared rule chain in the
 * base class.
 */
package com.huawei.sdno.unitoposervice.business.v2.converter;

import com.huawei.sdno.unitoposervice.business.v2.model.LayerEnum;
import com.huawei.sdno.unitoposervice.business.v2.model.NodeTypeEnum;
import com.huawei.sdno.unitoposervice.business.v2.model.TopoViewEnum;
import com.huawei.sdno.unitoposervice.dao.v2.model.UniTopoSuperNodePO;
import com.huawei.sdno.unitoposervice.model.Coordinate;
import com.huawei.sdno.unitoposervice.model.NodeVo;

import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import org.apache.commons.lang3.BooleanUtils;
import org.springframework.stereotype.Component;

/**
 * 查询节点返回Node类
 */
@Component
public class NodeVoConverter extends BaseNodeConverter implements BaseConverter<UniTopoSuperNodePO, NodeVo> {
    @Override
    public List<NodeVo> batchConvert(List<UniTopoSuperNodePO> models) {
        // Parallel conversion without view handling, so layers stay as stored; list order follows
        // the input.
        return models.parallelStream()
                .map(this::convert)
                .collect(Collectors.toList());
    }

    /**
     * 批量转换，并按视图处理layer。
     *
     * @param models       superNodePO列表
     * @param topoViewEnum 拓扑视图
     * @return NodeVO列表
     */
    public List<NodeVo> batchConvert(List<? extends UniTopoSuperNodePO> models, TopoViewEnum topoViewEnum) {
        // Parallel conversion with per-view layer handling; each element is independent and the
        // output keeps input order.
        return models.parallelStream()
                .map(model -> convert(model, topoViewEnum))
                .collect(Collectors.toList());
    }

    /**
     * convert方法处理。
     *
     * @param model        超级节点模型
     * @param topoViewEnum 视图
     * @return NodeVO
     */
    public NodeVo convert(UniTopoSuperNodePO model, TopoViewEnum topoViewEnum) {
        // Order matters: processLayer reads the node type name set by convert.
        NodeVo nodeVo = convert(model);
        return processLayer(topoViewEnum, nodeVo);
    }

    /**
     * 转化为nodeVO类
     *
     * @param node po模型类
     * @return 节点返回的VO类
     */
    @Override
    public NodeVo convert(UniTopoSuperNodePO node) {
        NodeVo nodeVo = new NodeVo();
        // The inventory object resource id fills both the instance id and the res id.
        nodeVo.setInstanceId(node.getInvObjResId());
        nodeVo.setName(node.getName());
        nodeVo.setLayer(node.getLayer());
        nodeVo.setResId(node.getInvObjResId());
        // Stores the type as an enum name; processLayer later tests this name, not the numeric
        // value.
        nodeVo.setNodeType(NodeTypeEnum.getName(node.getNodeType()));

        Coordinate coordinate = new Coordinate();
        // X and Y are set only when present, so missing axes stay unset instead of becoming text.
        if (!Objects.isNull(node.getXAxis())) {
            coordinate.setXAxis(String.valueOf(node.getXAxis()));
        }

        if (!Objects.isNull(node.getYAxis())) {
            coordinate.setYAxis(String.valueOf(node.getYAxis()));
        }
        coordinate.setLongitude(String.valueOf(node.getLongitude()));
        coordinate.setLatitude(String.valueOf(node.getLatitude()));
        nodeVo.setCoordinate(coordinate);

        nodeVo.setOperState(node.getOperStatus());
        nodeVo.setTypeId(node.getTypeId());
        nodeVo.setTreeLevel(node.getTreeLevel());
        nodeVo.setProductName(node.getProductName());
        // The parent resource id fills both the parent instance id and the parent res id.
        nodeVo.setParentInsId(node.getParentResId());
        nodeVo.setParentResId(node.getParentResId());
        // The parent type is turned into a name with the same enum as the node type.
        nodeVo.setParentType(NodeTypeEnum.getName(node.getParentType()));
        // Computed from the source record, so layer changes made later by processLayer do not
        // affect the icon.
        String iconType = findIconType(node);
        nodeVo.setIconType(iconType);
        return nodeVo;
    }

    /**
     * Example: DOMAIN view gives UNSUPPORT whatever the stored layer; NETWORK view with a subnet
     * or site node and no layer gives IP; a node that already has a layer keeps it.
     */
    private NodeVo processLayer(TopoViewEnum topoViewEnum, NodeVo nodeVo) {
        if (BooleanUtils.isFalse(SUPPORT_MUTI_LAYER_VIEWS.contains(topoViewEnum))) {
            nodeVo.setLayer(LayerEnum.UNSUPPORT.getValue());
            return nodeVo;
        }
        // Only nodes with no layer are promoted, and only when their type name is subnet or site.
        if (LayerEnum.isNoneLayer(nodeVo.getLayer())
                && (NodeTypeEnum.isSubnet(nodeVo.getNodeType())
                || NodeTypeEnum.isSite(nodeVo.getNodeType()))) {
            nodeVo.setLayer(LayerEnum.IP.getValue());
        }
        return nodeVo;
    }
}
