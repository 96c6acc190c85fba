/*
 * Stores one parent-child link in the node hierarchy as two resource ids and two integer type
 * codes. The static helpers turn a list of these links into child id lists and child-keyed maps.
 * Equality uses only the two resource ids.
 */
package com.huawei.sdno.unitoposervice.dao.v2.model;

import com.google.common.collect.Maps;
import com.huawei.sdno.unitoposervice.dao.model.NodeTypeEnum;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import org.apache.commons.collections4.CollectionUtils;

/**
 * Lombok generates the accessors, toString, and equals/hashCode over parentNodeResID and
 * childNodeResID only, so id and the type codes do not affect deduplication.
 */
@Getter
@Setter
@ToString
@EqualsAndHashCode(of = {"parentNodeResID", "childNodeResID"})
public class UniTopoNodeRelationPO {
    private long id;

    /**
     * 父节点id ，父节点可以是子域，子网 inv_obj_resid
     */
    private String parentNodeResID;


    private int parentNodeType;


    /**
     * 子节点id inv_obj_resid
     */
    private String childNodeResID;


    private int childNodeType;

    public UniTopoNodeRelationPO() {
    }

    // Stores each enum's getValue code, so neither enum argument may be null.
    public UniTopoNodeRelationPO(String parentNodeResID, NodeTypeEnum parentNodeType, String childNodeResID, NodeTypeEnum childNodeType) {
        setChildNodeResID(childNodeResID);
        setChildNodeType(childNodeType.getValue());
        setParentNodeResID(parentNodeResID);
        setParentNodeType(parentNodeType.getValue());
    }

    // Takes the child first and the parent second; swapping the arguments reverses the relation.
    public UniTopoNodeRelationPO(UniTopoSuperNodePO child, UniTopoSuperNodePO parent) {
        setChildNodeResID(child.getInvObjResId());
        setChildNodeType(child.getNodeType());
        setParentNodeResID(parent.getInvObjResId());
        setParentNodeType(parent.getNodeType());
    }

    // A null or empty list returns a new empty list. The parallel stream still keeps input order,
    // because toList collects in encounter order.
    public static List<String> getChildResIds(List<UniTopoNodeRelationPO> relations) {
        if (CollectionUtils.isEmpty(relations)) {
            return new ArrayList<>();
        }
        return relations.parallelStream().map(UniTopoNodeRelationPO::getChildNodeResID).collect(Collectors.toList());
    }

    /**
     * 构造子节点ID到父节点ID的映射
     *
     * @param relations 节点关系表
     * @return map 对象
     */
    public static Map<String, String> toChildParentMap(List<UniTopoNodeRelationPO> relations) {
        if (CollectionUtils.isEmpty(relations)) {
            return Maps.newHashMap();
        }
        // If a child appears more than once, the first parent wins. Collectors.toMap rejects null
        // values, so every parent id must be non-null.
        return relations.stream().collect(Collectors.toMap(UniTopoNodeRelationPO::getChildNodeResID,
            UniTopoNodeRelationPO::getParentNodeResID, (v1, v2) -> v1));
    }

    /**
     * 构造孩子节点对应关系的UniTopoNodeRelationPO 对象
     *
     * @param relations UniTopoNodeRelationPO 对象List
     * @return UniTopoNodeRelationPO 对象map对象
     */
    public static Map<String, UniTopoNodeRelationPO> toChildRelationMap(List<UniTopoNodeRelationPO> relations) {
        // Has no empty check: a null list throws, while an empty list gives an empty map. For a
        // repeated child id, the first relation is kept.
        return relations.stream().collect(Collectors.toMap(UniTopoNodeRelationPO::getChildNodeResID, relation -> relation,
            (v1, v2) -> v1));
    }
}
