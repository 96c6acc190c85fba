/*
 * After an export task succeeds, pages through the link-slice records flagged as slices 500 at a
 * time and sends each page through updateSliceLink. updateSliceLink looks up each record's link,
 * collects the link's A-end and Z-end port ids, and fetches the LTP details of all those ports in
 * one LtpProxy call. It then copies each port's slice id list onto the record's source or sink
 * field and writes the whole page back. isFromTempDao only chooses where the pages are read from;
 * updateSliceLink receives its own table flag.
 */
package com.huawei.sdno.unitoposervice.sync.full.v2.synchronizer.dataplane.slicelink;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.netmatrix.unicbb.model.resource.nce.FixedNetworkLTPDO;
import com.huawei.sdno.unitoposervice.dao.v2.daos.dataplane.UniTopoInvLinkDao;
import com.huawei.sdno.unitoposervice.dao.v2.daos.dataplane.UniTopoInvLinkSliceDao;
import com.huawei.sdno.unitoposervice.dao.v2.model.condition.TopoInvLinkSliceQueryCondition;
import com.huawei.sdno.unitoposervice.dao.v2.model.dataplane.UniTopoInvLinkPO;
import com.huawei.sdno.unitoposervice.dao.v2.model.dataplane.UniTopoInvLinkSlicePO;
import com.huawei.sdno.unitoposervice.external.rms.LtpProxy;
import com.huawei.sdno.unitoposervice.sync.full.listener.impl.DefaultResourceExportTaskListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class SliceLinkSynchronizer extends DefaultResourceExportTaskListener {
    private static final Logger LOGGER = LoggerFactory.getLogger(SliceLinkSynchronizer.class);

    /**
     * Page size for reading link slices; a page shorter than this ends the loop.
     */
    private static final int LINK_NUM = 500;

    /**
     * Initial capacity of the port id list, since each link adds at most an A-end and a Z-end
     * port.
     */
    private static final int PORT_NUM = LINK_NUM * 2;

    /**
     * Passed to getLinkSlices to choose the table the pages are read from; true until
     * setFromTempDao changes it.
     */
    private boolean isFromTempDao = true;


    @Autowired
    private UniTopoInvLinkSliceDao topoLinkSliceDao;

    @Autowired
    private UniTopoInvLinkDao topoInvLinkDao;

    @Override
    public void afterTaskSucceed(String taskId) throws ServiceException {
        LOGGER.info("begin to handle slice link");
        TopoInvLinkSliceQueryCondition condition = new TopoInvLinkSliceQueryCondition();
        condition.setSlice(true);
        condition.setPageSize(LINK_NUM);
        int index = 0;

        List<UniTopoInvLinkSlicePO> sliceLinks;
        // Runs at least once; with 1200 matching records the start indexes are 0, 500 and 1000,
        // and the third page of 200 stops the loop. With exactly 1000 records a third query
        // returns an empty page, which updateSliceLink ignores.
        do {
            condition.setStartIndex(index * LINK_NUM);
            sliceLinks = topoLinkSliceDao.getLinkSlices(isFromTempDao, condition);

            updateSliceLink(true, sliceLinks);
            index++;
        } while (sliceLinks.size() == LINK_NUM);
        LOGGER.info("end to handle slice link");
    }

    /**
     * updateSliceLink
     * 根据切片链路查询链路两端的ltp，添加sliceId属性，然后刷新链路切片表
     *
     * @param sliceLinks sliceLinks
     * @throws ServiceException ServiceException
     */
    public void updateSliceLink(Boolean isTempTable, List<UniTopoInvLinkSlicePO> sliceLinks) throws ServiceException {
        // A null or empty page queries nothing and writes nothing.
        if (CollectionUtils.isEmpty(sliceLinks)) {
            return;
        }
        // Link ids are gathered into a set, so a link that has several slice records is queried
        // once.
        Set<String> linkIds = sliceLinks.stream().map(data -> data.getResId()).collect(Collectors.toSet());
        List<UniTopoInvLinkPO> linkInfos = topoInvLinkDao.queryLinksByIds(isTempTable, linkIds);
        List<String> portIds = new ArrayList<>(PORT_NUM);
        Map<String, String> srcLinkPort = new HashMap<>();
        Map<String, String> dstLinkPort = new HashMap<>();

        // Ports with empty ids are neither queried nor mapped, so links without them get no LTP
        // lookup on that end.
        linkInfos.forEach(data -> {
            if (StringUtils.isNotEmpty(data.getRefAendPort())) {
                portIds.add(data.getRefAendPort());
                srcLinkPort.put(data.getResId(), data.getRefAendPort());
            }
            if (StringUtils.isNotEmpty(data.getRefZendPort())) {
                portIds.add(data.getRefZendPort());
                dstLinkPort.put(data.getResId(), data.getRefZendPort());
            }
        });

        // Fetches the LTP details of every port on the page in a single call, keyed by port id.
        Map<String, FixedNetworkLTPDO> ltpMap = LtpProxy.queryLtpDetail(portIds);

        sliceLinks.forEach(link -> {
            // A link with no recorded port, or whose port is missing from ltpMap, yields no LTP
            // and keeps its current slice fields.
            FixedNetworkLTPDO srcLtp = ltpMap.get(srcLinkPort.get(link.getResId()));
            FixedNetworkLTPDO dstLtp = ltpMap.get(dstLinkPort.get(link.getResId()));

            // An empty slice id list on the LTP does not overwrite the value already on the
            // record.
            if (Objects.nonNull(srcLtp) && StringUtils.isNotEmpty(srcLtp.getSliceIdList())) {
                link.setSrcSliceIdList(srcLtp.getSliceIdList());
            }

            if (Objects.nonNull(dstLtp) && StringUtils.isNotEmpty(dstLtp.getSliceIdList())) {
                link.setSinkSliceIdList(dstLtp.getSliceIdList());
            }
        });

        // Writes every record of the page, including records whose slice fields were not changed.
        topoLinkSliceDao.insertOrUpdate(isTempTable, sliceLinks);
    }

    public void setFromTempDao(boolean isFromTempDao) {
        this.isFromTempDao = isFromTempDao;
    }
}
