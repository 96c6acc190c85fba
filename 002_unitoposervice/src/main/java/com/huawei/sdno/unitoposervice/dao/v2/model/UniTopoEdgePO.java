/*
 * Models a topology edge between two nodes, each identified by a resource id and a layer, plus
 * flags, a link count and a set of extra attributes. Equality ignores direction: an edge equals
 * its reverse when both ids and layers swap together. hashCode sums per-field hashes so that
 * reversal leaves it unchanged. generateEdgeKey and convertSourceAndSink both order the endpoints
 * so that callers can key or normalize edges regardless of direction.
 */
package com.huawei.sdno.unitoposervice.dao.v2.model;

import com.huawei.netmatrix.unicbb.util.uuid.UUIDUtils;

import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;

/**
 * 拓扑图链路实体类
 */
public class UniTopoEdgePO {
    /**
     * 链路全局唯一标识，由UUIDUtils随机生成，不要用自增id
     */
    private String uuid;

    private int status;

    /**
     * 上层调用者只需要设置 XXID 即可
     */
    private String sourceNodeResID;

    /**
     * 上层调用者只需要设置 XXID 即可
     */
    private String sinkNodeResID;

    /**
     * 是否展示该条链路
     */
    private Boolean isShow = true;

    /**
     * 是否为边界链路
     */
    private Boolean isBoundaryEdge = false;

    /**
     * 是否包含跨域链路
     */
    private boolean isContainCrossDomainLink;

    /**
     * 源端层级
     */
    private int sourceLayer = -1;

    /**
     * 宿端层级
     */
    private int sinkLayer = -1;

    /**
     * 汇聚后的链路数量和对应的链路标识，底层入库不用入
     */
    private int linkNum;

    /**
     * 链路id列表，yangmodel填充，不入库
     */
    private List<String> linkIdList;

    /**
     * 保存属性，如非跨域链路场本段带宽，跨域链路场景为边界链路带宽、边界链路网元端口等
     */
    private Set<UniTopoEdgeExpandAttrPO> expandAttributes = new HashSet<>();;

    /**
     * Gives every new edge a fresh random uuid; the layers stay at -1, isShow at true and
     * isBoundaryEdge at false.
     */
    public UniTopoEdgePO(String sourceNodeResID, String sinkNodeResID) {
        this.uuid = UUIDUtils.createUuid();
        this.sourceNodeResID = sourceNodeResID;
        this.sinkNodeResID = sinkNodeResID;
    }

    /**
     * Runs the two-argument constructor first, so the uuid is generated before the cross-domain
     * flag is set.
     */
    public UniTopoEdgePO(String sourceNodeResID, String sinkNodeResID, boolean isContainCrossDomainLink) {
        this(sourceNodeResID, sinkNodeResID);
        this.isContainCrossDomainLink = isContainCrossDomainLink;
    }

    /**
     * 生成边的拼接key
     *
     * @param fromId 源节点id
     * @param fromLayer 源节点层级
     * @param toId 宿节点id
     * @param toLayer 宿节点层级
     * @return 拼接好的key
     */
    public static String generateEdgeKey(String fromId, Integer fromLayer, String toId, Integer toLayer) {
        // A null layer becomes -1, which matches the default layer of an edge built without
        // layers.
        String from = fromId + "_" + (Objects.isNull(fromLayer) ? -1 : fromLayer);
        String to = toId + "_" + (Objects.isNull(toLayer) ? -1 : toLayer);
        // Puts the lexically smaller endpoint first, so both directions give the same key.
        // Example: ("b",2,"a",null) gives from "b_2" and to "a_-1"; "a_-1" sorts first, so the key
        // is "a_-1b_2", the same as for ("a",null,"b",2). The two halves are joined with no
        // separator.
        return from.compareTo(to) < 0 ? from + to : to + from;
    }

    /**
     * Stores edgeId exactly as given, without comparing it to this edge's uuid. Because the set
     * compares only edgeId and attrName, re-adding a pair with a new value leaves the old value in
     * place.
     */
    public void addExpandAttr(String edgeId, String attrName, String attrValue) {
        UniTopoEdgeExpandAttrPO edgeExpandAttrPO = new UniTopoEdgeExpandAttrPO(edgeId, attrName, attrValue);
        this.expandAttributes.add(edgeExpandAttrPO);
    }

    /**
     * 获取指定扩展属性的值
     *
     * @param attrName 扩展属性的名称
     * @return Optional的String类型的值
     */
    public Optional<String> getAttrValue(String attrName) {
        // CollectionUtils.isEmpty also treats a null set as empty, so a cleared attribute set
        // yields an empty Optional instead of an exception.
        if (CollectionUtils.isEmpty(this.expandAttributes)) {
            return Optional.empty();
        }
        // Names match case-insensitively. If several entries share the name under different
        // edgeIds, findAny may return any one of their values.
        return this.expandAttributes.stream()
            .filter(attrPO -> isNameMatched(attrName, attrPO))
            .map(UniTopoEdgeExpandAttrPO::getAttrValue)
            .findAny();
    }

    /**
     * 获取该边所有链路id
     *
     * @param nodeEdges 该边所有链路信息
     * @return String类型的linkId列表
     */
    public static List<String> getEdgeIds(List<UniTopoEdgePO> nodeEdges) {
        // Keeps the input order; the list itself must be non-null.
        return nodeEdges.stream().map(UniTopoEdgePO::getUuid).collect(Collectors.toList());
    }

    /**
     * 源宿层次调整
     *
     * @param uniTopoEdgePO UniTopoEdgePO对象
     */
    public static void convertSourceAndSink(UniTopoEdgePO uniTopoEdgePO) {
        String sourceId = uniTopoEdgePO.getSourceNodeResID();
        String sinkId = uniTopoEdgePO.getSinkNodeResID();
        int sourceLayer = uniTopoEdgePO.getSourceLayer();
        int sinkLayer = uniTopoEdgePO.getSinkLayer();
        // Swaps when the source id sorts at or after the sink id, moving each layer with its id.
        // Example: source "b" layer 1 and sink "a" layer 2 become source "a" layer 2 and sink "b"
        // layer 1. If either id is null, nothing changes. Equal ids still swap, which exchanges
        // only the layers.
        if (sourceId != null && sinkId != null && sourceId.compareTo(sinkId) >= 0) {
            uniTopoEdgePO.setSourceNodeResID(sinkId);
            uniTopoEdgePO.setSourceLayer(sinkLayer);
            uniTopoEdgePO.setSinkNodeResID(sourceId);
            uniTopoEdgePO.setSinkLayer(sourceLayer);
        }
    }

    /**
     * 判断属性是否匹配
     *
     * @param attrName 扩展属性的名称
     * @param attrPO UniTopoEdgeExpandAttrPO
     * @return 是否匹配属性
     */
    private boolean isNameMatched(String attrName, UniTopoEdgeExpandAttrPO attrPO) {
        // The stored attribute name must be non-null. A null attrName argument yields false,
        // because equalsIgnoreCase(null) returns false.
        return attrPO.getAttrName().equalsIgnoreCase(attrName);
    }

    @Override
    public boolean equals(Object obj) {
        // instanceof lets subclasses such as UniTopoDetailEdgePO compare equal to plain edges. The
        // uuid, status, flags and attributes are never compared.
        if (obj instanceof UniTopoEdgePO) {
            UniTopoEdgePO other = (UniTopoEdgePO) obj;
            // Two edges match if their endpoints and layers agree in the same order or in the
            // reversed order.
            return isEqualsSameDirection(other) || isEqualsOppositeDirection(other);
        }
        return false;
    }

    private boolean isEqualsOppositeDirection(UniTopoEdgePO other) {
        return Objects.equals(other.sourceNodeResID, this.sinkNodeResID)
            && Objects.equals(other.sinkNodeResID, this.sourceNodeResID)
            && other.sourceLayer == this.sinkLayer
            && other.sinkLayer == this.sourceLayer;
    }

    private boolean isEqualsSameDirection(UniTopoEdgePO other) {
        return Objects.equals(other.sourceNodeResID, this.sourceNodeResID)
            && Objects.equals(other.sinkNodeResID, this.sinkNodeResID)
            && other.sourceLayer == this.sourceLayer
            && other.sinkLayer == this.sinkLayer;
    }

    @Override
    public int hashCode() {
        // Each term is Objects.hash of one field, and addition does not depend on order. Swapping
        // source with sink and sourceLayer with sinkLayer therefore gives the same sum, which
        // keeps hashCode consistent with the direction-insensitive equals.
        return Objects.hash(this.sourceNodeResID)
            + Objects.hash(this.sinkNodeResID)
            + Objects.hash(this.sourceLayer)
            + Objects.hash(this.sinkLayer);
    }

    public String getUuid() {
        return uuid;
    }

    public int getStatus() {
        return status;
    }

    public String getSourceNodeResID() {
        return sourceNodeResID;
    }

    public String getSinkNodeResID() {
        return sinkNodeResID;
    }

    public Boolean getIsShow() {
        return isShow;
    }

    public Boolean getIsBoundaryEdge() {
        return isBoundaryEdge;
    }

    public boolean isContainCrossDomainLink() {
        return isContainCrossDomainLink;
    }

    public int getSourceLayer() {
        return sourceLayer;
    }

    public int getSinkLayer() {
        return sinkLayer;
    }

    public int getLinkNum() {
        return linkNum;
    }

    /**
     * Returns null unless set, because the field has no initializer.
     */
    public List<String> getLinkIdList() {
        return linkIdList;
    }

    /**
     * Returns the live set, so changes made by the caller alter this edge's attributes.
     */
    public Set<UniTopoEdgeExpandAttrPO> getExpandAttributes() {
        return expandAttributes;
    }

    public void setUuid(final String uuid) {
        this.uuid = uuid;
    }

    public void setStatus(final int status) {
        this.status = status;
    }

    public void setSourceNodeResID(final String sourceNodeResID) {
        this.sourceNodeResID = sourceNodeResID;
    }

    public void setSinkNodeResID(final String sinkNodeResID) {
        this.sinkNodeResID = sinkNodeResID;
    }

    public void setIsShow(final Boolean isShow) {
        this.isShow = isShow;
    }

    public void setIsBoundaryEdge(final Boolean isBoundaryEdge) {
        this.isBoundaryEdge = isBoundaryEdge;
    }

    public void setContainCrossDomainLink(final boolean isContainCrossDomainLink) {
        this.isContainCrossDomainLink = isContainCrossDomainLink;
    }

    public void setSourceLayer(final int sourceLayer) {
        this.sourceLayer = sourceLayer;
    }

    public void setSinkLayer(final int sinkLayer) {
        this.sinkLayer = sinkLayer;
    }

    public void setLinkNum(final int linkNum) {
        this.linkNum = linkNum;
    }

    public void setLinkIdList(final List<String> linkIdList) {
        this.linkIdList = linkIdList;
    }

    public void setExpandAttributes(final Set<UniTopoEdgeExpandAttrPO> expandAttributes) {
        this.expandAttributes = expandAttributes;
    }

    /**
     * Unlike the other constructors, leaves uuid and both node ids null.
     */
    public UniTopoEdgePO() {}

    @Override
    public String toString() {
        // Prints only the identity fields that equals uses, plus the uuid; flags and attributes
        // are left out.
        return "UniTopoEdgePO(uuid=" + this.getUuid() + ", sourceNodeResID=" + this.getSourceNodeResID()
            + ", sinkNodeResID=" + this.getSinkNodeResID() + ", sourceLayer=" + this.getSourceLayer()
            + ", sinkLayer=" + this.getSinkLayer() + ")";
    }
}
