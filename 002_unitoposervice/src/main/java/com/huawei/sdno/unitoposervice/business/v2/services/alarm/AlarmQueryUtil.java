/*
 * Builds an alarm query that matches alarms on any of the given resource IDs and carrying the one
 * given alarm ID.
 */
package com.huawei.sdno.unitoposervice.business.v2.services.alarm;

import com.google.common.collect.Lists;
import com.huawei.netmatrix.unicbb.proxy.fmservice.model.AlarmQueryParam;
import com.huawei.netmatrix.unicbb.proxy.fmservice.model.QFilterElement;
import com.huawei.netmatrix.unicbb.proxy.fmservice.model.QueryContext;

import java.util.List;

/**
 * 构造告警查询参数
 */
public final class AlarmQueryUtil {
    private AlarmQueryUtil() {
    }

    /**
     * 根据resId和告警ID构造查询条件
     *
     * @param resId   资源ID
     * @param alarmId 告警ID
     * @return 返回AlarmQueryParam对象
     */
    public static AlarmQueryParam buildAlarmQueryParam(List<String> resId, String alarmId) {
        AlarmQueryParam alarmQueryParam = new AlarmQueryParam();

        QueryContext queryContext = new QueryContext();

        // moDn精确查询的相关参数设置
        QFilterElement mergeKeyFilter = QFilterElement.builder().name("moDnFilter").field("moDn").operator("in")
            .values(resId).build();
        // The single alarm ID is wrapped in a list because values takes a list, as it does for
        // resId.
        QFilterElement alarmIdFilter = QFilterElement.builder().name("alarmIdFilter").field("alarmId").operator("in")
            .values(Lists.newArrayList(alarmId)).build();
        queryContext.setFilters(Lists.newArrayList(mergeKeyFilter, alarmIdFilter));
        // The expression refers to the filters by the names set above, so renaming a filter needs
        // the same change here. For example, resId [r1, r2] with alarm ID A matches alarms on r1
        // or r2 whose alarm ID is A.
        queryContext.setExpression("moDnFilter and alarmIdFilter");
        alarmQueryParam.setQuery(queryContext);
        return alarmQueryParam;
    }
}
