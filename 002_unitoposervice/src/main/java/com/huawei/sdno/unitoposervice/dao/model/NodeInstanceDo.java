/*
 * Lombok data holder for one placed node instance: its resource, parent links, plane and
 * geographic coordinates, tree level, densities and sync-task IDs. Identity, ordering and hashing
 * depend only on instanceId. The hand-written equals and hashCode stand in place of Lombok's
 * field-by-field versions, so two objects with the same instanceId but different coordinates are
 * equal and collapse into one entry in a HashSet.
 */
package com.huawei.sdno.unitoposervice.dao.model;

import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import lombok.Data;

import org.apache.commons.collections4.CollectionUtils;

/**
 * NodeInstance.
 *
 */
@Data
public class NodeInstanceDo implements Comparable<NodeInstanceDo> {
    /**
     * root level.
     */
    public static final byte ROOT_LEVEL = 0;

    private String instanceId;
    private String resId;
    private String name;
    private Double xAxis;
    private Double yAxis;
    private Double longitude;
    private Double latitude;
    private String parentResId;
    private String parentInsId;
    private Byte parentType;
    private Byte nodeType;
    private Byte treeLevel;
    private Integer layer;
    private Double subDensity;
    private Double subGisDensity;
    private String domainId;
    private String operateState;
    private String productName;
    /**
     * direct defaults to 1 for every new instance until a setter changes it.
     */
    private Byte direct = 1;
    private String typeId;
    private String nodeSyncTaskId;
    private String insSyncTaskId;
    private Boolean movable;
    private Set<String> connectedNodePaths;

    public NodeInstanceDo() {
    }

    /**
     * 构造函数.
     * @param resId resource id.
     * @param parentResId parent resource id.
     * @param connectedNodePaths connected Nodes Paths.
     */
    public NodeInstanceDo(String resId, String parentResId, Set<String> connectedNodePaths) {
        this.resId = resId;
        this.parentResId = parentResId;
        this.connectedNodePaths = connectedNodePaths;
    }

    /**
     * Returns an empty list for null or empty input; otherwise it keeps input order, duplicates
     * and null resIds.
     */
    public static List<String> getResIds(List<NodeInstanceDo> nodes) {
        if (CollectionUtils.isEmpty(nodes)) {
            return Collections.emptyList();
        }

        return nodes.stream().map(NodeInstanceDo::getResId).collect(Collectors.toList());
    }

    @Override
    public int compareTo(NodeInstanceDo instanceIdo) {
        // Orders lexicographically by instanceId; for example "a10" sorts before "a9".
        return instanceId.compareTo(instanceIdo.instanceId);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        NodeInstanceDo that = (NodeInstanceDo) obj;
        // Compares only instanceId, which must stay in step with hashCode below.
        return instanceId.equals(that.instanceId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(instanceId);
    }
}
