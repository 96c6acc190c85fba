/*
 * Supplies node resources for metrics under the bean name Node. getLinkSByIds loads containers by
 * resource id through the inventory DAO proxy and turns each into a ResNodeMO, with the type name
 * given by the node type converter. getAllMetricResIds returns null, so callers get no
 * edge-to-resource map from this service.
 */
package com.huawei.sdno.unitoposervice.business.metric.service.res;

import com.google.common.collect.Lists;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.sdno.unitoposervice.business.metric.service.MetricDataService;
import com.huawei.sdno.unitoposervice.business.metric.service.model.ResNodeMO;
import com.huawei.sdno.unitoposervice.dao.converter.NodeTypeConverter;
import com.huawei.sdno.unitoposervice.dao.v2.daos.dataplane.UniTopoInvDaoProxy;
import com.huawei.sdno.unitoposervice.dao.v2.model.dataplane.UniTopoInvContainerPO;
import com.huawei.sdno.unitoposervice.model.TopoSingleViewLink;

import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component("Node")
public class NodeDataService extends MetricDataService {
    @Autowired
    private UniTopoInvDaoProxy topoNodeDao;

    @Autowired
    private NodeTypeConverter nodeTypeConverter;

    @Override
    public Map<String, List<String>> getAllMetricResIds(List<TopoSingleViewLink> topoViewLinks, String viewType) {
        // Returns null, not an empty map, for any input.
        return null;
    }

    @Override
    public List<ResNodeMO> getLinkSByIds(List<String> allResIdList) {
        List<UniTopoInvContainerPO> nodeDoList;
        try {
            // A DAO failure is swallowed and reported as an empty list, whereas the link service
            // rethrows its DAO failure.
            nodeDoList = topoNodeDao.getContainersByResIds(allResIdList);
        } catch (ServiceException e) {
            return Lists.newArrayList();
        }
        if (CollectionUtils.isEmpty(nodeDoList)) {
            return Lists.newArrayList();
        }
        List<ResNodeMO> resNodeMOList = Lists.newArrayList();
        nodeDoList.forEach(nodeDo -> {
            // The container type is cast to byte for the converter, so a wider value keeps only
            // its low eight bits.
            String nodeType = nodeTypeConverter.convert((byte) nodeDo.getType());
            resNodeMOList.add(new ResNodeMO(nodeDo.getResId(), nodeDo.getName(), nodeType));
        });
        return resNodeMOList;
    }
}
