/*
 * Payload of a SubnetChangeEvent; Lombok generates accessors, equals, hashCode and toString. For
 * the boolean flag it drops the "is" prefix, giving isNeedCalcSubnetStatus() and
 * setNeedCalcSubnetStatus().
 */
package com.huawei.sdno.unitoposervice.business.v2.services.events;

import com.huawei.netmatrix.unicbb.util.uuid.UUIDUtils;
import com.huawei.sdno.unitoposervice.business.v2.model.TopoViewEnum;
import com.huawei.sdno.unitoposervice.dao.v2.model.UniTopoNodeRelationPO;

import java.util.Collections;
import java.util.List;

import lombok.Data;
import lombok.ToString;

/**
 * SubnetChangeData class
 */
@Data
@ToString
public class SubnetChangeData {

    /**
     * Each instance receives a new UUID when it is constructed; listeners write it to their log
     * lines to tie them to one change.
     */
    private String eventId = UUIDUtils.createUuid();

    private String parentSubnetId;

    /**
     * The empty defaults let listeners loop over ids and relations without null checks when
     * nothing was set.
     */
    private List<String> nodeIds = Collections.emptyList();

    private List<UniTopoNodeRelationPO> relations = Collections.emptyList();

    private String subnet;

    /**
     * A null tree level makes TreeLevelCalcListener skip its update.
     */
    private Integer treeLevel;

    private SubnetAction action;

    private TopoViewEnum viewType;

    /**
     * true:需要计算子网状态；false：禁止计算状态
     */
    private boolean isNeedCalcSubnetStatus = true;


}
