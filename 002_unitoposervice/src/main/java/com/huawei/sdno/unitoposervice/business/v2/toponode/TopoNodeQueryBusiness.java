/*
 * Answers topology node queries by choosing one of four delegate query services from the fields
 * set on the condition, and reads summary data for a domain container. getNodes normalizes the
 * condition first: a null marker becomes 0 and an empty view type becomes the network view. It
 * then passes the condition on to the chosen delegate, while getDomainCommonInfo reads the
 * container record directly through the inventory DAO.
 */
package com.huawei.sdno.unitoposervice.business.v2.toponode;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.sdno.unitoposervice.business.v2.model.NodeTypeEnum;
import com.huawei.sdno.unitoposervice.business.v2.model.TopoViewEnum;
import com.huawei.sdno.unitoposervice.business.v2.toponode.nodequery.TopoNodeQueryByLevelBusiness;
import com.huawei.sdno.unitoposervice.business.v2.toponode.nodequery.TopoNodeQueryByNodeIdsBusiness;
import com.huawei.sdno.unitoposervice.business.v2.toponode.nodequery.TopoNodeQueryByParentBusiness;
import com.huawei.sdno.unitoposervice.business.v2.toponode.nodequery.TopoNodeQueryByScopeBusiness;
import com.huawei.sdno.unitoposervice.dao.v2.daos.dataplane.UniTopoInvDaoProxy;
import com.huawei.sdno.unitoposervice.dao.v2.model.condition.TopoInvContainerQueryCondition;
import com.huawei.sdno.unitoposervice.dao.v2.model.dataplane.UniTopoInvContainerPO;
import com.huawei.sdno.unitoposervice.model.NeProductNameUnderFdMO;
import com.huawei.sdno.unitoposervice.model.QueryCondition;
import com.huawei.sdno.unitoposervice.model.TopoNodeMO;

import java.util.Collections;
import java.util.List;
import java.util.Objects;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/***
 * topo query node业务类
 */
@Component
public class TopoNodeQueryBusiness {
    @Autowired
    private TopoNodeQueryByParentBusiness topoNodeQueryByParentBusiness;

    @Autowired
    private TopoNodeQueryByScopeBusiness topoNodeQueryByScopeBusiness;

    @Autowired
    private TopoNodeQueryByLevelBusiness topoNodeQueryByLevelBusiness;

    @Autowired
    private TopoNodeQueryByNodeIdsBusiness topoNodeQueryByNodeIdsBusiness;

    @Autowired
    private UniTopoInvDaoProxy containerDao;

    /**
     * 查询拓扑节点<br>
     * 1、如果传入的父节点id为空，则查询顶层子节点<br>
     * 2、如果传入的父节点id不为空，查询父节点的直接子节点
     *
     * @param condition 查询条件
     * @param userGroupIds 用户权限
     * @return 子节点
     * @throws ServiceException 业务异常
     */
    public TopoNodeMO getNodes(QueryCondition condition, List<String> userGroupIds)
            throws ServiceException {
        // The marker is written back into the caller's condition object, so whichever delegate is
        // chosen receives a non-null marker.
        if (Objects.isNull(condition.getMarker())) {
            condition.setMarker(0);
        }
        TopoViewEnum viewEnum = getTopoViewEnum(condition);
        // Precedence is node ids, then a real parent id, then scope, then top level; a non-empty
        // node id list wins even when a parent id is also given.
        if (CollectionUtils.isNotEmpty(condition.getNodeIdList())) {
            return topoNodeQueryByNodeIdsBusiness.queryByNodeIds(condition, userGroupIds, viewEnum);
        }
        String parentResId = condition.getParentInsId();
        // A parent id equal to the root type's value, as a string, is treated like no parent, so
        // the query falls through to the scope or top-level branch.
        if (isValidParentId(parentResId)) {
            return topoNodeQueryByParentBusiness
                    .queryByParent(condition, userGroupIds, viewEnum, parentResId);
        }
        if (Objects.nonNull(condition.getScope())) {
            return topoNodeQueryByScopeBusiness.queryByScope(condition, userGroupIds, viewEnum);
        } else {
            // Only this branch does not pass the user group ids on to its delegate.
            return topoNodeQueryByLevelBusiness.getTopLevelNodes(condition, viewEnum);
        }
    }

    /***
     * 获取域公共信息，包括：域名称、控制器、子网型网元产品名
     *
     * @param domainId 域id
     * @param maxBandwidthFlag 为false时查产品名
     * @return 域公共信息
     * @throws ServiceException 业务异常
     */
    public NeProductNameUnderFdMO getDomainCommonInfo(String domainId, Boolean maxBandwidthFlag)
            throws ServiceException {
        // An unknown domain yields an empty result object, not an exception.
        NeProductNameUnderFdMO result = new NeProductNameUnderFdMO();
        TopoInvContainerQueryCondition condition = new TopoInvContainerQueryCondition();
        condition.setResIds(Collections.singletonList(domainId));
        List<UniTopoInvContainerPO> nodes = containerDao.queryContainer(condition);
        if (CollectionUtils.isEmpty(nodes)) {
            return result;
        }
        // Only the first container returned is used for the name and controller id.
        UniTopoInvContainerPO node = nodes.get(0);
        result.setDomainName(node.getName());
        result.setCotrollerId(node.getOwnerId());
        // The product name list costs an extra query and is read only when the flag is false.
        if (!maxBandwidthFlag) {
            result.setProductNameList(containerDao.queryProductNameListByFdId(domainId));
        }
        return result;
    }

    /**
     * True only for a non-empty id that is not the root value in string form.
     */
    private boolean isValidParentId(String parentResId) {
        return StringUtils.isNotEmpty(parentResId) && !parentResId
                .equals(String.valueOf(NodeTypeEnum.ROOT.getValue()));
    }

    /**
     * An empty view type falls back to the network view; any other value is resolved through
     * TopoViewEnum.load.
     */
    private TopoViewEnum getTopoViewEnum(QueryCondition condition) {
        if (StringUtils.isEmpty(condition.getViewType())) {
            return TopoViewEnum.NETWORK;
        } else {
            return TopoViewEnum.load(condition.getViewType());
        }
    }

}
