/*
 * Filters for querying sites and the network elements at those sites. Lombok generates getters,
 * setters, toString, equals and hashCode, both a no-argument and an all-argument constructor, and
 * a builder. The extra constructor turns a SiteQueryCondition into this form: it escapes the
 * names, copies the ids unchanged, and converts type name strings to the enums' integer values.
 * The class does not extend PagesCondition and keeps its own pageIndex and pageSize.
 */
package com.huawei.sdno.unitoposervice.dao.v2.model.condition;

import com.google.common.collect.Lists;
import com.huawei.sdno.unitoposervice.dao.v2.model.dataplane.SiteNePO;
import com.huawei.sdno.unitoposervice.dao.v2.model.dataplane.SitePO;
import com.huawei.sdno.unitoposervice.model.SiteQueryCondition;
import com.huawei.sdno.unitoposervice.util.CommonUtil;

import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * 站点及站点网元查询条件
 */
@Getter
@Setter
@ToString
@AllArgsConstructor
@NoArgsConstructor
@EqualsAndHashCode
@Builder
public class TopoSiteQueryCondition {
    private List<String> names;

    private List<String> neNames;

    private List<String> siteIds;

    private List<String> neIds;

    private List<Integer> siteTypes;

    private List<Integer> neTypes;

    /**
     * Copied from the request without change; unlike the PagesCondition classes, no start offset
     * is worked out here.
     */
    private Integer pageIndex;

    private Integer pageSize;

    /**
     * 精确根据名称查询flag
     */
    private boolean isExactByName;

    /**
     * The request must not be null. Name lists go through escape, while the id lists are shared by
     * reference rather than copied.
     */
    public TopoSiteQueryCondition(SiteQueryCondition siteQueryCondition) {
        this.names = escape(siteQueryCondition.getNames());
        this.neNames = escape(siteQueryCondition.getNeNames());
        this.siteIds = siteQueryCondition.getSiteIds();
        this.neIds = siteQueryCondition.getNeIds();
        this.siteTypes = convertSiteTypes(siteQueryCondition);
        this.neTypes = convertNeTypes(siteQueryCondition);
        this.pageIndex = siteQueryCondition.getPageIndex();
        this.pageSize = siteQueryCondition.getPageSize();
        this.isExactByName = false;
    }

    /**
     * A null list becomes an empty result. Each string must match a SiteNePO.NeTypeEnum constant
     * name exactly, or valueOf throws IllegalArgumentException. The parallel stream still keeps
     * the input order in the collected list.
     */
    private List<Integer> convertNeTypes(SiteQueryCondition siteQueryCondition) {
        return Optional.ofNullable(siteQueryCondition.getNeTypes())
            .orElse(Lists.newArrayList())
            .parallelStream()
            .map(neType -> SiteNePO.NeTypeEnum.valueOf(neType).getValue())
            .collect(Collectors.toList());
    }

    /**
     * Works the same way as convertNeTypes, but with SitePO.SiteTypeEnum; an unknown site type
     * name throws IllegalArgumentException.
     */
    private List<Integer> convertSiteTypes(SiteQueryCondition siteQueryCondition) {
        return Optional.ofNullable(siteQueryCondition.getSiteTypes())
            .orElse(Lists.newArrayList())
            .parallelStream()
            .map(siteType -> SitePO.SiteTypeEnum.valueOf(siteType).getValue())
            .collect(Collectors.toList());
    }

    /**
     * A null or empty input gives the immutable Collections.emptyList(), so callers must not add
     * to the result. Null and empty entries are dropped before escaping: ["a", "", null] gives a
     * one-element list that holds the escaped "a".
     */
    private List<String> escape(List<String> strings) {
        if (CollectionUtils.isEmpty(strings)) {
            return Collections.emptyList();
        }

        return strings.stream().filter(StringUtils::isNotEmpty).map(CommonUtil::escapeString).collect(Collectors.toList());
    }
}
