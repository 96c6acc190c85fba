/*
 * Turns exported IGP link rows into link records and writes them through the link DAO in one
 * batch. getResourceExportStrategy builds the "IGPLink" strategy with its exported attributes on
 * first use and then reuses it. handleExportResult logs the rows and loads operational states once
 * for the batch. It then maps each row to a UniTopoInvLinkPO tagged with the IGP link type, drops
 * links whose two end nodes match, and inserts the rest. getStateType gives the registry entry for
 * "IGPLink".
 */
package com.huawei.sdno.unitoposervice.sync.full.v2.synchronizer.dataplane;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.sdno.unitoposervice.dao.model.LinkTypeEnum;
import com.huawei.sdno.unitoposervice.dao.v2.daos.dataplane.UniTopoInvLinkDao;
import com.huawei.sdno.unitoposervice.dao.v2.model.dataplane.UniTopoInvLinkPO;
import com.huawei.sdno.unitoposervice.sync.model.ResourceExportStrategy;

import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;

public class IGPLinkDataSynchronizer extends AbstractV2LinkExport {
    @Autowired
    private UniTopoInvLinkDao topoLinkDao;

    @Override
    public ResourceExportStrategy getResourceExportStrategy() {
        // The strategy is stored in the inherited field, so it is built on the first call and the
        // same object is returned after that.
        if (resourceExportStrategy == null) {
            resourceExportStrategy = new ResourceExportStrategy("IGPLink", null,
                resourceAttributes.getExportedAttributes("IGPLink"));
        }

        return resourceExportStrategy;
    }

    @Override
    public void handleExportResult(List<Map<String, Object>> data) throws ServiceException {
        // Null or empty input returns before any logging, state lookup or insert happens.
        if (CollectionUtils.isEmpty(data)) {
            return;
        }

        // The rows are logged in pieces of the shared DEFAULT_ROW_SIZE, as the other synchronizers
        // here do.
        printToLog("IGPLink", data, DEFAULT_ROW_SIZE);
        // States are loaded from the unfiltered rows and then read per row by resId. A resId with
        // no entry in the map leaves the operate state null.
        Map<String, String> statusMap = loadOperStateMap(data);

        // The mapping lambda only reads statusMap and builds new objects. Although the stream is
        // parallel, collect keeps the order of the input rows.
        final List<UniTopoInvLinkPO> createDos = data.parallelStream().map((temp) -> {
            UniTopoInvLinkPO createDo = new UniTopoInvLinkPO();
            createDo.setResId((String) temp.get("resId"));
            createDo.setOperateState(statusMap.get(createDo.getResId()));
            createDo.setName((String) temp.get("name"));
            createDo.setRefAendNode((String) temp.get("aEndNeId"));
            createDo.setRefZendNode((String) temp.get("zEndNeId"));
            createDo.setDirection((String) temp.get("direction"));
            createDo.setRefAendPort((String) temp.get("aEndLtpId"));
            createDo.setRefZendPort((String) temp.get("zEndLtpId"));
            createDo.setLinkType(LinkTypeEnum.IGPLINK.getValue());
            createDo.setDeleteTime(retriveDeletTime(temp));
            createDo.setLatency(toDoubleWithMiniSeconds(temp.get("TE_latency")));
            createDo.setIsContainCrossDomainLink(false);
            Object bandwidth = temp.get("bandwidth");
            // Bandwidth is parsed from the value's string form, so "100" becomes 100.0 and a
            // missing value stays null. Text that is not a number throws NumberFormatException,
            // which aborts the whole batch before the insert.
            createDo.setBandwidth(Objects.isNull(bandwidth) ? null : Double.parseDouble(bandwidth.toString()));
            Object availableBandwidth = temp.get("TE.totalAvailableBandwidth");
            createDo.setAvailableBandwidth(
                Objects.isNull(availableBandwidth) ? null : Double.parseDouble(availableBandwidth.toString()));
            return createDo;
        }).filter((po) -> !StringUtils.equals(po.getRefAendNode(), po.getRefZendNode())).collect(Collectors.toList());

        // The filter above uses StringUtils.equals, which treats two nulls as equal. Rows with no
        // A-end and no Z-end node are dropped along with true self-loops.
        topoLinkDao.batchInsert(true, createDos);
    }

    /**
     * IGP links need no work after the export.
     */
    @Override
    public void postExported(String syncTaskId) {}

    @Override
    protected String getStateType() {
        // The value comes from Map.get, so it is null when the registry has no "IGPLink" entry.
        return refreshStateResourceRegistry.getResourceMap().get("IGPLink");
    }
}
