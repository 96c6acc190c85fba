package com.huawei.sdno.unitoposervice.dao.model;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.util.List;

/**
 * 机房关系查询的条件
 *
 */
@AllArgsConstructor
@NoArgsConstructor
@Data
@Builder
public class SiteQueryConditionDo {

    /**
     * 机房名称 支持模糊查询
     */
    private List<String> names;

    /**
     * 机房所属网元名称 支持模糊查询
     */
    private List<String> neNames;

    /**
     * 机房idList
     */
    private List<String> siteIds;

    /**
     * 机房所属网元Id
     */
    private List<String> neIds;

    /**
     * 机房类型
     */
    private List<Integer> siteTypes;

    /**
     * 机房所属网元类型
     */
    private List<Integer> neTypes;

    /**
     * 页号
     */
    private Integer pageIndex;

    /**
     * 页面大小
     */
    private Integer pageSize;
}
