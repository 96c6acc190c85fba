// Stand-in for the platform's REST client: real HTTP through java.net.http to the base URL of the
// setting rest.baseUrl (a relative URL such as "/rest/..." is joined to it; an absolute one is used as is).
package com.huawei.netmatrix.unicbb.restclient.resthelper;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.util.restclient.RestfulParametes;
import com.huawei.bsp.roa.util.restclient.RestfulResponse;
import com.huawei.netmatrix.unicbb.restclient.resthelper.debug.DebugRestMsgPrinter;
import com.huawei.netmatrix.unicbb.util.thread.context.ThreadContext;
import com.huawei.unitopo.stubs.Settings;

import java.io.IOException;
import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * Query parameters (the map of a GET, the put(...) values of RestfulParametes) always go into the
 * query string; the body is the raw data of RestfulParametes or the given object as JSON. A status
 * other than 2xx is returned, not thrown; a failed connection throws ServiceException. The
 * "user-id" of the calling thread's context, if any, is passed on as header "user-id".
 */
public final class RestfulProxy {
    private static final int DEFAULT_TIMEOUT_MILLIS = 30000;

    private static final String JSON_TYPE = "application/json;charset=UTF-8";

    private static final String USER_ID = "user-id";

    private static final ObjectMapper MAPPER = new ObjectMapper();

    private static final HttpClient CLIENT = HttpClient.newBuilder().version(HttpClient.Version.HTTP_1_1)
            .connectTimeout(Duration.ofMillis(DEFAULT_TIMEOUT_MILLIS)).build();

    private static volatile DebugRestMsgPrinter printer;

    private RestfulProxy() {
    }

    public static void setPrinter(DebugRestMsgPrinter messagePrinter) {
        printer = messagePrinter;
    }

    public static RestfulResponse get(String url) throws ServiceException {
        return send("GET", url, Collections.emptyMap(), Collections.emptyMap(), null, DEFAULT_TIMEOUT_MILLIS);
    }

    public static RestfulResponse get(String url, Map<String, String> queryParams) throws ServiceException {
        return send("GET", url, queryParams, Collections.emptyMap(), null, DEFAULT_TIMEOUT_MILLIS);
    }

    public static RestfulResponse get(String url, RestfulParametes parametes) throws ServiceException {
        return send("GET", url, parametes.getParamMap(), parametes.getHeaderMap(), parametes.getRawData(),
                DEFAULT_TIMEOUT_MILLIS);
    }

    public static RestfulResponse post(String url, RestfulParametes parametes) throws ServiceException {
        return send("POST", url, parametes.getParamMap(), parametes.getHeaderMap(), parametes.getRawData(),
                DEFAULT_TIMEOUT_MILLIS);
    }

    /**
     * POSTs the object as a JSON body.
     */
    public static RestfulResponse post(String url, Object body) throws ServiceException {
        return post(url, body, DEFAULT_TIMEOUT_MILLIS);
    }

    public static RestfulResponse post(String url, Object body, int timeoutMillis) throws ServiceException {
        String json;
        try {
            json = MAPPER.writeValueAsString(body);
        } catch (JsonProcessingException e) {
            throw new ServiceException("Cannot write request body of " + url, e);
        }
        return send("POST", url, Collections.emptyMap(), Collections.singletonMap("Content-Type", JSON_TYPE), json,
                timeoutMillis);
    }

    private static RestfulResponse send(String method, String url, Map<String, String> query,
            Map<String, String> headers, String body, int timeoutMillis) throws ServiceException {
        String uri = resolve(url) + queryString(query, url.contains("?"));
        HttpRequest.Builder builder = HttpRequest.newBuilder(URI.create(uri))
                .timeout(Duration.ofMillis(timeoutMillis))
                .method(method, body == null
                        ? HttpRequest.BodyPublishers.noBody()
                        : HttpRequest.BodyPublishers.ofString(body, StandardCharsets.UTF_8));
        Map<String, String> allHeaders = new HashMap<>(headers);
        String userId = ThreadContext.getExtAttr(USER_ID);
        if (userId != null && !userId.isEmpty()) {
            allHeaders.putIfAbsent(USER_ID, userId);
        }
        allHeaders.forEach(builder::header);
        HttpResponse<String> answer;
        try {
            answer = CLIENT.send(builder.build(), HttpResponse.BodyHandlers.ofString());
        } catch (IOException e) {
            throw new ServiceException("REST call " + method + " " + uri + " failed", e);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new ServiceException("REST call " + method + " " + uri + " interrupted", e);
        }
        RestfulResponse response = new RestfulResponse();
        response.setStatus(answer.statusCode());
        response.setResponseJson(answer.body());
        DebugRestMsgPrinter current = printer;
        if (current != null) {
            current.print(method, uri, body, response);
        }
        return response;
    }

    private static String resolve(String url) {
        if (url.startsWith("http://") || url.startsWith("https://")) {
            return url;
        }
        String base = Settings.get("rest.baseUrl", "");
        if (base.endsWith("/")) {
            base = base.substring(0, base.length() - 1);
        }
        return base + (url.startsWith("/") ? url : "/" + url);
    }

    private static String queryString(Map<String, String> query, boolean hasQuery) {
        if (query.isEmpty()) {
            return "";
        }
        return query.entrySet().stream()
                .map(entry -> encode(entry.getKey()) + "=" + encode(entry.getValue()))
                .collect(Collectors.joining("&", hasQuery ? "&" : "?", ""));
    }

    private static String encode(String text) {
        return text == null ? "" : URLEncoder.encode(text, StandardCharsets.UTF_8);
    }
}
