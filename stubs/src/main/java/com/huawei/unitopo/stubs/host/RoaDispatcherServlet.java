// Stand-in for the host's ROA REST dispatcher: serves the Spring beans with a class-level @Path under /rest.
package com.huawei.unitopo.stubs.host;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.annotation.DEL;
import com.huawei.bsp.roa.annotation.DefaultValue;
import com.huawei.bsp.roa.annotation.GET;
import com.huawei.bsp.roa.annotation.POST;
import com.huawei.bsp.roa.annotation.PUT;
import com.huawei.bsp.roa.annotation.Path;
import com.huawei.bsp.roa.annotation.PathParam;
import com.huawei.bsp.roa.annotation.QueryParam;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.netmatrix.unicbb.util.thread.context.ThreadContext;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Parameter;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.validation.ConstraintViolation;
import javax.validation.ElementKind;
import javax.validation.Validation;
import javax.validation.ValidatorFactory;
import javax.validation.executable.ExecutableValidator;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.aop.framework.AopProxyUtils;
import org.springframework.aop.support.AopUtils;
import org.springframework.util.ClassUtils;
import org.springframework.web.context.WebApplicationContext;
import org.springframework.web.context.support.WebApplicationContextUtils;

/**
 * Matches class @Path + method @Path (relative to the servlet path) and the HTTP method; the route
 * whose segments are literal furthest to the left wins. Arguments: HttpContext, @PathParam,
 * @QueryParam (with @DefaultValue), and the one unannotated parameter read from the JSON body.
 */
public class RoaDispatcherServlet extends HttpServlet {
    private static final long serialVersionUID = 1L;

    private static final Logger LOGGER = LoggerFactory.getLogger(RoaDispatcherServlet.class);

    private static final String USER_ID = "user-id";

    private static final String JSON_TYPE = "application/json;charset=UTF-8";

    private static final int INTERNAL_ERROR = 500;

    private final ObjectMapper mapper = new ObjectMapper()
        .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
        .configure(SerializationFeature.FAIL_ON_EMPTY_BEANS, false);

    private transient List<Route> routes;

    private transient ValidatorFactory validatorFactory;

    private transient ExecutableValidator validator;

    @Override
    public void init() throws ServletException {
        WebApplicationContext context =
            WebApplicationContextUtils.getRequiredWebApplicationContext(getServletContext());
        List<Route> found = new ArrayList<>();
        for (Object bean : context.getBeansWithAnnotation(Path.class).values()) {
            Class<?> type = ClassUtils.getUserClass(AopUtils.getTargetClass(bean));
            Path classPath = type.getAnnotation(Path.class);
            if (classPath == null) {
                continue;
            }
            for (Method method : type.getMethods()) {
                String httpMethod = httpMethod(method);
                if (httpMethod != null) {
                    Path methodPath = method.getAnnotation(Path.class);
                    String path = classPath.value() + (methodPath == null ? "" : "/" + methodPath.value());
                    found.add(new Route(bean, method, httpMethod, segments(path)));
                }
            }
        }
        routes = found;
        validatorFactory = Validation.buildDefaultValidatorFactory();
        validator = validatorFactory.getValidator().forExecutables();
        LOGGER.info("ROA dispatcher serves {} resource methods", routes.size());
    }

    @Override
    public void destroy() {
        if (validatorFactory != null) {
            validatorFactory.close();
        }
    }

    @Override
    protected void service(HttpServletRequest request, HttpServletResponse response) throws IOException {
        String[] path = segments(request.getPathInfo() == null ? "" : request.getPathInfo());
        Route best = null;
        Map<String, String> bestParams = null;
        boolean pathMatched = false;
        for (Route route : routes) {
            Map<String, String> params = route.match(path);
            if (params == null) {
                continue;
            }
            pathMatched = true;
            if (route.httpMethod.equals(request.getMethod()) && (best == null || route.compareTo(best) < 0)) {
                best = route;
                bestParams = params;
            }
        }
        if (best == null) {
            int status = pathMatched ? HttpServletResponse.SC_METHOD_NOT_ALLOWED : HttpServletResponse.SC_NOT_FOUND;
            writeError(response, status, null, "No resource for " + request.getMethod() + " " + request.getRequestURI());
            return;
        }
        ThreadContext.setExtAttr(USER_ID, request.getHeader(USER_ID));
        try {
            dispatch(best, bestParams, request, response);
        } finally {
            ThreadContext.setExtAttr(USER_ID, null);
        }
    }

    private void dispatch(Route route, Map<String, String> pathParams, HttpServletRequest request,
        HttpServletResponse response) throws IOException {
        HttpContext httpContext = new HttpContext(request);
        Object[] args;
        try {
            args = arguments(route.method, pathParams, request, httpContext);
        } catch (IllegalArgumentException | IOException e) {
            writeError(response, HttpServletResponse.SC_BAD_REQUEST, "invalid.parameter", e.getMessage());
            return;
        }
        Object target = AopProxyUtils.getSingletonTarget(route.bean);
        Set<ConstraintViolation<Object>> violations =
            validator.validateParameters(target == null ? route.bean : target, route.method, args);
        if (!violations.isEmpty()) {
            writeError(response, HttpServletResponse.SC_BAD_REQUEST, "invalid.parameter",
                describe(route.method, violations));
            return;
        }
        Object result;
        try {
            result = route.method.invoke(route.bean, args);
        } catch (InvocationTargetException e) {
            handleFailure(response, e.getCause());
            return;
        } catch (IllegalAccessException e) {
            handleFailure(response, e);
            return;
        }
        if (response.isCommitted()) {
            return;
        }
        int status = httpContext.getResponseStatus();
        if (route.method.getReturnType() == void.class) {
            if (status > 0) {
                response.setStatus(status);
            }
            return;
        }
        response.setStatus(status > 0 ? status : HttpServletResponse.SC_OK);
        if (result != null) {
            response.setContentType(JSON_TYPE);
            mapper.writeValue(response.getOutputStream(), result);
        }
    }

    private Object[] arguments(Method method, Map<String, String> pathParams, HttpServletRequest request,
        HttpContext httpContext) throws IOException {
        Parameter[] parameters = method.getParameters();
        Object[] args = new Object[parameters.length];
        Map<String, String> query = null;
        for (int i = 0; i < parameters.length; i++) {
            Parameter parameter = parameters[i];
            PathParam pathParam = parameter.getAnnotation(PathParam.class);
            QueryParam queryParam = parameter.getAnnotation(QueryParam.class);
            if (parameter.getType() == HttpContext.class) {
                args[i] = httpContext;
            } else if (pathParam != null) {
                args[i] = convert(pathParams.get(pathParam.value()), parameter);
            } else if (queryParam != null) {
                if (query == null) {
                    query = parseQuery(request.getQueryString());
                }
                String value = query.get(queryParam.value());
                DefaultValue defaultValue = parameter.getAnnotation(DefaultValue.class);
                args[i] = convert(value == null && defaultValue != null ? defaultValue.value() : value, parameter);
            } else {
                args[i] = readBody(request, method, i);
            }
        }
        return args;
    }

    private Object convert(String value, Parameter parameter) {
        if (value == null || parameter.getType() == String.class) {
            return value;
        }
        try {
            return mapper.convertValue(value, parameter.getType());
        } catch (IllegalArgumentException e) {
            throw new IllegalArgumentException(
                "Bad value '" + value + "' for a parameter of type " + parameter.getType().getSimpleName(), e);
        }
    }

    private Object readBody(HttpServletRequest request, Method method, int index) throws IOException {
        byte[] body = request.getInputStream().readAllBytes();
        if (new String(body, StandardCharsets.UTF_8).isBlank()) {
            return null;
        }
        try {
            return mapper.readValue(body, mapper.constructType(method.getGenericParameterTypes()[index]));
        } catch (JsonProcessingException e) {
            throw new IllegalArgumentException("Bad JSON body: " + e.getOriginalMessage(), e);
        }
    }

    private static Map<String, String> parseQuery(String queryString) {
        Map<String, String> query = new HashMap<>();
        if (queryString == null) {
            return query;
        }
        for (String pair : queryString.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int equals = pair.indexOf('=');
            String name = equals < 0 ? pair : pair.substring(0, equals);
            String value = equals < 0 ? "" : pair.substring(equals + 1);
            query.putIfAbsent(URLDecoder.decode(name, StandardCharsets.UTF_8),
                URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return query;
    }

    private static String describe(Method method, Set<ConstraintViolation<Object>> violations) {
        Parameter[] parameters = method.getParameters();
        return violations.stream().map(violation -> {
            StringBuilder name = new StringBuilder();
            for (javax.validation.Path.Node node : violation.getPropertyPath()) {
                if (node.getKind() == ElementKind.PARAMETER) {
                    name.append(parameterName(parameters[node.as(javax.validation.Path.ParameterNode.class)
                        .getParameterIndex()]));
                } else if (node.getKind() != ElementKind.METHOD) {
                    name.append('.').append(node);
                }
            }
            return name + " " + violation.getMessage();
        }).sorted().collect(Collectors.joining("; "));
    }

    private static String parameterName(Parameter parameter) {
        PathParam pathParam = parameter.getAnnotation(PathParam.class);
        QueryParam queryParam = parameter.getAnnotation(QueryParam.class);
        if (pathParam != null) {
            return pathParam.value();
        }
        return queryParam != null ? queryParam.value() : "body";
    }

    private void handleFailure(HttpServletResponse response, Throwable failure) throws IOException {
        if (failure instanceof ServiceException) {
            ServiceException exception = (ServiceException) failure;
            LOGGER.warn("Resource method failed: {} {}", exception.getId(), exception.getMessage());
            int code = exception.getHttpCode() > 0 ? exception.getHttpCode() : INTERNAL_ERROR;
            writeError(response, code, exception.getId(), exception.getMessage());
        } else {
            LOGGER.error("Resource method failed", failure);
            writeError(response, INTERNAL_ERROR, null, String.valueOf(failure));
        }
    }

    private void writeError(HttpServletResponse response, int status, String id, String message) throws IOException {
        if (response.isCommitted()) {
            return;
        }
        response.resetBuffer();
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("exceptionId", id);
        body.put("message", message);
        response.setStatus(status);
        response.setContentType(JSON_TYPE);
        mapper.writeValue(response.getOutputStream(), body);
    }

    private static String httpMethod(Method method) {
        if (method.isAnnotationPresent(GET.class)) {
            return "GET";
        }
        if (method.isAnnotationPresent(POST.class)) {
            return "POST";
        }
        if (method.isAnnotationPresent(PUT.class)) {
            return "PUT";
        }
        return method.isAnnotationPresent(DEL.class) ? "DELETE" : null;
    }

    private static String[] segments(String path) {
        return Arrays.stream(path.split("/")).filter(segment -> !segment.isEmpty()).toArray(String[]::new);
    }

    /**
     * One resource method and its path template, split into segments.
     */
    private static final class Route implements Comparable<Route> {
        private final Object bean;

        private final Method method;

        private final String httpMethod;

        private final String[] template;

        Route(Object bean, Method method, String httpMethod, String[] template) {
            this.bean = bean;
            this.method = method;
            this.httpMethod = httpMethod;
            this.template = template;
        }

        /**
         * The path parameters when the path matches the template, else null.
         */
        Map<String, String> match(String[] path) {
            if (path.length != template.length) {
                return null;
            }
            Map<String, String> params = new HashMap<>();
            for (int i = 0; i < path.length; i++) {
                if (isVariable(template[i])) {
                    params.put(template[i].substring(1, template[i].length() - 1), path[i]);
                } else if (!template[i].equals(path[i])) {
                    return null;
                }
            }
            return params;
        }

        /**
         * Negative when this route is more specific: at the first segment where one is literal
         * and the other a variable, the literal wins.
         */
        @Override
        public int compareTo(Route other) {
            for (int i = 0; i < Math.min(template.length, other.template.length); i++) {
                boolean mine = isVariable(template[i]);
                boolean theirs = isVariable(other.template[i]);
                if (mine != theirs) {
                    return mine ? 1 : -1;
                }
            }
            return 0;
        }

        private static boolean isVariable(String segment) {
            return segment.startsWith("{") && segment.endsWith("}");
        }
    }
}
