/*
 * Stores exported VEGroup rows as links of type VEGROUP. getResourceExportStrategy requests the
 * VEGroup attributes without joins and caches the strategy after the first call.
 * handleExportResult looks up operational states, then maps every row to one link inside a single
 * parent network element, with the L2 and L3 VE references as its two ports, and batch-inserts the
 * result. Unlike the TELink path, there is no type check and no equal-end filter.
 */
package com.huawei.sdno.unitoposervice.sync.full.v2.synchronizer.dataplane;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.sdno.unitoposervice.dao.model.LinkTypeEnum;
import com.huawei.sdno.unitoposervice.dao.v2.daos.dataplane.UniTopoInvLinkDao;
import com.huawei.sdno.unitoposervice.dao.v2.model.dataplane.UniTopoInvLinkPO;
import com.huawei.sdno.unitoposervice.sync.model.ResourceExportStrategy;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;

public class VEGroupDataSynchronizer extends AbstractV2LinkExport {

    @Autowired
    private UniTopoInvLinkDao topoLinkDao;

    @Override
    public ResourceExportStrategy getResourceExportStrategy() {
        if (resourceExportStrategy == null) {
            resourceExportStrategy = new ResourceExportStrategy("VEGroup", null, resourceAttributes.getExportedAttributes("VEGroup"));
        }
        return resourceExportStrategy;
    }


    @Override
    public void handleExportResult(List<Map<String, Object>> data) throws ServiceException {
        if (CollectionUtils.isEmpty(data)) { return; }
        printToLog("VEGroup", data, DEFAULT_ROW_SIZE);
        // States are keyed by resId. Rows without an entry get a null operate state.
        Map<String, String> statusMap = loadOperStateMap(data);

        // Every row in the batch becomes one link record; nothing is filtered out after the empty
        // check.
        List<UniTopoInvLinkPO> createDos = data.parallelStream()
                .map(temp -> {
                    UniTopoInvLinkPO createDo = new UniTopoInvLinkPO();
                    createDo.setResId((String) temp.get("resId"));
                    createDo.setOperateState(statusMap.get(createDo.getResId()));
                    createDo.setName((String) temp.get("name"));
                    createDo.setName((String) temp.get("name"));
                    // Both end nodes are the same parent NE, so each link runs from its L2 VE port
                    // (A end) to its L3 VE port (Z end) within one element.
                    createDo.setRefAendNode((String) temp.get("refParentNE"));
                    createDo.setRefZendNode((String) temp.get("refParentNE"));
                    createDo.setDirection((String) temp.get("direction"));
                    createDo.setLinkType(LinkTypeEnum.VEGROUP.getValue());
                    createDo.setRefAendPort((String) temp.get("refL2VE"));
                    createDo.setRefZendPort((String) temp.get("refL3VE"));
                    createDo.setDeleteTime(retriveDeletTime(temp));
                    createDo.setIsContainCrossDomainLink(false);
                    return createDo;
                })
                .collect(Collectors.toList());
        topoLinkDao.batchInsert(true, createDos);
    }

    @Override
    public void postExported(String syncTaskId) {
    }

    @Override
    protected String getStateType() {
        // Map.get returns null when the registry has no VEGroup entry.
        return refreshStateResourceRegistry.getResourceMap().get("VEGroup");
    }
}
