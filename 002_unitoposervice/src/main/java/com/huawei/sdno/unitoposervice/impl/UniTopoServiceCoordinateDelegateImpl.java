/*
 * Receives topology node coordinate requests and hands them to ResCoordinateBusiness. The modify
 * and create operations both push the coordinates and node type through the same
 * putCreateCoordinateMsgToRedis call, so apart from logging they behave alike. processUnkownObj
 * triggers consumption of pending unknown-object messages. deleteCoordinates does not touch the
 * business layer.
 */
package com.huawei.sdno.unitoposervice.impl;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.netmatrix.unicbb.util.json.JsonUtil;
import com.huawei.sdno.unitoposervice.business.v2.services.coordinate.ResCoordinateBusiness;
import com.huawei.sdno.unitoposervice.delegate.UniTopoServiceCoordinateDelegate;
import com.huawei.sdno.unitoposervice.model.ResCoordinates;
import com.huawei.sdno.unitoposervice.model.ResIds;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 存储拓扑节点坐标信息的服务类
 *
 */
@Component("uniTopoServiceCoordinateDelegateImpl")
public class UniTopoServiceCoordinateDelegateImpl implements UniTopoServiceCoordinateDelegate {

    private static final Logger LOGGER = LoggerFactory
            .getLogger(UniTopoServiceCoordinateDelegateImpl.class);

    @Autowired
    private ResCoordinateBusiness resCoordinateBusiness;

    /**
     * 修改拓扑节点坐标
     * <p>修改拓扑节点坐标</p>
     *
     * @param context     请求上下文
     * @param nodeType    节点类型
     * @param coordinates 坐标信息
     * @throws ServiceException
     */
    public void modifyCoordinates(HttpContext context, String nodeType, ResCoordinates coordinates) throws ServiceException {
        // Makes the same call as createCoordinate, with the node type passed second, but unlike
        // create it does not log the payload.
        resCoordinateBusiness.putCreateCoordinateMsgToRedis(coordinates, nodeType);
    }

    /**
     * 创建拓扑节点坐标
     * <p>
     * 创建拓扑节点坐标
     * </p>
     *
     * @param context     HttpContext
     * @param nodeType    节点类型
     * @param coordinates 坐标信息
     */
    @Override
    public void createCoordinate(HttpContext context, String nodeType, ResCoordinates coordinates) {
        // The payload is logged as JSON at warn level. coordinates must be non-null here, because
        // getCoordinates is called before the business layer sees the object.
        LOGGER.warn("createCoordinate:{}", JsonUtil.toJson(coordinates.getCoordinates()));
        resCoordinateBusiness.putCreateCoordinateMsgToRedis(coordinates, nodeType);
    }

    @Override
    public void processUnkownObj(HttpContext context) {
        // Takes no input from the request; what gets consumed is decided entirely by
        // ResCoordinateBusiness.
        resCoordinateBusiness.consumeUnkownObjMsg();
    }

    /**
     * 删除拓扑节点坐标信息，当前仅记录日志
     * <p>删除拓扑节点坐标信息，当前仅记录日志</p>
     *
     * @param context  请求上下文
     * @param nodeType 节点类型
     * @param resIds   拓扑节点id
     * @throws ServiceException
     */
    public void deleteCoordinates(HttpContext context, String nodeType, ResIds resIds) throws ServiceException {
        LOGGER.warn("deleteCoordinates coordinates nodeType: {}", nodeType);
    }
}
