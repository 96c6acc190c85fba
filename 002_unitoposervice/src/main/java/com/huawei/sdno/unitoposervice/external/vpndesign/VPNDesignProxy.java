/*
 * Queries a remote service for the schedulable ODUk usage of cross-domain links, for one link or
 * for a batch. Both public methods post the link list through queryOdukUsage. That method resolves
 * the target URL from the registered service name and key, and fails if no URL is registered. A
 * response counts only if it has HTTP 200 and a non-blank body. In that case it is parsed into
 * per-link usage entries. Any other response yields an empty list or map instead of an error.
 */
package com.huawei.sdno.unitoposervice.external.vpndesign;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.util.restclient.RestfulParametes;
import com.huawei.bsp.roa.util.restclient.RestfulResponse;
import com.huawei.netmatrix.unicbb.restclient.resthelper.RestfulProxy;
import com.huawei.netmatrix.unicbb.restclient.resthelper.request.RestfulParametesBuilder;
import com.huawei.netmatrix.unicbb.util.json.JsonUtil;
import com.huawei.sdno.unitoposervice.errorcode.ExceptionErrorCode;
import com.huawei.sdno.unitoposervice.exception.InnerServiceException;
import com.huawei.sdno.unitoposervice.external.ESDefineManagement;
import com.huawei.sdno.unitoposervice.model.LinkOdukChannelUsage;
import com.huawei.sdno.unitoposervice.model.OdukChannelUsage;
import com.huawei.sdno.unitoposervice.model.SingleInterDomainLinkInfo;

import java.net.HttpURLConnection;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * VPNDesign代理类
 * Description: 统一拓扑，查询OTNoverOTS/OCH 可调度(Oduk Usage)
 */
public final class VPNDesignProxy {
    private static final Logger LOGGER = LoggerFactory.getLogger(VPNDesignProxy.class);

    /**
     * The service name and URI key together locate the ODUk query URL in ESDefineManagement; both
     * must match a registration or every query throws.
     */
    private static final String SERVICE_NAME = "WANTopoService";
    private static final String ODUK_QUERY_URI_KEY = "odukusage";

    private VPNDesignProxy() {
    }

    /**
     * 查询跨域链路使用线卡可调度的Oduk
     *
     * @param linkInfo 链路信息
     * @return Oduk链路占用情况
     * @throws ServiceException 服务异常
     */
    public static List<OdukChannelUsage> queryCrossDomainLinkOdukUsage(SingleInterDomainLinkInfo linkInfo)
            throws ServiceException {
        // The single link is wrapped in a one-element list, so it uses the same request shape as
        // the batch query.
        RestfulParametes parametes =
                RestfulParametesBuilder.buildRestfulParametes(Lists.newArrayList(linkInfo));
        RestfulResponse response = queryOdukUsage(parametes);
        LOGGER.info("Query oduk usage response: <{}>", response.getResponseContent());
        // A non-200 status or an empty or blank body is treated as no usage data and gives an
        // empty list, not an exception.
        if (response.getStatus() == HttpURLConnection.HTTP_OK
                && StringUtils.isNotBlank(response.getResponseContent())) {
            List<LinkOdukChannelUsage> linkUsageList =
                    JsonUtil.fromJsonList(response.getResponseContent(), LinkOdukChannelUsage.class);
            // Only the first entry is used, since the request carries exactly one link; an empty
            // JSON array here yields an empty list.
            if (linkUsageList.isEmpty()) {
                return Lists.newArrayList();
            }
            return linkUsageList.get(0).getOdukUsage();
        }

        return Lists.newArrayList();
    }

    /**
     * 批量查询跨域链路可调度的Oduk
     *
     * @param links 链路信息列表
     * @return linkId关联Oduk链路占用情况
     * @throws ServiceException 服务异常
     */
    public static Map<String, List<OdukChannelUsage>> batchQueryCDLinkOdukUsage(
            List<SingleInterDomainLinkInfo> links) throws ServiceException {
        // The whole list goes out in one request; there is no batching here.
        RestfulParametes parametes = RestfulParametesBuilder.buildRestfulParametes(links);
        RestfulResponse response = queryOdukUsage(parametes);
        LOGGER.info("Batch query oduk usage response: <{}>", response.getResponseContent());
        if (response.getStatus() == HttpURLConnection.HTTP_OK
                && StringUtils.isNotBlank(response.getResponseContent())) {
            List<LinkOdukChannelUsage> linkUsageList =
                    JsonUtil.fromJsonList(response.getResponseContent(), LinkOdukChannelUsage.class);
            // Keys the result by link id. If two entries share a link id, the merge function keeps
            // the later one, so the last entry in the response wins.
            return linkUsageList.stream().collect(Collectors.toMap(LinkOdukChannelUsage::getLinkId,
                    LinkOdukChannelUsage::getOdukUsage, (v1, v2) -> v2));
        }

        // Returned when the status is not 200 or the body is blank, so callers get an empty map
        // and not null.
        return Maps.newHashMap();
    }

    /**
     * Resolves the URL on every call rather than caching it. If the URL is missing, the error is
     * logged with the service name and key, and an InnerServiceException with
     * REQUEST_URL_UNREGISTERED is thrown before any request is sent.
     */
    private static RestfulResponse queryOdukUsage(RestfulParametes parametes) throws ServiceException {
        Optional<String> requestUrl = ESDefineManagement.getInstance().getRequestUrl(SERVICE_NAME, ODUK_QUERY_URI_KEY);
        if (!requestUrl.isPresent()) {
            LOGGER.error("Error, request url unregistered. serviceName<{}> urlKey<{}>.",
                    SERVICE_NAME, ODUK_QUERY_URI_KEY);
            throw new InnerServiceException(ExceptionErrorCode.REQUEST_URL_UNREGISTERED,
                    "Request url unregistered.");
        }
        return RestfulProxy.post(requestUrl.get(), parametes);
    }
}
