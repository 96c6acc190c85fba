/*
 * Finds the GUI hop URL for a controller in two remote calls. First a GET to the driver-router
 * endpoint, keyed by the controller id, returns the adapter URL; checkResult validates it. Then a
 * POST to that adapter URL sends a JSON GUI-URL request with one topology filter policy. The
 * adapter's response body is parsed into a HopUrlWrapper. Any check failure in the first step
 * stops the flow before the adapter is called.
 */
package com.huawei.sdno.unitoposervice.impl;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.bsp.roa.util.restclient.RestfulParametes;
import com.huawei.bsp.roa.util.restclient.RestfulResponse;
import com.huawei.netmatrix.unicbb.exception.InterfaceFuncNameParser;
import com.huawei.netmatrix.unicbb.proxy.driverrouter.adapter.AdapterUrl;
import com.huawei.netmatrix.unicbb.proxy.driverrouter.adapter.AdapterUrlResponse;
import com.huawei.netmatrix.unicbb.restclient.resthelper.RestfulProxy;
import com.huawei.netmatrix.unicbb.userpermission.token.AuthTokenUtil;
import com.huawei.netmatrix.unicbb.util.json.JsonUtil;
import com.huawei.sdno.unitoposervice.delegate.CtrlHopServiceDelegate;
import com.huawei.sdno.unitoposervice.errorcode.ExceptionErrorCode;
import com.huawei.sdno.unitoposervice.exception.SvcResponseException;
import com.huawei.sdno.unitoposervice.model.FilterPolicy;
import com.huawei.sdno.unitoposervice.model.GuiUrlInput;
import com.huawei.sdno.unitoposervice.model.HopUrlWrapper;
import com.huawei.sdno.unitoposervice.model.Input;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
public class CtrlHopServiceDelegateImpl implements CtrlHopServiceDelegate {

    private static final Logger LOGGER = LoggerFactory.getLogger(CtrlHopServiceDelegateImpl.class);

    /**
     * The {ctrlId} placeholder is replaced with the controller id, so id "c1" gives
     * "/v1/c1/operations/huawei-nce-sbi-oam-rpc:retrieve-gui-url".
     */
    private static final String PRE_FIX_URL =
            "/v1/{ctrlId}/operations/huawei-nce-sbi-oam-rpc:retrieve-gui-url";
    private static final String IES_URL = "/rest/ies/driverrouter/v1/driver/url";
    private static final String DRIVERMGMTSERVICE = "DriverMgmtService";
    private static final String HTTPGETMETHOD = "get";

    @Override
    public HopUrlWrapper getCtrlHopUrl(HttpContext context, String ctrlId) throws ServiceException {

        RestfulParametes restfulParametes = new RestfulParametes();
        restfulParametes.putHttpContextHeader("Content-Type", "application/json;charset=UTF-8");
        restfulParametes.putHttpContextHeader("Accept", "application/json;charset=UTF-8");
        // The token is put for the driver-router URL here. The second request puts its own token
        // for the adapter URL, because the two calls go to different targets.
        AuthTokenUtil.putToken(IES_URL, restfulParametes);

        restfulParametes.put("resourceInnerId", ctrlId);
        restfulParametes.put("serviceUrl", PRE_FIX_URL.replace("{ctrlId}", ctrlId));

        RestfulResponse response = RestfulProxy.get(IES_URL, restfulParametes);

        // The response body is parsed without checking the HTTP status; checkResult then decides
        // from the parsed retCode and data.
        AdapterUrlResponse result = JsonUtil.fromJson(response.getResponseContent(), AdapterUrlResponse.class);
        String urlAdapter = checkResult(result);

        LOGGER.warn("urlAdapter -> {}", urlAdapter);

        // The adapter request carries exactly one filter policy, named topology with value
        // topology-management.
        FilterPolicy filterPolicy = new FilterPolicy();
        filterPolicy.setName("topology");
        filterPolicy.setValue("topology-management");
        List<FilterPolicy> filterPolicyList = new ArrayList<>();
        filterPolicyList.add(filterPolicy);
        Input input = new Input();
        input.setFilterPolicy(filterPolicyList);
        GuiUrlInput guiUrlInput = new GuiUrlInput();
        guiUrlInput.setHuaweiNceSbiOamRpcretrieveGuiUrlinput(input);
        String guiUrlInputStr = JsonUtil.toJson(guiUrlInput);

        RestfulParametes restfulParametesAdapter = new RestfulParametes();
        restfulParametesAdapter.putHttpContextHeader("Content-Type", "application/json;charset=UTF-8");
        AuthTokenUtil.putToken(urlAdapter, restfulParametesAdapter);
        LOGGER.warn("guiUrlInput -> {}", guiUrlInputStr);
        // The serialized GUI-URL input is sent as the guiUrlInput parameter, not as separate
        // fields.
        restfulParametesAdapter.put("guiUrlInput", guiUrlInputStr);
        RestfulResponse responseAdapter = RestfulProxy.post(urlAdapter, restfulParametesAdapter);
        LOGGER.warn("Adapter return: {}", responseAdapter.getResponseContent());

        return (HopUrlWrapper) JsonUtil.fromJson(responseAdapter.getResponseContent(), HopUrlWrapper.class);
    }

    /**
     * Gets the adapter URL from the first data entry only, and throws if the response is missing,
     * failed or has no usable URL. A null response gives a bare ServiceException. A non-zero
     * retCode gives QUERY_ADAPTER_URL_FAILED, and a retCode that is not a number makes parseInt
     * throw NumberFormatException. Empty data or an empty URL gives QUERY_ADAPTER_URL_NOT_SUPPORT.
     */
    private String checkResult(AdapterUrlResponse result) throws ServiceException {
        if (null == result) {
            throw new ServiceException();
        }

        int retCode = Integer.parseInt(result.getRetCode());
        if (retCode != 0) {
            // The error names the driver management service and the function name resolved from
            // the driver-router URL and its GET method.
            String urlDesc = InterfaceFuncNameParser.getInstance().getFuncNameFromURL(IES_URL, HTTPGETMETHOD);
            throw new SvcResponseException(ExceptionErrorCode.QUERY_ADAPTER_URL_FAILED, null,
                    new String[] {DRIVERMGMTSERVICE}, new String[] {urlDesc}, null);
        }
        List<AdapterUrl> data = result.getData();
        if (CollectionUtils.isEmpty(data)) {
            throw new SvcResponseException(ExceptionErrorCode.QUERY_ADAPTER_URL_NOT_SUPPORT,
                    "the controller not support check.");
        }
        String urlAdapter = data.get(0).getUrl();
        if (StringUtils.isEmpty(urlAdapter)) {
            LOGGER.error("controller do not support check.");
            throw new SvcResponseException(ExceptionErrorCode.QUERY_ADAPTER_URL_NOT_SUPPORT,
                    "controller do not support check.");
        }

        return urlAdapter;
    }

}
