/*
 * Manages stored node coordinates under /svc/unitopo/v1/toponode/coordinates, where the HTTP
 * method picks the operation: PUT updates, POST creates and DEL removes. Each of these is scoped
 * by a NodeType query parameter of 1 to 10 characters. A fourth POST on the
 * /schedule-process-unkown-obj subpath runs a job that reads only the context. Every endpoint
 * returns nothing and forwards straight to one injected delegate, so rules such as whether an
 * update needs an earlier create are not checked here.
 */
package com.huawei.sdno.unitoposervice.service;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.annotation.Consumes;
import com.huawei.bsp.roa.annotation.DEL;
import com.huawei.bsp.roa.annotation.POST;
import com.huawei.bsp.roa.annotation.PUT;
import com.huawei.bsp.roa.annotation.Path;
import com.huawei.bsp.roa.annotation.Produces;
import com.huawei.bsp.roa.annotation.QueryParam;
import com.huawei.bsp.roa.annotation.Target;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.sdno.unitoposervice.delegate.UniTopoServiceCoordinateDelegate;
import com.huawei.sdno.unitoposervice.model.ResCoordinates;
import com.huawei.sdno.unitoposervice.model.ResIds;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Coordinate operation microservice interface
 *
 */
@Service("com.huawei.sdno.unitoposervice.service.UniTopoServiceCoordinate")
@Path("/svc/unitopo/v1/toponode/coordinates")
@Target("UniTopoServiceCoordinate")
public class UniTopoServiceCoordinate
{

    /**
     * Injected by Spring and used by all four endpoints.
     */
    @Autowired
    private UniTopoServiceCoordinateDelegate delegate;

    /**
     * 坐标更新及保存
     * 
     * @param nodeType
     *            节点类型
     * @param resCoords
     *            坐标列表
     */
    @PUT
    @Consumes({ "application/json" })
    @Produces({ "application/json" })
    public void modifyCoordinates(
            HttpContext context,
            @NotNull
            @Size(max = 10, min = 1)
            @QueryParam("NodeType")
            String nodeType,
            @NotNull
            @Valid
            ResCoordinates resCoords)
            throws ServiceException
    {
        // PUT and POST accept the same ResCoordinates body and the same NodeType limits. Only the
        // HTTP method sends a request here rather than to createCoordinate, so a client that uses
        // the wrong verb reaches the other delegate method.
        delegate.modifyCoordinates(context, nodeType, resCoords);
    }

    /**
     * 新增坐标
     * 
     * @param nodeType
     *            节点类型
     * @param resCoords
     *            坐标列表
     */
    @POST
    @Consumes({ "application/json" })
    @Produces({ "application/json" })
    public void createCoordinate(
            HttpContext context,
            @NotNull
            @Size(max = 10, min = 1)
            @QueryParam("NodeType")
            String nodeType,
            @NotNull
            @Valid
            ResCoordinates resCoords)
            throws ServiceException
    {
        // A POST on the bare base path lands here, while a POST ending in
        // /schedule-process-unkown-obj goes to processUnkownObj. NodeType must be present, so a
        // request without it breaks the declared @NotNull.
        delegate.createCoordinate(context, nodeType, resCoords);
    }

    /**
     * 删除坐标
     * 
     * @param nodeType
     *            节点类型
     * @param resIds
     *            域或网元的ID
     */
    @DEL
    @Produces({ "application/json" })
    public void deleteCoordinates(
            HttpContext context,
            @NotNull
            @Size(max = 10, min = 1)
            @QueryParam("NodeType")
            String nodeType,
            @NotNull
            @Valid
            ResIds resIds)
            throws ServiceException
    {
        // On this DEL request the IDs to delete come in a JSON body rather than in the URL, and
        // the body must be non-null. NodeType follows the same 1-to-10-character rule, so an
        // 11-character value fails.
        delegate.deleteCoordinates(context, nodeType, resIds);
    }

    /**
     * 定时任务：处理未知对象
     */
    @POST
    @Path("/schedule-process-unkown-obj")
    @Consumes({ "application/json" })
    @Produces({ "application/json" })
    public void processUnkownObj(HttpContext context)
            throws ServiceException
    {
        // Neither a body nor NodeType is read; the route is chosen by its subpath alone.
        delegate.processUnkownObj(context);
    }
}
