// Stand-in for the fault service's current-alarm query: filters the stand-in's current alarms by the query's filters and expression.
package com.huawei.netmatrix.unicbb.proxy.fmservice.service.impl;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.netmatrix.unicbb.proxy.fmservice.model.AlarmMo;
import com.huawei.netmatrix.unicbb.proxy.fmservice.model.AlarmQueryParam;
import com.huawei.netmatrix.unicbb.proxy.fmservice.model.QFilterElement;
import com.huawei.netmatrix.unicbb.proxy.fmservice.model.QueryContext;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CurrentAlarmQueryServiceImpl {
    /**
     * The current alarms that match the query; the expression joins filter names with "and"/"or"
     * ("and" binds tighter; no parentheses), and a blank expression joins all filters with "and".
     *
     * @return a new, changeable list
     * @throws ServiceException for an unknown filter name, field or operator
     */
    public List<AlarmMo> batchQueryAlarmBasicRecord(AlarmQueryParam param) throws ServiceException {
        QueryContext query = param == null ? null : param.getQuery();
        Map<String, QFilterElement> filters = new HashMap<>();
        if (query != null && query.getFilters() != null) {
            query.getFilters().forEach(filter -> filters.put(filter.getName(), filter));
        }
        String expression = query == null || query.getExpression() == null || query.getExpression().isBlank()
                ? String.join(" and ", filters.keySet()) : query.getExpression().trim();
        List<AlarmMo> result = new ArrayList<>();
        for (AlarmMo alarm : AlarmReportServiceImpl.CURRENT_ALARMS.values()) {
            if (expression.isEmpty() || matches(alarm, expression, filters)) {
                result.add(alarm);
            }
        }
        return result;
    }

    private static boolean matches(AlarmMo alarm, String expression, Map<String, QFilterElement> filters)
            throws ServiceException {
        for (String group : expression.split("(?i)\\s+or\\s+")) {
            boolean all = true;
            for (String name : group.trim().split("(?i)\\s+and\\s+")) {
                QFilterElement filter = filters.get(name.trim());
                if (filter == null) {
                    throw new ServiceException("Unknown alarm filter in expression: " + name.trim());
                }
                all &= matches(alarm, filter);
            }
            if (all) {
                return true;
            }
        }
        return false;
    }

    private static boolean matches(AlarmMo alarm, QFilterElement filter) throws ServiceException {
        String value;
        if ("moDn".equals(filter.getField())) {
            value = alarm.getMoDn();
        } else if ("alarmId".equals(filter.getField())) {
            value = alarm.getAlarmId();
        } else {
            throw new ServiceException("Unsupported alarm filter field: " + filter.getField());
        }
        if (!"in".equalsIgnoreCase(filter.getOperator())) {
            throw new ServiceException("Unsupported alarm filter operator: " + filter.getOperator());
        }
        return filter.getValues() != null && filter.getValues().contains(value);
    }
}
