/*
 * Exposes node operations under /svc/unitopo/v1/node, mirroring part of the /unitopo/v1/node
 * service with the same relative paths. Each handler forwards its arguments unchanged to an
 * injected delegate of its own type. The class holds no state besides that delegate, so calls need
 * no order. Unlike the other node service, the parent query here is a POST with a ChildNodes JSON
 * body rather than GET query parameters, and coordinate saving calls saveNodesSvc. Results and
 * ServiceExceptions come straight from the delegate.
 */
package com.huawei.sdno.unitoposervice.service;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.annotation.Consumes;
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
import com.huawei.sdno.unitoposervice.delegate.UniTopoServiceNodeBusinessSvcDelegate;
import com.huawei.sdno.unitoposervice.model.ChildNodes;
import com.huawei.sdno.unitoposervice.model.CreateNodeResultVo;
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
 * 节点业务SVC服务
 *
 */
@Service("com.huawei.sdno.unitoposervice.service.UniTopoServiceNodeBusinessSvc")
@Path("/svc/unitopo/v1/node")
@Target(value = "UniTopoServiceNodeBusinessSvc")
public class UniTopoServiceNodeBusinessSvc {

    /**
     * Spring injects UniTopoServiceNodeBusinessSvcDelegate, a different type from the delegate
     * behind /unitopo/v1/node, so matching paths in the two services reach different delegate
     * classes.
     */
    @Autowired
    private UniTopoServiceNodeBusinessSvcDelegate delegate;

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
        // Handles POST /svc/unitopo/v1/node/action/query, taking the same QueryCondition and
        // returning the same TopoNodeMO type as the query on /unitopo/v1/node.
        return delegate.queryNodes(context, condition);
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
    public void saveNodesSvc(HttpContext context,
        @Valid @NotNull TopoNodeCoordinates nodeCoordinates) throws ServiceException {
        // Handles PUT .../action/save and passes the coordinates to the delegate's saveNodesSvc,
        // not to saveNodes.
        delegate.saveNodesSvc(context, nodeCoordinates);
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
        // Handles POST .../childs/action/query; the RelationQueryCondition body is declared
        // non-null, and @Valid extends checking into its fields.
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
        // Handles POST .../multiple?viewType=...; viewType must match exactly one of DOMAIN,
        // CONTROLLER, NETWORK or PREPARE-NETWORK, and that single value applies to the whole list
        // of nodes.
        return delegate.createNodes(context, viewType, nodes);
    }

    /**
     * 查询上层直属节点
     *
     * @param context 上下文
     * @param childNodes childNodes
     * @return TopoNodeParentsVos
     * @throws ServiceException
     */
    @POST
    @Path("/parents")
    @Consumes("application/json")
    public TopoNodeParentsVos queryNodeParents(HttpContext context,
        @Valid @NotNull ChildNodes childNodes) throws ServiceException {
        // Handles POST .../parents, which reads its input from a ChildNodes body, so callers of
        // the GET /unitopo/v1/node/parents form must send JSON here instead of resIds and
        // nodeTypes query parameters.
        return delegate.queryNodeParents(context, childNodes);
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
        // Handles GET .../{domainId}/product-name; @DefaultValue turns a missing maxBandwidthFlag
        // into false before the delegate sees it.
        return delegate.getProductNameListByFdId(context, domainId, maxBandwidthFlag);
    }

}
