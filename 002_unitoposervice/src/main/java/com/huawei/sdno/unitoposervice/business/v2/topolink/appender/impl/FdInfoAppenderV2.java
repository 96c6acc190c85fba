/*
 * Attaches terminating-domain ids to each end of cross-domain links. append gathers the A-end and
 * Z-end network element ids of all links into a set and runs one relation query for those elements
 * whose parent is a terminating domain. It then groups the answer into a map from element id to
 * domain ids and copies each end's list onto its link. Nothing is written when the query names no
 * domain ids, when the link list is empty, or when the relation query finds nothing.
 */
package com.huawei.sdno.unitoposervice.business.v2.topolink.appender.impl;

import com.google.common.collect.Lists;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.sdno.unitoposervice.business.v2.topolink.appender.ILinkInfoAppenderV2;
import com.huawei.sdno.unitoposervice.dao.model.NodeTypeEnum;
import com.huawei.sdno.unitoposervice.dao.v2.daos.dataplane.UniTopoInvRelationDao;
import com.huawei.sdno.unitoposervice.dao.v2.model.condition.TopoInvRelationQueryCondition;
import com.huawei.sdno.unitoposervice.dao.v2.model.dataplane.UniTopoInvRelationPO;
import com.huawei.sdno.unitoposervice.model.CrossDomainLinkQuery;
import com.huawei.sdno.unitoposervice.model.TopoSingleCrossDomainLink;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 跨域链路附加信息补充实现类
 * <p>
 * 设置链路所归属的终结域信息
 * </P>
 *
 */
@Component
public class FdInfoAppenderV2 implements ILinkInfoAppenderV2 {
    @Autowired
    private UniTopoInvRelationDao uniTopoInvRelationDao;

    @Override
    public void append(CrossDomainLinkQuery condition, List<TopoSingleCrossDomainLink> domainLinks)
            throws ServiceException {
        // isRefFdIdsEmpty returns true when no terminating-domain ids are given, so the lookup runs only when
        // the query names domains.
        if (isRefFdIdsEmpty(condition) || CollectionUtils.isEmpty(domainLinks)) {
            return;
        }
        // A set is used so that an element shared by several links, or by both ends of one link,
        // is queried once.
        Set<String> neIdList = new HashSet<>();
        domainLinks.forEach(crossDomainLink -> {
            neIdList.add(crossDomainLink.getRefAEndNE());
            neIdList.add(crossDomainLink.getRefZEndNE());
        });
        //1. 查询终结域域节点关系
        List<UniTopoInvRelationPO> relationPOS = getFdNes(neIdList);
        //2. ne结合组织为map
        Map<String, List<String>> neFdListMap = getNeFdListMap(relationPOS);
        //3. 设置Fd信息
        if (Objects.nonNull(neFdListMap)) {
            // getNeFdListMap returns null instead of an empty map when no relations were found,
            // which is why the guard is needed.
            setFdIdInfo(domainLinks, neFdListMap);
        }
    }

    /**
     * 设置终结域id列表
     *
     * @param domainLinks 链路集合
     * @param neFdListMap 网元和终结域关系map
     */
    private void setFdIdInfo(List<TopoSingleCrossDomainLink> domainLinks, Map<String, List<String>> neFdListMap) {
        // Each parallel task writes only to its own link object and only reads the shared map.
        // Each end gets its own copy of the list, so links that share an element do not share a
        // list instance. An end with no map entry keeps its previous list.
        domainLinks.parallelStream().forEach(crossDomainLink -> {
            if (neFdListMap.get(crossDomainLink.getRefAEndNE()) != null) {
                crossDomainLink.setAEndfdIdList(Lists.newArrayList(neFdListMap.get(crossDomainLink.getRefAEndNE())));
            }
            if (neFdListMap.get(crossDomainLink.getRefZEndNE()) != null) {
                crossDomainLink.setZEndfdIdList(Lists.newArrayList(neFdListMap.get(crossDomainLink.getRefZEndNE())));
            }
        });
    }

    /**
     * 查询ne终结域关系列表
     *
     * @param neIdList ne资源id列表
     * @return 终结域网元关系
     * @throws ServiceException 查询异常
     */
    private List<UniTopoInvRelationPO> getFdNes(Set<String> neIdList) throws ServiceException {
        TopoInvRelationQueryCondition relationQueryCondition = new TopoInvRelationQueryCondition();
        // The children are the collected element ids. The parent type limits the relations to
        // terminating domains, and relations whose parent is recycled are excluded.
        relationQueryCondition.setChildResIds(Lists.newArrayList(neIdList));
        relationQueryCondition.setParentType(NodeTypeEnum.FD.getValue());
        relationQueryCondition.setExcludeRecycleParent(true);
        return uniTopoInvRelationDao.queryRelations(false, relationQueryCondition);
    }


    /**
     * 查询条件中的终结域id是否为空
     *
     * @param condition 查询条件
     * @return true：未指定终结域；false：已指定终结域
     */
    private boolean isRefFdIdsEmpty(CrossDomainLinkQuery condition) {
        return StringUtils.isEmpty(condition.getRefFdIds());
    }

    /**
     * 组织网元和终结域关联结果及map
     *
     * @param neFdList ne和终结域关联集合
     */
    private Map<String, List<String>> getNeFdListMap(List<UniTopoInvRelationPO> neFdList) {
        // An empty or null relation list gives null rather than an empty map; append checks for
        // this before setting ids.
        if (CollectionUtils.isEmpty(neFdList)) {
            return null;
        }
        Map<String, List<String>> neFdListMap = new HashMap<>();
        // Groups domain ids by element id, keeping row order and any repeated pairs. For example,
        // rows (ne1,fdA), (ne1,fdB) and (ne2,fdA) give {ne1=[fdA, fdB], ne2=[fdA]}.
        neFdList.forEach(neFd -> {
            String neId = neFd.getChildObjId();
            if (neFdListMap.containsKey(neId)) {
                List<String> fdList = neFdListMap.get(neId);
                fdList.add(neFd.getParentObjId());
                neFdListMap.put(neId, fdList);
            } else {
                neFdListMap.put(neId, Lists.newArrayList(neFd.getParentObjId()));
            }
        });
        return neFdListMap;
    }

}
