/*
 * Syncs fixed network elements into leaf node records. handleExportResult logs the rows and keeps
 * only those whose productName passes RmUtil.isExpectedNeProductName. It loads operational states
 * for the rows, then builds a leaf record for each kept row and inserts them in one batch. While
 * each record is built, its layer is also written into the shared NodeLayerCache under its resId.
 * getStateType looks up the "FixedNetworkElement" entry in the registry injected here.
 */
package com.huawei.sdno.unitoposervice.sync.full.v2.synchronizer.dataplane;

import com.huawei.baize.base.string.StringConvertUtils;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.sdno.unitoposervice.business.state.RefreshResourceStateRegistry;
import com.huawei.sdno.unitoposervice.dao.model.NodeTypeEnum;
import com.huawei.sdno.unitoposervice.dao.v2.daos.dataplane.UniTopoInvLeafDao;
import com.huawei.sdno.unitoposervice.dao.v2.model.dataplane.UniTopoInvLeafPO;
import com.huawei.sdno.unitoposervice.sync.common.RmUtil;
import com.huawei.sdno.unitoposervice.sync.full.v2.cache.NodeLayerCache;
import com.huawei.sdno.unitoposervice.sync.model.ResourceExportStrategy;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Data Sync for NetworkElement.
 */
public class NEDataSynchronizer extends AbstractV2ResourceExport {
    private static final Logger LOGGER = LoggerFactory.getLogger(NEDataSynchronizer.class);


    @Autowired
    private UniTopoInvLeafDao uniTopoInvLeafDao;

    @Autowired
    private RefreshResourceStateRegistry refreshStateResourceRegistry;

    @Override
    public ResourceExportStrategy getResourceExportStrategy() {
        // The strategy is built once with the "FixedNetworkElement" attributes and then reused.
        if (resourceExportStrategy == null) {
            resourceExportStrategy = new ResourceExportStrategy("FixedNetworkElement", null,
                resourceAttributes.getExportedAttributes("FixedNetworkElement"));
        }

        return resourceExportStrategy;
    }

    @Override
    protected String getStateType() {
        return refreshStateResourceRegistry.getResourceMap().get("FixedNetworkElement");
    }

    @Override
    public void handleExportResult(List<Map<String, Object>> data) throws ServiceException {
        // Null or empty input returns before logging, filtering or inserting.
        if (CollectionUtils.isEmpty(data)) {
            return;
        }

        printToLog("NE", data, DEFAULT_ROW_SIZE);

        // Rows whose productName RmUtil does not accept get no leaf record and no cache entry.
        List<Map<String, Object>> filteredNodes = filter(data);

        // States are loaded from all exported rows, including those the product filter just
        // dropped, and are read per row by resId.
        Map<String, String> statusMap = loadOperStateMap(data);
        // The stream is parallel, but collect keeps the input order of the kept rows.
        final List<UniTopoInvLeafPO> createDos = filteredNodes.parallelStream()
            .map(temp -> buildUniTopoInvLeafPO(statusMap, temp)).collect(Collectors.toList());

        LOGGER.info("Start insertOrUpdate for ne[{}].", createDos.size());
        uniTopoInvLeafDao.batchInsert(true, createDos);
        LOGGER.info("Finish insertOrUpdate for ne[{}].", createDos.size());
    }

    private UniTopoInvLeafPO buildUniTopoInvLeafPO(Map<String, String> statusMap, Map<String, Object> temp) {
        UniTopoInvLeafPO createDo = new UniTopoInvLeafPO();
        createDo.setName((String) temp.get("name"));
        createDo.setResId((String) temp.get("resId"));
        createDo.setOperState(statusMap.get(createDo.getResId()));
        createDo.setType(NodeTypeEnum.NE.getValue());
        createDo.setProductName((String) temp.get("productName"));
        createDo.setOwnerId((String) temp.get("ownerId"));
        // 0.0 is the fallback value passed to parseDouble for both longitude and latitude.
        createDo.setLongitude(StringConvertUtils.parseDouble(temp.get("longitude"), 0.0));
        createDo.setLatitude(StringConvertUtils.parseDouble(temp.get("latitude"), 0.0));

        // This call comes before getLayer is read below, so any field it sets on createDo, the
        // layer included, is in place when the cache is filled.
        RmUtil.checkEnableAson2ndTags(temp, createDo);

        // The cache is filled while the records are built, so every kept NE has an entry before
        // batchInsert runs, even if that insert later fails.
        NodeLayerCache.putLayerMap(createDo.getResId(), createDo.getLayer());

        createDo.setDeleteTime(retriveDeletTime(temp));
        return createDo;
    }

    private List<Map<String, Object>> filter(List<Map<String, Object>> datas) {
        return datas.parallelStream()
            .filter((data) -> RmUtil.isExpectedNeProductName(data.get("productName")))
            .collect(Collectors.toList());
    }

    /**
     * Network elements need no work after the export.
     */
    @Override
    public void postExported(String syncTaskId) {}
}
