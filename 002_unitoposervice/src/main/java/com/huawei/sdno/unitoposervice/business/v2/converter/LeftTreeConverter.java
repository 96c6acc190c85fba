/*
 * Maps stored left-tree node records into left-tree response objects. It copies identity, naming,
 * state and parent fields, turns the numeric node type into its string form and turns the four
 * Double coordinates into strings. The view-aware overloads run the plain convert first. They then
 * replace the layer with the unsupported marker for every view other than NETWORK. Icon types come
 * from the rule chain in the base class.
 */
package com.huawei.sdno.unitoposervice.business.v2.converter;

import com.huawei.sdno.unitoposervice.business.v2.model.LayerEnum;
import com.huawei.sdno.unitoposervice.business.v2.model.TopoViewEnum;
import com.huawei.sdno.unitoposervice.dao.model.NodeTypeEnum;
import com.huawei.sdno.unitoposervice.dao.v2.model.LeftTreeNodePO;
import com.huawei.sdno.unitoposervice.model.Coordinate;
import com.huawei.sdno.unitoposervice.model.LeftTreeNodeMO;

import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.lang3.BooleanUtils;
import org.springframework.stereotype.Component;

/**
 * 查询左树节点列表的transform类
 */
@Component
public class LeftTreeConverter extends BaseNodeConverter implements BaseConverter<LeftTreeNodePO, LeftTreeNodeMO> {
    /**
     * 批量转化leftTree的节点
     *
     * @param models       po列表
     * @param topoViewEnum 视图
     * @return mo列表
     */
    public List<LeftTreeNodeMO> batchConvert(List<? extends LeftTreeNodePO> models, TopoViewEnum topoViewEnum) {
        // Parallel stream over an ordered list; collecting to a list keeps the input order, and
        // each convert call is independent so no shared state is touched.
        return models.parallelStream()
                .map(model -> convert(model, topoViewEnum))
                .collect(Collectors.toList());
    }

    @Override
    public List<LeftTreeNodeMO> batchConvert(List<LeftTreeNodePO> models) {
        // Sequential variant without a view, so the stored layer is kept as is.
        return models.stream()
                .map(this::convert)
                .collect(Collectors.toList());
    }

    /**
     * convert左树mo
     *
     * @param model        左树节点模型
     * @param topoViewEnum 视图模型
     * @return 左树节点模型
     */
    public LeftTreeNodeMO convert(LeftTreeNodePO model, TopoViewEnum topoViewEnum) {
        // Builds the full object first, then adjusts the layer; for a null view contains returns
        // false, so the layer becomes UNSUPPORT as well.
        LeftTreeNodeMO nodeVo = convert(model);
        if (BooleanUtils.isFalse(SUPPORT_MUTI_LAYER_VIEWS.contains(topoViewEnum))) {
            nodeVo.setLayer(LayerEnum.UNSUPPORT.getValue());
        }
        String iconType = findIconType(model);
        nodeVo.setIconType(iconType);
        return nodeVo;
    }

    @Override
    public LeftTreeNodeMO convert(LeftTreeNodePO model) {
        LeftTreeNodeMO nodeMO = new LeftTreeNodeMO();
        nodeMO.setHasSubNodes(model.isHasSubNodes());
        // The resource id fills both the instance id and the res id.
        nodeMO.setInstanceId(model.getResId());
        nodeMO.setResId(model.getResId());
        nodeMO.setName(model.getName());
        nodeMO.setParentInsId(model.getParentNodeId());
        // Converts the numeric node type with the dao-level enum, giving its string form.
        nodeMO.setNodeType(NodeTypeEnum.getStringValue(model.getNodeType()));
        nodeMO.setOperateState(model.getOperateState());
        nodeMO.setProductName(model.getProductName());
        nodeMO.setLayer(model.getLayer());
        nodeMO.setIconType(findIconType(model));

        // Each of the four coordinate values is converted on its own, so a missing latitude does
        // not affect the X/Y values.
        Coordinate coordinate = buildCoordinate(model);
        nodeMO.setCoordinate(coordinate);
        return nodeMO;
    }

    private Coordinate buildCoordinate(LeftTreeNodePO nodeDO) {
        Coordinate coordinate = new Coordinate();
        coordinate.setXAxis(toString(nodeDO.getXAxis()));
        coordinate.setYAxis(toString(nodeDO.getYAxis()));
        coordinate.setLatitude(toString(nodeDO.getLatitude()));
        coordinate.setLongitude(toString(nodeDO.getLongitude()));
        return coordinate;
    }

    /**
     * Unlike String.valueOf, a null stays null instead of becoming the text "null"; for example
     * 12.5 gives "12.5".
     */
    private String toString(Double value) {
        if (value == null) {
            return null;
        }
        return value.toString();
    }
}
