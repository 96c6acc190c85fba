/*
 * Lists node relation tables for the domain, NCD and network views, plus a network super work
 * table. It also maps a container ID to its relation table. getNodeRelationTableNameByDomainId
 * calls getDomainType, which loads the container through the Spring-managed UniTopoInvContainerDao
 * and returns its type, or -1 if none is found. Only the NCD type value selects the NCD table; any
 * other value selects the domain table.
 */
package com.huawei.sdno.unitoposervice.dao.v2.daos.constant;

import com.google.common.collect.Lists;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.sdno.unitoposervice.dao.model.NodeTypeEnum;
import com.huawei.sdno.unitoposervice.dao.v2.daos.dataplane.UniTopoInvContainerDao;
import com.huawei.sdno.unitoposervice.dao.v2.model.condition.TopoInvContainerQueryCondition;
import com.huawei.sdno.unitoposervice.dao.v2.model.dataplane.UniTopoInvContainerPO;
import com.huawei.sdno.unitoposervice.util.SpringContextUtil;

import java.util.Arrays;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;

/**
 * TBL_UNITOPO_VIEW_X_NODE_RELATION表名枚举类，创建临时表时使用
 *
 */
public enum ViewNodeRelationTableName {
    /**
     * TBL_UNITOPO_VIEW_DOMAIN_NODE_RELATION工作表
     */
    TBL_UNITOPO_VIEW_DOMAIN_NODE_RELATION,
    /**
     * TBL_UNITOPO_VIEW_NCD_NODE_RELATION工作表
     */
    TBL_UNITOPO_VIEW_NCD_NODE_RELATION,
    /**
     * TBL_UNITOPO_VIEW_NETWORK_NODE_RELATION工作表
     */
    TBL_UNITOPO_VIEW_NETWORK_NODE_RELATION,
    /**
     * TBL_UNITOPO_VIEW_NETWORK_SUPER_NODE_RELATION工作表
     */
    TBL_UNITOPO_VIEW_NETWORK_SUPER_NODE_RELATION,
    /**
     * TBL_UNITOPO_VIEW_TEMP_DOMAIN_NODE_RELATION临时表
     */
    TBL_UNITOPO_VIEW_TEMP_DOMAIN_NODE_RELATION,
    /**
     * TBL_UNITOPO_VIEW_TEMP_NCD_NODE_RELATION临时表
     */
    TBL_UNITOPO_VIEW_TEMP_NCD_NODE_RELATION,
    /**
     * TBL_UNITOPO_VIEW_TEMP_NETWORK_NODE_RELATION临时表
     */
    TBL_UNITOPO_VIEW_TEMP_NETWORK_NODE_RELATION;

    /**
     * 获取临时表名称
     * @return 临时表名称
     */
    public static List<ViewNodeRelationTableName> getTempTableName() {
        // Has three entries because no TEMP constant exists for the network super view.
        return Arrays.asList(
                TBL_UNITOPO_VIEW_TEMP_DOMAIN_NODE_RELATION,
                TBL_UNITOPO_VIEW_TEMP_NCD_NODE_RELATION,
                TBL_UNITOPO_VIEW_TEMP_NETWORK_NODE_RELATION
        );
    }

    /**
     * 获取工作表名称
     * @return 工作表名称
     */
    public static List<ViewNodeRelationTableName> getWorkTableName() {
        // Leaves out TBL_UNITOPO_VIEW_NETWORK_SUPER_NODE_RELATION, keeping three entries that pair
        // by position with getTempTableName.
        return Arrays.asList(
                TBL_UNITOPO_VIEW_DOMAIN_NODE_RELATION,
                TBL_UNITOPO_VIEW_NCD_NODE_RELATION,
                TBL_UNITOPO_VIEW_NETWORK_NODE_RELATION
        );
    }

    /**
     * 获取工作表名称
     *
     * @param domainId 容器ID
     * @return 工作表名称
     * @throws ServiceException ServiceException
     */
    public static String getNodeRelationTableNameByDomainId(String domainId) throws ServiceException {
        // Every call triggers a container query through getDomainType.
        int domainType = getDomainType(domainId);
        if (NodeTypeEnum.NCD.getValue() == domainType) {
            return TBL_UNITOPO_VIEW_NCD_NODE_RELATION.name();
        }
        // Any type other than NCD's value ends here, including the -1 returned when no container
        // is found.
        return TBL_UNITOPO_VIEW_DOMAIN_NODE_RELATION.name();
    }

    /**
     * 获取容器节点类型  根据容器ID
     *
     * @param domainId 容器ID
     * @return 容器节点类型，查询不到容器时返回-1
     * @throws ServiceException ServiceException
     */
    private static int getDomainType(String domainId) throws ServiceException {
        // The bean is fetched from the Spring context on each call, because the enum holds no DAO
        // field.
        UniTopoInvContainerDao uniTopoInvContainerDao = SpringContextUtil.getBean(UniTopoInvContainerDao.class);
        // Wraps the single ID in a list to build the query condition.
        TopoInvContainerQueryCondition topoInvContainerQueryCondition =
                new TopoInvContainerQueryCondition(Lists.newArrayList(domainId));
        List<UniTopoInvContainerPO> uniTopoInvContainerPOS = uniTopoInvContainerDao.getContainers(false,
                topoInvContainerQueryCondition);
        if (CollectionUtils.isEmpty(uniTopoInvContainerPOS)) {
            // No matching container gives -1 instead of an exception.
            return -1;
        } else {
            // If several containers match, only the first one's type is used.
            return uniTopoInvContainerPOS.get(0).getType();
        }
    }
}
