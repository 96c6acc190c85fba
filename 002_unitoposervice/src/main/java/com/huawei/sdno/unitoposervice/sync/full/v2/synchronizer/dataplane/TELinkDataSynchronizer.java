/*
 * Stores exported TELink rows as link records. getResourceExportStrategy requests the TELink
 * attributes with no joins and caches the strategy after the first call. handleExportResult first
 * loads operational states for the batch. It then keeps rows whose typeId RmUtil.isValidLink
 * accepts for TELink, maps each kept row to a link record, drops records whose two end nodes are
 * equal, and batch-inserts the rest. getStateType hands the base class the registry value
 * registered under TELink.
 */
package com.huawei.sdno.unitoposervice.sync.full.v2.synchronizer.dataplane;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.sdno.unitoposervice.dao.model.LinkTypeEnum;
import com.huawei.sdno.unitoposervice.dao.v2.daos.dataplane.UniTopoInvLinkDao;
import com.huawei.sdno.unitoposervice.dao.v2.model.dataplane.UniTopoInvLinkPO;
import com.huawei.sdno.unitoposervice.sync.common.RmUtil;
import com.huawei.sdno.unitoposervice.sync.model.ResourceExportStrategy;

import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;

public class TELinkDataSynchronizer extends AbstractV2LinkExport {
    @Autowired
    private UniTopoInvLinkDao topoLinkDao;

    @Override
    public ResourceExportStrategy getResourceExportStrategy() {
        if (resourceExportStrategy == null) {
            resourceExportStrategy = new ResourceExportStrategy("TELink", null, resourceAttributes.getExportedAttributes("TELink"));
        }
        return resourceExportStrategy;
    }

    @Override
    public void handleExportResult(List<Map<String, Object>> data) throws ServiceException {
        if (CollectionUtils.isEmpty(data)) { return; }
        printToLog("TELink", data, DEFAULT_ROW_SIZE);
        // The state map is keyed by resId. A link absent from it gets a null operate state.
        Map<String, String> statusMap = loadOperStateMap(data);

        // The self-loop filter runs after mapping. StringUtils.equals treats two nulls as equal,
        // so links with both end nodes missing are dropped as well.
        List<UniTopoInvLinkPO> createDos = data.parallelStream()
                .filter(temp -> {
                    String typeId = (String) temp.get("typeId");
                    return RmUtil.isValidLink("TELink", typeId);
                })
                .map(temp -> {
                    UniTopoInvLinkPO createDo = new UniTopoInvLinkPO();
                    createDo.setResId((String) temp.get("resId"));
                    createDo.setOperateState(statusMap.get(createDo.getResId()));
                    createDo.setName((String) temp.get("name"));
                    createDo.setRefAendNode((String) temp.get("refAEndNE"));
                    createDo.setRefZendNode((String) temp.get("refZEndNE"));
                    createDo.setDirection((String) temp.get("direction"));
                    createDo.setRefAendPort((String) temp.get("refAEndLTP"));
                    createDo.setRefZendPort((String) temp.get("refZEndLTP"));
                    String typeId = (String) temp.get("typeId");
                    // Matching ignores case, so "odu" gives an electrical link and "ots", "ops" or
                    // "oms" give an optical link. Any other accepted typeId leaves the link type
                    // unset.
                    if ("ODU".equalsIgnoreCase(typeId)) {
                        createDo.setLinkType(LinkTypeEnum.ELECTRICALLINK.getValue());
                    } else if ("OTS".equalsIgnoreCase(typeId)
                            || "OPS".equalsIgnoreCase(typeId)
                            || "OMS".equalsIgnoreCase(typeId)) {
                        createDo.setLinkType(LinkTypeEnum.OPTICALLINK.getValue());
                    }
                    createDo.setDeleteTime(retriveDeletTime(temp));
                    createDo.setLatency(toDoubleWithMiniSeconds(temp.get("latency")));
                    createDo.setIsContainCrossDomainLink(false);
                    Object bandwidth = temp.get("bandwidth");
                    // A missing bandwidth stays null. Other values are parsed from their string
                    // form, so "10" and the integer 10 both give 10.0. Non-numeric text throws
                    // NumberFormatException, which aborts the whole batch before the insert.
                    createDo.setBandwidth(Objects.isNull(bandwidth) ? null : Double.parseDouble(bandwidth.toString()));

                    Object availableBandwidth = temp.get("availableBandwidth");
                    createDo.setAvailableBandwidth(
                            Objects.isNull(availableBandwidth) ? null : Double.parseDouble(availableBandwidth.toString()));
                    return createDo;
                }).filter(po -> !StringUtils.equals(po.getRefAendNode(), po.getRefZendNode()))
                .collect(Collectors.toList());
        topoLinkDao.batchInsert(true, createDos);
    }

    @Override
    public void postExported(String syncTaskId) {
    }

    @Override
    protected String getStateType() {
        // Map.get returns null when the registry has no TELink entry.
        return refreshStateResourceRegistry.getResourceMap().get("TELink");
    }
}
