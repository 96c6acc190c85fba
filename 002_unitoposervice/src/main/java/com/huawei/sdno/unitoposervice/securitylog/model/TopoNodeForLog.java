/*
 * Log view of a topology node. It is built either from a node-creation request, with enum fields
 * stored as strings and given defaults, or by buildByNodeId, which produces a name-only entry.
 * buildByNodeId resolves the name through UniTopoInvDaoProxy taken from the Spring context.
 */
package com.huawei.sdno.unitoposervice.securitylog.model;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.netmatrix.unicbb.util.spring.SpringContextHelper;
import com.huawei.sdno.unitoposervice.dao.model.NodeTypeEnum;
import com.huawei.sdno.unitoposervice.dao.v2.daos.dataplane.UniTopoInvDaoProxy;
import com.huawei.sdno.unitoposervice.model.Coordinate;
import com.huawei.sdno.unitoposervice.model.NodeForCreateVo;

import java.util.Map;
import java.util.Objects;
import java.util.Optional;

import org.apache.commons.collections4.SetUtils;

public class TopoNodeForLog {
    private String name;

    private String coordinateType;

    private Coordinate coordinate;

    private String parentInsId;

    private String domainId;

    private String instanceId;

    private String resId;

    private String parentType;

    private String nodeType;

    public TopoNodeForLog() {
    }

    /**
     * A null request leaves all fields null. Otherwise plain values are copied as given, and the
     * three enum-backed fields are converted to strings with a default when absent.
     */
    public TopoNodeForLog(NodeForCreateVo createVo) {
        if (Objects.nonNull(createVo)) {
            this.name = createVo.getName();
            // An absent coordinate type is logged as the PHYSICAL constant's name.
            this.coordinateType =
                    Optional.ofNullable(createVo.getCoordinateType()).map(type -> type.name()).orElse(NodeForCreateVo.CoordinateTypeEnum.PHYSICAL.name());
            this.coordinate = createVo.getCoordinate();
            this.parentInsId = createVo.getParentInsId();
            this.domainId = createVo.getDomainId();
            this.instanceId = createVo.getInstanceId();
            this.resId = createVo.getResId();
            // Present parent types use the enum's name(), but the default comes from
            // NodeTypeEnum.ROOT.getName(), so the two paths use different accessors.
            this.parentType = Optional.ofNullable(createVo.getParentType()).map(type -> type.name()).orElse(NodeTypeEnum.ROOT.getName());
            // An absent node type becomes an empty string rather than null.
            this.nodeType = Optional.ofNullable(createVo.getNodeType()).map(type -> type.name()).orElse("");
        }
    }

    /**
     * A null id returns an entry whose name is null, without any lookup. Otherwise the id is
     * looked up on its own and the lookup's ServiceException propagates.
     */
    public static TopoNodeForLog buildByNodeId(String nodeId) throws ServiceException {
        TopoNodeForLog log = new TopoNodeForLog();
        if (Objects.isNull(nodeId)) {
            return log;
        }

        UniTopoInvDaoProxy invDaoProxy = SpringContextHelper.getBean(UniTopoInvDaoProxy.class);
        Map<String, String> result = invDaoProxy.queryLeafNameByID(SetUtils.hashSet(new String[]{nodeId}));
        // Falls back to the id when the result is null or has no entry for it; for example, id
        // "n7" with result {} gives name "n7".
        log.setName(Optional.ofNullable(result).map(temp -> temp.get(nodeId)).orElse(nodeId));
        return log;
    }

    public String getName() {
        return name;
    }

    public String getCoordinateType() {
        return coordinateType;
    }

    public Coordinate getCoordinate() {
        return coordinate;
    }

    public String getParentInsId() {
        return parentInsId;
    }

    public String getDomainId() {
        return domainId;
    }

    public String getInstanceId() {
        return instanceId;
    }

    public String getResId() {
        return resId;
    }

    public String getParentType() {
        return parentType;
    }

    public String getNodeType() {
        return nodeType;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCoordinateType(String coordinateType) {
        this.coordinateType = coordinateType;
    }

    public void setCoordinate(Coordinate coordinate) {
        this.coordinate = coordinate;
    }

    public void setParentInsId(String parentInsId) {
        this.parentInsId = parentInsId;
    }

    public void setDomainId(String domainId) {
        this.domainId = domainId;
    }

    public void setInstanceId(String instanceId) {
        this.instanceId = instanceId;
    }

    public void setResId(String resId) {
        this.resId = resId;
    }

    public void setParentType(String parentType) {
        this.parentType = parentType;
    }

    public void setNodeType(String nodeType) {
        this.nodeType = nodeType;
    }

    /**
     * Prints every field through its getter, so the strings produced by the constructor's defaults
     * appear as stored.
     */
    public String toString() {
        return "TopoNodeForLog(name=" + getName() + ", coordinateType=" + getCoordinateType() + ", coordinate=" +
                getCoordinate() + ", parentInsId=" + getParentInsId() + ", domainId=" +
                getDomainId() + ", instanceId=" + getInstanceId() + ", resId=" + getResId() +
                ", parentType=" + getParentType() + ", nodeType=" + getNodeType() + ")";
    }
}
