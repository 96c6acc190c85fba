/*
 * Looks up an access system by its ID with one GET request and turns the JSON reply into a
 * ControllerMOIes. readControllerName builds on that lookup and reduces it to the name, falling
 * back to an empty string when no object came back. Both methods are static, and the private
 * constructor keeps the class from being instantiated.
 */
package com.huawei.sdno.unitoposervice.external.ies;

import com.fasterxml.jackson.core.type.TypeReference;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.util.restclient.RestfulResponse;
import com.huawei.netmatrix.unicbb.model.resource.ControllerMOIes;
import com.huawei.netmatrix.unicbb.restclient.resthelper.RestfulProxy;
import com.huawei.netmatrix.unicbb.util.json.JsonUtil;

import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * IES代理类
 */
public final class IESProxy {
    private static final Logger LOGGER = LoggerFactory.getLogger(IESProxy.class);

    /**
     * The ID is appended directly after the trailing slash, so ID "abc" gives
     * /rest/ies/systemaccesspoint/v1/instance/abc.
     */
    private static final String CONTROLLER = "/rest/ies/systemaccesspoint/v1/instance/";

    private IESProxy() {

    }

    /**
     * 根据接入系统的ID从南向获取该接入系统的名称
     *
     * @param controllerId 接入系统ID
     * @return 挂载接入系统名
     * @throws ServiceException
     *             服务异常
     */
    public static String readControllerName(String controllerId) throws ServiceException {
        ControllerMOIes result = queryControllerByNeId(controllerId);
        // A null lookup result is logged and turned into an empty string, so callers always get a
        // usable name; a ServiceException from the request is not caught and still propagates.
        if (Objects.isNull(result)) {
            LOGGER.warn("Failed to get access system by id: {}", controllerId);
            return "";
        }
        return result.getName();
    }

    /**
     * 根据接入系统的ID查询
     * @param ownerId ownerId
     * @return ControllerMO
     * @throws ServiceException 异常
     */
    public static ControllerMOIes queryControllerByNeId(String ownerId) throws ServiceException {
        String url = CONTROLLER + ownerId;

        RestfulResponse response = RestfulProxy.get(url);
        return JsonUtil.fromJson(response.getResponseContent(), new TypeReference<ControllerMOIes>() {});
    }
}
