/*
 * Builds the before-and-after view of a user customization for an operation log entry. build
 * localizes the category label and turns the incoming customization into localized JSON through
 * getI18NMessage. It then reads the customization stored for the raw category from the
 * UserDefinedAttrDao bean in the Spring context. The three strings are held in fields that the
 * getters and toString expose.
 */
package com.huawei.sdno.unitoposervice.securitylog.model;

import com.google.common.collect.Maps;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.cloudsop.sys.util.i18n.ResourceUtil;
import com.huawei.netmatrix.unicbb.util.json.JsonUtil;
import com.huawei.netmatrix.unicbb.util.spring.SpringContextHelper;
import com.huawei.sdno.unitoposervice.dao.daos.UserDefinedAttrDao;
import com.huawei.sdno.unitoposervice.model.UserDefinedData;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;

/**
 * 操作日志输出时用，设置用户定制
 *
 */

public class UserDefinedAttrForLog {
    /**
     * Keys with special handling in getI18NMessage. The metric key must match exactly, while the
     * threshold and color keys match as suffixes, so prefixed variants are caught too.
     */
    private static final String SELECT_METRIC_NAME = "selectedMetricNames";
    private static final String WARNING_THRESHOLD = "warningThreshold";
    private static final String COLOR_MODE = "colorMode";

    private String category;
    private String userDefinedAttr;
    private String newUserDefinedAttr;

    /**
     * 构建相关信息
     *
     * @param category 大类别
     * @param userDefinedData 新的用户定制信息
     * @return 返回此类
     */
    public static UserDefinedAttrForLog build(String category, UserDefinedData userDefinedData) throws ServiceException {
        UserDefinedAttrForLog userDefinedAttrForTopo = new UserDefinedAttrForLog();
        // Only the label is localized; the raw category is still the DAO lookup key below.
        userDefinedAttrForTopo.setCategory(ResourceUtil.getMessage(category));
        // 新的值
        userDefinedAttrForTopo.setNewUserDefinedAttr(getI18NMessage(userDefinedData));
        // 旧的值
        UserDefinedAttrDao userDefinedAttrDao = SpringContextHelper.getBean(UserDefinedAttrDao.class);
        Map<String, String> userDefinedAttr = userDefinedAttrDao.getUserDefinedAttr(category);
        // A null DAO result leaves the old value null. Otherwise the stored map is serialized as
        // it is, without the key translation applied to the new value.
        if (Objects.nonNull(userDefinedAttr)) {
            userDefinedAttrForTopo.setUserDefinedAttr(JsonUtil.toJson(userDefinedAttr));
        }

        return userDefinedAttrForTopo;
    }

    /**
     * Maps each entry to a localized key and a display value, then serializes it as JSON. A
     * HashMap keeps no order, and keys resolving to the same message keep only the last one.
     */
    private static String getI18NMessage(UserDefinedData userDefinedData) {
        Iterator<Map.Entry<String, String>> dataEntry = userDefinedData.entrySet().iterator();
        Map<String, String> result = new HashMap<>();
        while (dataEntry.hasNext()) {
            Map.Entry<String, String> entry = dataEntry.next();
            if (SELECT_METRIC_NAME.equals(entry.getKey())) {
                // The value must be a JSON string array; each item is localized and joined with
                // commas, so ["a","b"] shows as the messages for a and b.
                List<String> metricData = JsonUtil.fromJsonList(entry.getValue(), String.class);
                String metricInfo = metricData.stream().map(ResourceUtil::getMessage).collect(Collectors.joining(","));
                result.put(ResourceUtil.getMessage(entry.getKey()), metricInfo);
            } else if (StringUtils.endsWith(entry.getKey(), WARNING_THRESHOLD)) {
                // The value must be a JSON object; keys are localized and values kept as text, so
                // {"x":80} becomes {"<message for x>":"80"}, nested as a string.
                Map<String, Object> dataMap = JsonUtil.fromJsonMap(entry.getValue(), String.class, Object.class);
                Map<String, String> valueMap = Maps.newHashMap();
                dataMap.forEach((key, value) -> {
                    valueMap.put(ResourceUtil.getMessage(key), String.valueOf(value));
                });
                result.put(ResourceUtil.getMessage(entry.getKey()), JsonUtil.toJson(valueMap));
            } else if (StringUtils.endsWith(entry.getKey(), COLOR_MODE)) {
                // The value becomes part of a message key, so a value of 1 is shown as the message
                // for colorMode1.
                result.put(ResourceUtil.getMessage(entry.getKey()), ResourceUtil.getMessage(COLOR_MODE + entry.getValue()));
            } else {
                result.put(ResourceUtil.getMessage(entry.getKey()), entry.getValue());
            }
        }
        return JsonUtil.toJson(result);
    }

    public String getCategory() {
        return category;
    }

    public String getUserDefinedAttr() {
        return userDefinedAttr;
    }

    public String getNewUserDefinedAttr() {
        return newUserDefinedAttr;
    }

    /**
     * 设置大类别
     *
     * @param category 大类别
     */
    public void setCategory(String category) {
        this.category = category;
    }

    /**
     * 设置用户定制信息
     *
     * @param userDefinedAttr 用户定制
     */
    public void setUserDefinedAttr(String userDefinedAttr) {
        this.userDefinedAttr = userDefinedAttr;
    }

    /**
     * 设置新用户定制信息
     *
     * @param newUserDefinedAttr 新用户定制
     */
    public void setNewUserDefinedAttr(String newUserDefinedAttr) {
        this.newUserDefinedAttr = newUserDefinedAttr;
    }

    @Override
    public String toString() {
        return "UserDefinedAttrForLog(category=" + this.getCategory() + ", userDefinedAttr=" + this.getUserDefinedAttr() + ", newUserDefinedAttr=" + this.getNewUserDefinedAttr() + ")";
    }

}
