/*
 * Supplies link resources for metrics under the bean name Link. getAllMetricResIds resolves view
 * edges into the links they carry: it pages through the edge-to-link relations of the given view
 * type and groups edge ids by link id. getLinkSByIds loads links from the inventory DAO and turns
 * each into a ResNodeMO whose type is the name given by the link type converter. The two methods
 * share only the injected DAOs and converter.
 */
package com.huawei.sdno.unitoposervice.business.metric.service.res;

import com.google.common.collect.Lists;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.netmatrix.unicbb.exception.customexception.DBOperException;
import com.huawei.netmatrix.unicbb.util.page.PageHelper;
import com.huawei.sdno.unitoposervice.business.metric.service.MetricDataService;
import com.huawei.sdno.unitoposervice.business.metric.service.model.ResNodeMO;
import com.huawei.sdno.unitoposervice.dao.converter.LinkTypeConverter;
import com.huawei.sdno.unitoposervice.dao.v2.daos.dataplane.UniTopoInvLinkDao;
import com.huawei.sdno.unitoposervice.dao.v2.daos.view.UniTopoViewAbstractrDao;
import com.huawei.sdno.unitoposervice.dao.v2.daos.view.UniTopoViewDaoFactory;
import com.huawei.sdno.unitoposervice.dao.v2.model.UniTopoEdgeAndLinkRelationPO;
import com.huawei.sdno.unitoposervice.dao.v2.model.condition.TopoEdgeAndLinkRelationQueryCondition;
import com.huawei.sdno.unitoposervice.dao.v2.model.condition.TopoInvLinkQueryCondition;
import com.huawei.sdno.unitoposervice.dao.v2.model.dataplane.UniTopoInvLinkPO;
import com.huawei.sdno.unitoposervice.model.TopoSingleViewLink;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component("Link")
public class LinkDataService extends MetricDataService {
    private static final Logger LOGGER = LoggerFactory.getLogger(LinkDataService.class);

    /**
     * Page size handed to PageHelper for the paged relation queries.
     */
    private static final int MAX_PAGE_SIZE = 5000;

    @Autowired
    private UniTopoInvLinkDao invLinkDao;

    @Autowired
    private UniTopoViewDaoFactory factory;

    @Autowired
    private LinkTypeConverter linkTypeConverter;

    @Override
    public Map<String, List<String>> getAllMetricResIds(List<TopoSingleViewLink> topoViewLinks, String viewType) {
        // A null or empty list returns an empty, mutable map without touching the database.
        if (CollectionUtils.isEmpty(topoViewLinks)) {
            return new HashMap<>();
        }
        List<String> edgeIds = topoViewLinks.stream().map(TopoSingleViewLink::getResId).collect(Collectors.toList());

        // constructs the query condition.
        UniTopoViewAbstractrDao dao = factory.build(viewType);

        // One condition object is reused for every page; only its page size and start index change
        // between queries.
        TopoEdgeAndLinkRelationQueryCondition condition = new TopoEdgeAndLinkRelationQueryCondition();
        condition.setEdgeIds(edgeIds);
        List<UniTopoEdgeAndLinkRelationPO> relationPOS = Lists.newArrayList();
        try {
            PageHelper helper = new PageHelper(MAX_PAGE_SIZE);
            // The start index is page number times page size, so page number 2 with a size of 5000
            // starts at index 10000.
            helper.forEachPage((pageNum, pageSize) -> {
                condition.setPageSize(pageSize);
                condition.setStartIndex(pageNum * pageSize);
                List<UniTopoEdgeAndLinkRelationPO> relationS = dao.queryEdgeAndLinkRelationPO(condition);
                if (CollectionUtils.isNotEmpty(relationS)) {
                    relationPOS.addAll(relationS);
                }
                return relationS;
            });
        } catch (ServiceException e) {
            LOGGER.error("Failed to get links by edges", e);
            throw new DBOperException("Failed to get links by edges", e);
        }

        // Inverts the relations into a map from link id to edge ids; for example, rows (L1,E1),
        // (L1,E2), (L2,E1) give {L1:[E1,E2], L2:[E1]}. A duplicate row adds its edge id a second
        // time.
        Map<String, List<String>> linkEdgesMap = new HashMap<>();
        relationPOS.forEach(relation -> {
            List<String> edgeIdList = Lists.newArrayList();
            String linkId = relation.getLinkId();
            if (linkEdgesMap.containsKey(linkId)) {
                edgeIdList = linkEdgesMap.get(linkId);
            }
            edgeIdList.add(relation.getEdgeId());
            linkEdgesMap.put(linkId, edgeIdList);
        });
        return linkEdgesMap;
    }

    @Override
    public List<ResNodeMO> getLinkSByIds(List<String> linkIds) throws ServiceException {
        List<UniTopoInvLinkPO> linkList = queryLinks(linkIds);
        if (CollectionUtils.isEmpty(linkList)) {
            return Lists.newArrayList();
        }
        List<ResNodeMO> resNodeMOList = Lists.newArrayList();
        linkList.forEach(link -> {
            // The stored link type is replaced by its converted name, which becomes resType.
            String linkTypeName = linkTypeConverter.convert(link.getLinkType());
            resNodeMOList.add(new ResNodeMO(link.getResId(), link.getName(), linkTypeName));
        });
        return resNodeMOList;
    }

    private List<UniTopoInvLinkPO> queryLinks(List<String> linkIds) throws ServiceException {
        List<UniTopoInvLinkPO> linkList = Lists.newArrayList();

        // Null or empty ids skip the query and yield an empty list.
        if (CollectionUtils.isEmpty(linkIds)) {
            return linkList;
        }

        TopoInvLinkQueryCondition queryCondition = new TopoInvLinkQueryCondition();
        queryCondition.setResIds(linkIds);
        linkList = invLinkDao.getLinks(false, queryCondition);
        return linkList;
    }

}
