/*
 * Converts node type names to byte codes and back through a map supplied by the setter, and turns
 * a list of requested names into integer codes.
 */
package com.huawei.sdno.unitoposervice.dao.converter;

import com.google.common.collect.Maps;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * 节点类型转换器
 */
public class NodeTypeConverter {

    private Map<Byte, String> nodeType = Maps.newHashMap();

    public Map<Byte, String> getNodeType() {
        return nodeType;
    }

    public void setNodeType(Map<Byte, String> nodeType) {
        this.nodeType = nodeType;
    }

    public Byte convert(String sourceType) {
        // Unlike the link converter, a lookup miss is returned as is and is not replaced by a
        // default.
        return ModelMappingUtil.getIntByString(sourceType, this.nodeType);
    }

    public String convert(Byte intValue) {
        return this.nodeType.get(intValue);
    }

    /**
     * 转换请求的nodetype名称列表
     *
     * @param nodeTypeList node type List
     * @return converted nodeType List
     */
    public List<Integer> toNodeTyps(List<String> nodeTypeList) {
        // The output order matches the input despite the parallel stream. Each result is unboxed,
        // so a name that converts to null throws NullPointerException.
        return nodeTypeList.parallelStream().map(temp -> Integer.valueOf(convert(temp).intValue())).collect(Collectors.toList());
    }
}
