/*
 * Holds the parameters of a topology query in storage-layer form. The QueryCondition constructor
 * maps an interface request into it, turning node type names into numeric codes through
 * NodeTypeEnum and the request scope into a ScopeDo. Lombok @Data generates the getters and
 * setters that the constructor calls.
 */
package com.huawei.sdno.unitoposervice.dao.model;

import com.huawei.sdno.unitoposervice.model.QueryCondition;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import lombok.Data;

import org.apache.commons.collections.CollectionUtils;

/**
 * 请求参数.
 *
 */
@Data
public class QueryConditionDo {
    /**
     * top查询个数.
     */
    public static final int PAGE_SIZE = 1000;
    private String parentResId; //网元Id
    private String parentInsId;
    private String domainId;
    private String coordinateType;
    private Integer treeLevel; //树管级别
    private List<Integer> nodeTypes;
    private Integer parentType; //父节点类型
    private ScopeDo scope;  //查询范围
    /**
     * Paging starts at index 0 with a page of PAGE_SIZE rows unless a constructor or setter
     * changes it.
     */
    private Integer startIndex = 0;
    private Integer pageSize = PAGE_SIZE;
    private List<String> resIds;
    private String syncTaskId;
    private boolean isInSite;
    private List<String> expandSites = new ArrayList<>();
    private boolean isCluster;
    private List<String> userGroupIds;  //用户组过滤域
    private boolean isNetwork; //是否查询链路

    public QueryConditionDo(){}

    /**
     * QueryConditionDo 带参.
     * @param domainId      参数1
     * @param syncTaskId    参数2
     * @param isNetwork     参数3
     */
    public QueryConditionDo(String domainId, String syncTaskId, boolean isNetwork) {
        this.domainId = domainId;
        this.syncTaskId = syncTaskId;
        this.isNetwork = isNetwork;
    }

    /**
     * QueryConditionDo 带参.
     * @param domainId      参数1
     * @param syncTaskId    参数2
     */
    public QueryConditionDo(String domainId, String syncTaskId) {
        this.domainId = domainId;
        this.syncTaskId = syncTaskId;
    }

    /**
     * QueryConditionDo 带参.
     * @param coordinateType    参数1
     * @param startIndex        参数2
     * @param parentInsId       参数3
     */
    public QueryConditionDo(String coordinateType, int startIndex, String parentInsId) {
        this.coordinateType = coordinateType;
        this.startIndex = startIndex;
        this.parentInsId = parentInsId;
    }

    /**
     * QueryConditionDo 带参.
     * @param queryConditionIn    参数1
     */
    public QueryConditionDo(QueryCondition queryConditionIn) {
        // The request's coordinate type must be non-null or this throws a NullPointerException.
        // The enum constant's name is stored, and isGis and isPhysical later compare it
        // case-insensitively.
        setCoordinateType(queryConditionIn.getCoordinateType().name());
        if (CollectionUtils.isNotEmpty(queryConditionIn.getNodeTypes())) {
            // Names that match no NodeTypeEnum fall back to ROOT's value, so ["ne", "foo"] becomes
            // [3, 0]. A null or empty list leaves nodeTypes null.
            setNodeTypes(NodeTypeEnum.getIntValues(queryConditionIn.getNodeTypes()));
        }
        setDomainId(queryConditionIn.getDomainId());
        String parentInsId = queryConditionIn.getParentInsId();
        setParentInsId(parentInsId);
        // When the parent instance id is exactly "0", the domain id copied just above is cleared
        // again, so the query carries no domain filter.
        if (Objects.nonNull(parentInsId) && "0".equals(parentInsId)) {
            setDomainId(null);
        }
        setTreeLevel(queryConditionIn.getTreeLevel());
        if (Objects.nonNull(queryConditionIn.getMarker())) {
            // The request marker becomes the start index. Without one, the default of 0 stays.
            setStartIndex(queryConditionIn.getMarker());
        }
        if (Objects.nonNull(queryConditionIn.getIsInSite())) {
            setInSite(queryConditionIn.getIsInSite());
        }
        if (Objects.nonNull(queryConditionIn.getExpandSites())) {
            setExpandSites(queryConditionIn.getExpandSites());
        }
        if (Objects.nonNull(queryConditionIn.getIsCluster())) {
            setCluster(queryConditionIn.getIsCluster());
        }
        // A ScopeDo is built even when the request scope is null, which gives an object with all
        // points null rather than a null scope.
        setScope(new ScopeDo(queryConditionIn.getScope()));
    }

    /**
     * 判断接口查询坐标是否是是GIS.
     * @return boolean
     */
    public boolean isGis() {
        // Returns false when coordinateType is null, because the constant name is the receiver of
        // equalsIgnoreCase.
        return CoordinateTypeEnum.GIS.getName()
                .equalsIgnoreCase(getCoordinateType());
    }

    /**
     * 判断接口查询坐标是否是是物理坐标.
     * @return boolean
     */
    public boolean isPhysical() {
        return CoordinateTypeEnum.PHYSICAL.getName()
                .equalsIgnoreCase(getCoordinateType());
    }
}
