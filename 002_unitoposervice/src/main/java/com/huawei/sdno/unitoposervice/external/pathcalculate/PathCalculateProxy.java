/*
 * Calls a path-calculation service by POSTing a request model and deserializing the JSON reply.
 * getSingleSource returns one-source-to-many results and getP2pPath returns k-shortest
 * point-to-point results. Both go through getResultFromPathCalculate, which looks up the real URL
 * in the ESDefineManagement singleton under a fixed service name and a per-operation key, so that
 * registry must hold the URL before either call can succeed.
 */
package com.huawei.sdno.unitoposervice.external.pathcalculate;

import com.fasterxml.jackson.core.type.TypeReference;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.util.restclient.RestfulResponse;
import com.huawei.netmatrix.unicbb.restclient.resthelper.RestfulProxy;
import com.huawei.netmatrix.unicbb.util.json.JsonUtil;
import com.huawei.sdno.unitoposervice.errorcode.ExceptionErrorCode;
import com.huawei.sdno.unitoposervice.exception.InnerServiceException;
import com.huawei.sdno.unitoposervice.external.ESDefineManagement;
import com.huawei.sdno.unitoposervice.model.KShortestPathResponse;
import com.huawei.sdno.unitoposervice.model.MetricCircleRequest;
import com.huawei.sdno.unitoposervice.model.P2pPathRequest;
import com.huawei.sdno.unitoposervice.model.SingleSourcePathResponse;

import java.util.Optional;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 算路服务代理类
 *
 */
public final class PathCalculateProxy {
    private static final Logger LOGGER = LoggerFactory.getLogger(PathCalculateProxy.class);

    /**
     * WAN算路服务名
     */
    private static final String SERVICE_NAME = "WANTopoService";

    /**
     * WAN单源最短路径url标识
     */
    private static final String SINGLE_SOURCE_URI_KEY = "singlesource";

    /**
     * WAN P2P多路径url标识
     */
    private static final String P2P_PATH_URI_KEY = "k-shortest";

    /**
     * The same timeout value is passed to the POST for both operations.
     */
    private static final int TIME_OUT = 60000;

    private PathCalculateProxy() {

    }

    /**
     * 获取单源（一点到多点）算路结果
     *
     */
    public static SingleSourcePathResponse getSingleSource(MetricCircleRequest param) throws ServiceException {
        String responseContent = getResultFromPathCalculate(SINGLE_SOURCE_URI_KEY, param);
        return JsonUtil.fromJson(responseContent,
                new TypeReference<SingleSourcePathResponse>() {
                });
    }

    /**
     * 获取P2P 多路算路最优结果
     *
     */
    public static KShortestPathResponse getP2pPath(P2pPathRequest param) throws ServiceException {
        String responseContent = getResultFromPathCalculate(P2P_PATH_URI_KEY, param);
        return JsonUtil.fromJson(responseContent, new TypeReference<KShortestPathResponse>() {
        });
    }

    /**
     * Shared request path. A missing URL registration is logged and raised as an
     * InnerServiceException with REQUEST_URL_UNREGISTERED before any request is sent. A null or
     * empty response body is logged and replaced by an empty string, and that string is what the
     * public methods then hand to JsonUtil.fromJson.
     */
    private static String getResultFromPathCalculate(String urlKey, Object param) throws ServiceException {
        Optional<String> requestUrl = ESDefineManagement.getInstance().getRequestUrl(SERVICE_NAME, urlKey);
        if (!requestUrl.isPresent()) {
            LOGGER.error("Error, request url unregistered. serviceName<{}> urlKey<{}>.", SERVICE_NAME,
                    urlKey);
            throw new InnerServiceException(ExceptionErrorCode.REQUEST_URL_UNREGISTERED,
                    "Request url unregistered.");
        }
        // A ServiceException from the POST is not caught here and propagates to the caller of
        // either public method.
        RestfulResponse response = RestfulProxy.post(requestUrl.get(), param, TIME_OUT);
        String responseContent = response.getResponseContent();
        LOGGER.info("response is： {}", responseContent);
        if (StringUtils.isEmpty(responseContent)) {
            LOGGER.error("Error, no resources got from remote service.");
            return "";
        }
        return responseContent;
    }
}
