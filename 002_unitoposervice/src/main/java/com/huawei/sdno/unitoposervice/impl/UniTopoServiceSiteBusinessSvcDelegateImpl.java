/*
 * Serves the service-facing site interface. Site and NE queries and statistics go straight to the
 * query business beans. Create and modify are forwarded to UniTopoServiceSiteBusinessDelegate, so
 * they follow the same path as the other delegate, including construction of the log object. Only
 * querySiteNes scopes results by the caller's user groups.
 */
package com.huawei.sdno.unitoposervice.impl;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.sdno.unitoposervice.business.v2.toposite.TopoSiteNeQueryBusiness;
import com.huawei.sdno.unitoposervice.business.v2.toposite.TopoSiteQueryBusiness;
import com.huawei.sdno.unitoposervice.delegate.UniTopoServiceSiteBusinessDelegate;
import com.huawei.sdno.unitoposervice.delegate.UniTopoServiceSiteBusinessSvcDelegate;
import com.huawei.sdno.unitoposervice.model.SiteCreateResultVo;
import com.huawei.sdno.unitoposervice.model.SiteCreateVo;
import com.huawei.sdno.unitoposervice.model.SiteNeQueryResultMo;
import com.huawei.sdno.unitoposervice.model.SiteQueryCondition;
import com.huawei.sdno.unitoposervice.model.SiteQueryResultMo;
import com.huawei.sdno.unitoposervice.model.SiteStatisticsMo;
import com.huawei.sdno.unitoposervice.model.SiteUpdateVo;
import com.huawei.sdno.unitoposervice.util.CommonUtil;
import com.huawei.sdno.unitoposervice.util.UserGroup;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class UniTopoServiceSiteBusinessSvcDelegateImpl implements UniTopoServiceSiteBusinessSvcDelegate {

    @Autowired
    private TopoSiteQueryBusiness topoSiteQueryBusiness;

    @Autowired
    private TopoSiteNeQueryBusiness topoSiteNeQueryBusiness;

    /**
     * Create and modify go through this delegate rather than the business beans, so its log-object
     * setup is reused instead of repeated here.
     */
    @Autowired
    private UniTopoServiceSiteBusinessDelegate siteBusinessDelegate;

    public SiteQueryResultMo querySites(HttpContext context, SiteQueryCondition condition)
            throws ServiceException {
        return topoSiteQueryBusiness.querySites(condition);
    }

    /**
     * The user id is resolved from the request and mapped to group ids. These ids are passed with
     * the condition so the NE query can filter by the caller's groups.
     */
    public SiteNeQueryResultMo querySiteNes(HttpContext context, SiteQueryCondition condition)
            throws ServiceException {
        String userId = CommonUtil.getUserId(context);
        List<String> userGroupIds = UserGroup.getUserGroupIds(userId);
        return topoSiteNeQueryBusiness.querySiteNes(userGroupIds, condition);
    }

    /**
     * Unlike querySites, the whole context is passed to the statistics query.
     */
    public SiteStatisticsMo queryStatistics(HttpContext context) throws ServiceException {
        return topoSiteQueryBusiness.queryStatistics(context);
    }

    public SiteCreateResultVo createSite(HttpContext context, Boolean isSingleNeSite,
            SiteCreateVo site) throws ServiceException {
        // The other delegate builds the SiteInfoForLog and calls the build business.
        return siteBusinessDelegate.createSite(context, isSingleNeSite, site);
    }

    public void modifySite(HttpContext context, String siteId, SiteUpdateVo site)
            throws ServiceException {
        siteBusinessDelegate.modifySite(context, siteId, site);
    }

}
