/*
 * Serves the left navigation tree under /unitopo/v1/left-tree, with both handlers forwarding their
 * arguments unchanged to the injected delegate and returning its LeftTreeNodeResult. The node
 * query takes a JSON condition body, while the parent lookup takes query parameters. No state is
 * held besides the delegate.
 */
package com.huawei.sdno.unitoposervice.service;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.annotation.Consumes;
import com.huawei.bsp.roa.annotation.GET;
import com.huawei.bsp.roa.annotation.POST;
import com.huawei.bsp.roa.annotation.Path;
import com.huawei.bsp.roa.annotation.QueryParam;
import com.huawei.bsp.roa.annotation.Target;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.sdno.unitoposervice.delegate.UniTopoServiceNodeTreeBusinessDelegate;
import com.huawei.sdno.unitoposervice.model.LeftTreeNodeResult;
import com.huawei.sdno.unitoposervice.model.LeftTreeQueryCondition;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Pattern;
import javax.validation.constraints.Size;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 左树(树形导航形式)
 *
 */
@Service("com.huawei.sdno.unitoposervice.service.UniTopoServiceNodeTreeBusiness")
@Path("/unitopo/v1/left-tree")
@Target(value = "UniTopoServiceNodeTreeBusiness")
public class UniTopoServiceNodeTreeBusiness {

    /**
     * Spring-injected delegate shared by both handlers.
     */
    @Autowired
    private UniTopoServiceNodeTreeBusinessDelegate delegate;

    /**
     * 查询左树下节点信息
     *
     * @param context 上下文
     * @param condition condition
     * @return LeftTreeNodeResult
     * @throws ServiceException
     */
    @POST
    @Path("/node/action/query")
    @Consumes("application/json")
    public LeftTreeNodeResult queryLeftTreeNodes(HttpContext context,
        @Valid @NotNull LeftTreeQueryCondition condition) throws ServiceException {
        // Handles POST /unitopo/v1/left-tree/node/action/query; the LeftTreeQueryCondition body is
        // required, and @Valid declares that its nested constraints apply too.
        return delegate.queryLeftTreeNodes(context, condition);
    }

    /**
     * 查询当前节点的父目录
     *
     * @param context 上下文
     * @param instanceId 节点id
     * @param viewType 所属视图
     * @param parentId 父节点id
     * @return LeftTreeNodeResult
     * @throws ServiceException
     */
    @GET
    @Path("/parent-node")
    @Consumes("application/json")
    public LeftTreeNodeResult queryParentNodeList(HttpContext context,
        @Size(max = 36, min = 36) @NotNull @QueryParam("instanceId") String instanceId,
        @Pattern(regexp = "DOMAIN|CONTROLLER|NETWORK|PREPARE-NETWORK") @NotNull @QueryParam("viewType") String viewType,
        @Size(max = 36, min = 36) @QueryParam("parentId") String parentId) throws ServiceException {
        // Handles GET .../parent-node, where instanceId must be exactly 36 characters (min and max
        // are both 36) and viewType one of the four listed values. parentId is optional because
        // null passes @Size, but when given it must also be exactly 36 characters.
        return delegate.queryParentNodeList(context, instanceId, viewType, parentId);
    }

}
