/*
 * Exposes node operations under /unitopo/v1/node: creation, copying, moving, modification,
 * deletion, coordinate saving and several queries. Each handler passes the HTTP context and its
 * annotated arguments to the injected delegate, then returns the delegate's result or lets its
 * ServiceException propagate. The only shared state is that delegate, so handlers can be called in
 * any order. Several handlers repeat endpoints of the /svc/unitopo/v1/node service under the same
 * relative paths. The parent query here reads query parameters rather than a JSON body.
 */
package com.huawei.sdno.unitoposervice.service;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.annotation.Consumes;
import com.huawei.bsp.roa.annotation.DEL;
import com.huawei.bsp.roa.annotation.DefaultValue;
import com.huawei.bsp.roa.annotation.GET;
import com.huawei.bsp.roa.annotation.POST;
import com.huawei.bsp.roa.annotation.PUT;
import com.huawei.bsp.roa.annotation.Path;
import com.huawei.bsp.roa.annotation.PathParam;
import com.huawei.bsp.roa.annotation.Produces;
import com.huawei.bsp.roa.annotation.QueryParam;
import com.huawei.bsp.roa.annotation.Target;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.sdno.unitoposervice.delegate.UniTopoServiceNodeBusinessDelegate;
import com.huawei.sdno.unitoposervice.model.ActionInfo;
import com.huawei.sdno.unitoposervice.model.BaseInfo;
import com.huawei.sdno.unitoposervice.model.CreateNodeResultVo;
import com.huawei.sdno.unitoposervice.model.NeMo;
import com.huawei.sdno.unitoposervice.model.NeProductNameUnderFdMO;
import com.huawei.sdno.unitoposervice.model.NodeForCreateVo;
import com.huawei.sdno.unitoposervice.model.QueryCondition;
import com.huawei.sdno.unitoposervice.model.RelationQueryCondition;
import com.huawei.sdno.unitoposervice.model.TopoNodeChildsVos;
import com.huawei.sdno.unitoposervice.model.TopoNodeCoordinates;
import com.huawei.sdno.unitoposervice.model.TopoNodeMO;
import com.huawei.sdno.unitoposervice.model.TopoNodeParentsVos;

import java.util.List;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Pattern;
import javax.validation.constraints.Size;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 节点业务
 *
 */
@Service("com.huawei.sdno.unitoposervice.service.UniTopoServiceNodeBusiness")
@Path("/unitopo/v1/node")
@Target(value = "UniTopoServiceNodeBusiness")
public class UniTopoServiceNodeBusiness {

    /**
     * Injected by Spring; every handler in this class shares this single delegate.
     */
    @Autowired
    private UniTopoServiceNodeBusinessDelegate delegate;

    /**
     * 创建节点
     *
     * @param context 上下文
     * @param viewType 视图类型
     * @param node 节点实例
     * @return 创建结果
     * @throws ServiceException
     */
    @POST
    @Consumes("application/json")
    public CreateNodeResultVo createNode(HttpContext context,
        @Pattern(regexp = "DOMAIN|CONTROLLER|NETWORK|PREPARE-NETWORK") @NotNull @QueryParam("viewType") String viewType,
        @Valid @NotNull NodeForCreateVo node) throws ServiceException {
        // Handles POST /unitopo/v1/node?viewType=...; @Pattern must match the whole value, so only
        // one of DOMAIN, CONTROLLER, NETWORK or PREPARE-NETWORK fits, while values such as
        // "network" or "DOMAIN,NETWORK" fail the constraint.
        return delegate.createNode(context, viewType, node);
    }

    /**
     * 复制节点到指定目录下
     *
     * @param context 上下文
     * @param moveInfo moveInfo
     * @throws ServiceException
     */
    @POST
    @Path("/action/duplicate")
    @Consumes("application/json")
    public void duplicateNodes(HttpContext context,
        @Valid @NotNull ActionInfo moveInfo) throws ServiceException {
        // Handles POST .../action/duplicate, which takes the same ActionInfo body type as the move
        // endpoint; only the delegate method called differs.
        delegate.duplicateNodes(context, moveInfo);
    }

    /**
     * 修改节点基本信息
     *
     * @param context 上下文
     * @param info 节点基本信息
     * @throws ServiceException
     */
    @PUT
    @Path("/action/modify")
    @Consumes("application/json")
    public void modifyNode(HttpContext context,
        @Valid @NotNull BaseInfo info) throws ServiceException {
        // Handles PUT .../action/modify and returns nothing; the delegate receives the BaseInfo
        // body unchanged.
        delegate.modifyNode(context, info);
    }

    /**
     * 移动节点到指定的目录下
     *
     * @param context 上下文
     * @param moveInfo moveInfo
     * @throws ServiceException
     */
    @POST
    @Path("/action/move")
    @Consumes("application/json")
    public void moveNodes(HttpContext context,
        @Valid @NotNull ActionInfo moveInfo) throws ServiceException {
        // Handles POST .../action/move, which shares its body type with duplicateNodes above, so
        // any change to ActionInfo affects both endpoints.
        delegate.moveNodes(context, moveInfo);
    }

    /**
     * 查询节点资源信息
     *
     * @param context 上下文
     * @param condition 查询条件
     * @return TopoNodeMO
     * @throws ServiceException
     */
    @POST
    @Path("/action/query")
    @Consumes("application/json")
    public TopoNodeMO queryNodes(HttpContext context,
        @Valid @NotNull QueryCondition condition) throws ServiceException {
        // Handles POST .../action/query and returns the TopoNodeMO that the delegate builds from
        // the condition.
        return delegate.queryNodes(context, condition);
    }

    /**
     * 查询节点详细信息
     *
     * @param context 上下文
     * @param nodeIds nodeIds
     * @return List<NeMo>
     * @throws ServiceException
     */
    @GET
    @Path("/action/query/detail")
    @Produces("application/json")
    public List<NeMo> getNodeDetail(HttpContext context,
        @Size(max = 1480, min = 1) @QueryParam("nodeIds") @NotNull String nodeIds) throws ServiceException {
        // Handles GET .../action/query/detail, which reads nodeIds as a single query string
        // declared 1 to 1480 characters long and forwards it as is; any interpretation of its
        // contents happens in the delegate.
        return delegate.getNodeDetail(context, nodeIds);
    }

    /**
     * 保存节点和坐标的关系
     *
     * @param context 上下文
     * @param nodeCoordinates nodeCoordinates
     * @throws ServiceException
     */
    @PUT
    @Path("/action/save")
    @Consumes("application/json")
    public void saveNodes(HttpContext context,
        @Valid @NotNull TopoNodeCoordinates nodeCoordinates) throws ServiceException {
        // Handles PUT .../action/save; the other node service offers the same operation as
        // saveNodesSvc under /svc/unitopo/v1/node/action/save.
        delegate.saveNodes(context, nodeCoordinates);
    }

    /**
     * 查询下一层层级关系
     *
     * @param context 上下文
     * @param condition 查询条件
     * @return TopoNodeChildsVos
     * @throws ServiceException
     */
    @POST
    @Path("/childs/action/query")
    @Consumes("application/json")
    public TopoNodeChildsVos queryNodeChilds(HttpContext context,
        @Valid @NotNull RelationQueryCondition condition) throws ServiceException {
        // Handles POST .../childs/action/query, returning the delegate's TopoNodeChildsVos for the
        // required RelationQueryCondition.
        return delegate.queryNodeChilds(context, condition);
    }

    /**
     * 创建多个节点
     *
     * @param context 上下文
     * @param viewType 视图类型
     * @param nodes 节点实例列表
     * @return List<CreateNodeResultVo>
     * @throws ServiceException
     */
    @POST
    @Path("/multiple")
    @Consumes("application/json")
    public List<CreateNodeResultVo> createNodes(HttpContext context,
        @Pattern(regexp = "DOMAIN|CONTROLLER|NETWORK|PREPARE-NETWORK") @NotNull @QueryParam("viewType") String viewType,
        @Valid @NotNull List<NodeForCreateVo> nodes) throws ServiceException {
        // Handles POST .../multiple with the same viewType rule as createNode; a single viewType
        // accompanies the whole list, and the delegate returns one list of creation results.
        return delegate.createNodes(context, viewType, nodes);
    }

    /**
     * 查询指定层下的所有直属父级网元
     *
     * @param context 上下文
     * @param resIds resIds
     * @param nodeTypes nodeTypes
     * @param domainId domainId
     * @param viewType viewType
     * @return TopoNodeParentsVos
     * @throws ServiceException
     */
    @GET
    @Path("/parents")
    @Consumes("application/json")
    public TopoNodeParentsVos queryNodeParents(HttpContext context,
        @Size(max = 1000, min = 1) @NotNull @QueryParam("resIds") String resIds,
        @Size(max = 255, min = 1) @NotNull @QueryParam("nodeTypes") String nodeTypes,
        @Size(max = 255, min = 1) @QueryParam("domainId") String domainId,
        @Pattern(regexp = "DOMAIN|CONTROLLER|NETWORK|PREPARE-NETWORK") @QueryParam("viewType") String viewType)
        throws ServiceException {
        // Handles GET .../parents, where resIds (1 to 1000 characters) and nodeTypes (1 to 255)
        // are required. domainId and viewType carry no @NotNull, and Bean Validation treats null
        // as valid for @Size and @Pattern, so either may be omitted and arrive as null. A viewType
        // that is present must still be one of the four listed values.
        return delegate.queryNodeParents(context, resIds, nodeTypes, domainId, viewType);
    }

    /**
     * 拓扑节点下是否存在站点
     *
     * @param context 上下文
     * @param domainId 节点ID
     * @return true:存在
     * @throws ServiceException
     */
    @GET
    @Path("/{domainId}/check-site")
    @Produces("application/json")
    public Boolean checkSiteInDomain(HttpContext context,
        @Size(max = 255, min = 1) @PathParam("domainId") @NotNull String domainId) throws ServiceException {
        // Handles GET /unitopo/v1/node/{domainId}/check-site and returns the delegate's Boolean
        // unchanged.
        return delegate.checkSiteInDomain(context, domainId);
    }

    /**
     * 查询子域下所有网元的ProductName列表
     *
     * @param context 上下文
     * @param domainId 域Id
     * @param maxBandwidthFlag 带宽标记
     * @return NeProductNameUnderFdMO
     * @throws ServiceException
     */
    @GET
    @Path("/{domainId}/product-name")
    @Produces("application/json")
    public NeProductNameUnderFdMO getProductNameListByFdId(HttpContext context,
        @Size(max = 255, min = 1) @NotNull @PathParam("domainId") String domainId,
        @QueryParam("maxBandwidthFlag") @DefaultValue("false") Boolean maxBandwidthFlag) throws ServiceException {
        // Handles GET .../{domainId}/product-name; @DefaultValue makes a missing maxBandwidthFlag
        // false, so omitting the parameter and sending ?maxBandwidthFlag=false reach the delegate
        // identically.
        return delegate.getProductNameListByFdId(context, domainId, maxBandwidthFlag);
    }

    /**
     * 删除节点
     *
     * @param context 上下文
     * @param nodeId 拓扑节点Id
     * @param viewType 视图类型
     * @throws ServiceException
     */
    @DEL
    @Path("/{nodeId}")
    @Consumes("application/json")
    public void deleteNode(HttpContext context,
        @Size(max = 36, min = 1) @PathParam("nodeId") @NotNull String nodeId,
        @Pattern(regexp = "DOMAIN|CONTROLLER|NETWORK|PREPARE-NETWORK") @NotNull @QueryParam("viewType") String viewType)
        throws ServiceException {
        // Handles DEL /unitopo/v1/node/{nodeId}; nodeId is limited to 1 to 36 characters, and
        // viewType is required with the same four-value pattern used at creation.
        delegate.deleteNode(context, nodeId, viewType);
    }

}
