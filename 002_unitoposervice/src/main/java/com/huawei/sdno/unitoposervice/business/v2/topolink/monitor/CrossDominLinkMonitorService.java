/*
 * Scans every cross-domain link page by page and checks bandwidth usage against a warning
 * threshold read from user-defined attributes. The public method runs on the "threadExecutor"
 * executor and first reads the threshold; a negative value means the check is switched off and
 * nothing is queried. Otherwise a single query condition object is reused for all pages, with only
 * its start index moved, and each page is handed to a new CrossDominLinkBandwidthUsageTask before
 * the next page is fetched.
 */
package com.huawei.sdno.unitoposervice.business.v2.topolink.monitor;

import com.fasterxml.jackson.core.type.TypeReference;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.netmatrix.unicbb.util.json.JsonUtil;
import com.huawei.sdno.unitoposervice.dao.daos.UserDefinedAttrDao;
import com.huawei.sdno.unitoposervice.dao.v2.daos.dataplane.UniTopoInvCrossLinkDao;
import com.huawei.sdno.unitoposervice.dao.v2.model.condition.TopoInvCrossLinkQueryCondition;
import com.huawei.sdno.unitoposervice.dao.v2.model.dataplane.CrossDomainLinkPO;

import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.DependsOn;
import org.springframework.scheduling.annotation.Async;
import org.springframework.stereotype.Component;

@Component
@DependsOn("springContextHelper")
public class CrossDominLinkMonitorService {
    private static final Logger LOGGER = LoggerFactory.getLogger(CrossDominLinkMonitorService.class);

    @Autowired
    private UniTopoInvCrossLinkDao uniTopoInvCrossLinkDao;

    @Autowired
    private UserDefinedAttrDao userDefinedAttrDao;


    /**
     * Runs asynchronously, so the caller gets control back at once and does not receive the
     * ServiceException this void method declares.
     */
    @Async("threadExecutor")
    public void monitorLinkBandwidthUsage()  throws ServiceException {
        LOGGER.info("Start scan cross domain link, query bandwidth usage.");
        int threshold = queryBandwidthUsageThreshold();
        // Only the -1 sentinel from the threshold query ends the scan here; a threshold of 0 still
        // scans.
        if(threshold < 0){
            LOGGER.info("Bandwidth usage switch off, return directly." );
            return;
        }
        TopoInvCrossLinkQueryCondition condition = new TopoInvCrossLinkQueryCondition();
        pagingExecuteSyncTask(threshold,condition);

    }

    /**
     * The page count is the link count divided by 1000 and rounded up: 2500 links give ceil(2.5) =
     * 3 pages, starting at 0, 1000 and 2000. A count of 0 gives no pages and creates no task.
     */
    private  void pagingExecuteSyncTask(int threshold,TopoInvCrossLinkQueryCondition condition) throws ServiceException {
        int count = uniTopoInvCrossLinkDao.countCrossDomainLinks(false, condition);
        int PER_PAGE_COUNT = 1000;
        int times = (int)Math. ceil(count/(double)PER_PAGE_COUNT);
        condition.setPageSize(PER_PAGE_COUNT);
        for (int i = 0; i < times; i++) {
            condition.setStartIndex(i*PER_PAGE_COUNT);
            List<CrossDomainLinkPO> crossDomainLink = uniTopoInvCrossLinkDao.getCrossDomainLinks(false, condition);
            // Each page is processed synchronously, so pages are handled one after another in
            // start-index order.
            new CrossDominLinkBandwidthUsageTask(crossDomainLink,threshold).processUsageMonitor();

        }
    }

    /**
     * Returns -1 when the "kpiStatistics" group is missing or empty, when the threshold entry is
     * blank, or when its "state" is not "true" (ignoring case; a missing state counts as false).
     * The entry holds a JSON object of strings, so {"state":"true","threshold":"80"} yields 80. A
     * missing or non-numeric threshold with state true throws NumberFormatException.
     */
    private  int queryBandwidthUsageThreshold() throws ServiceException {
        Map<String, String> attrMap = userDefinedAttrDao.getUserDefinedAttr("kpiStatistics");
        if(MapUtils.isEmpty(attrMap)){
            return -1;
        }
        String attrValue = attrMap.get("bandwidthUsage_warningThreshold");
        if(StringUtils.isBlank(attrValue)){
            return -1;
        }
        Map<String,String> valueMap = JsonUtil.fromJson(attrValue, new TypeReference<Map<String,String>>(){});
        boolean enable = Boolean.parseBoolean(valueMap.get("state"));
        if(!enable){
            return -1;
        }
        return Integer.parseInt(valueMap.get("threshold"));
    }
}
