/*
 * Handles site operations by handing each request to a dedicated business bean, adding only log
 * and user context. Create, modify, delete, NE add/remove and coordinate saves first build a
 * SiteInfoForLog and pass it along with the data. NE add and remove turn the caller's user id into
 * user group ids before the call. Delete, NE add and NE remove flag the NETWORK view for sync only
 * after the business call returns. Queries pass the condition or id straight through.
 */
package com.huawei.sdno.unitoposervice.impl;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.netmatrix.unicbb.util.thread.context.ThreadContext;
import com.huawei.sdno.unitoposervice.business.v2.model.TopoViewEnum;
import com.huawei.sdno.unitoposervice.business.v2.services.netrelation.NetRelationBusiness;
import com.huawei.sdno.unitoposervice.business.v2.toposite.TopoSiteBuildBusiness;
import com.huawei.sdno.unitoposervice.business.v2.toposite.TopoSiteCoordinateModifyBusiness;
import com.huawei.sdno.unitoposervice.business.v2.toposite.TopoSiteImportService;
import com.huawei.sdno.unitoposervice.business.v2.toposite.TopoSiteModifyBusiness;
import com.huawei.sdno.unitoposervice.business.v2.toposite.TopoSiteNeAddBusiness;
import com.huawei.sdno.unitoposervice.business.v2.toposite.TopoSiteNeQueryBusiness;
import com.huawei.sdno.unitoposervice.business.v2.toposite.TopoSiteNeRemoveBusiness;
import com.huawei.sdno.unitoposervice.business.v2.toposite.TopoSiteQueryBusiness;
import com.huawei.sdno.unitoposervice.business.v2.toposite.TopoSiteRemoveBusiness;
import com.huawei.sdno.unitoposervice.delegate.UniTopoServiceSiteBusinessDelegate;
import com.huawei.sdno.unitoposervice.model.BaseQueryCondition;
import com.huawei.sdno.unitoposervice.model.SiteBatchImportResultVo;
import com.huawei.sdno.unitoposervice.model.SiteCreateResultVo;
import com.huawei.sdno.unitoposervice.model.SiteCreateVo;
import com.huawei.sdno.unitoposervice.model.SiteNeQueryResultMo;
import com.huawei.sdno.unitoposervice.model.SiteNeVo;
import com.huawei.sdno.unitoposervice.model.SiteQueryCondition;
import com.huawei.sdno.unitoposervice.model.SiteQueryResultMo;
import com.huawei.sdno.unitoposervice.model.SiteUpdateVo;
import com.huawei.sdno.unitoposervice.model.SiteVo;
import com.huawei.sdno.unitoposervice.securitylog.model.SiteInfoForLog;
import com.huawei.sdno.unitoposervice.util.CommonUtil;
import com.huawei.sdno.unitoposervice.util.UserGroup;

import java.util.List;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class UniTopoServiceSiteBusinessDelegateImpl implements UniTopoServiceSiteBusinessDelegate {
    @Autowired
    private TopoSiteBuildBusiness topoSiteBuildBusiness;

    @Autowired
    private TopoSiteModifyBusiness topoSiteModifyBusiness;

    @Autowired
    private TopoSiteCoordinateModifyBusiness topoSiteCoordinateModifyBusiness;

    /**
     * Used only by deleteSite.
     */
    @Autowired
    private TopoSiteRemoveBusiness topoSiteRomoveBusiness;

    @Autowired
    private TopoSiteNeRemoveBusiness topoSiteNeRemoveBusiness;

    @Autowired
    private TopoSiteQueryBusiness topoSiteQueryBusiness;

    @Autowired
    private TopoSiteNeQueryBusiness topoSiteNeQueryBusiness;

    @Autowired
    private TopoSiteImportService topoSiteImportService;

    @Autowired
    private TopoSiteNeAddBusiness topoSiteNeAddBusiness;

    /**
     * Used only to mark the NETWORK view as needing sync after a delete, add or remove call has
     * returned. Create, modify, import, queries and coordinate saves do not touch it.
     */
    @Autowired
    private NetRelationBusiness netRelationBusiness;

    /**
     * The log object is built from the request body before the business call, so it holds the
     * requested values. isSingleNeSite is a Boolean and is passed on unchanged, even if it is
     * null.
     */
    @Override
    public SiteCreateResultVo createSite(HttpContext context, Boolean isSingleNeSite,
            SiteCreateVo site) throws ServiceException {
        // 生成日志对象，交由topoBusiness处理
        SiteInfoForLog siteInfoForLog = new SiteInfoForLog(site);
        return topoSiteBuildBusiness.createSite(context, isSingleNeSite, site, siteInfoForLog);
    }

    /**
     * Only the HTTP context is passed, so the import service reads everything it needs from that
     * context.
     */
    public SiteBatchImportResultVo importSite(HttpContext context) throws ServiceException {
        return topoSiteImportService.importSite(context);
    }

    /**
     * The context is ignored here, so no user or group scoping is applied at this layer, unlike
     * queryNes and the NE add and remove methods.
     */
    public SiteQueryResultMo querySites(HttpContext context, SiteQueryCondition condition)
            throws ServiceException {
        return topoSiteQueryBusiness.querySites(condition);
    }

    public SiteVo getSite(HttpContext context, String siteId) throws ServiceException {
        return topoSiteQueryBusiness.getSite(siteId);
    }

    @Override
    public void modifySite(HttpContext context, String siteId, SiteUpdateVo site)
            throws ServiceException {
        // 生成日志专用对象，交由topoBusiness处理
        SiteInfoForLog siteInfoForLog = new SiteInfoForLog(site);
        topoSiteModifyBusiness.modifySite(context, siteId, site, siteInfoForLog);
    }

    /**
     * The site name is looked up by id before the removal call. This way the log object carries a
     * readable name and not just the id.
     */
    public void deleteSite(HttpContext context, String siteId) throws ServiceException {
        // 查询站点名称
        String siteName = SiteInfoForLog.getSiteNameById(siteId);
        // 将查询到的站点名称封装到siteInfoForLog的name属性
        SiteInfoForLog siteInfoForLog = new SiteInfoForLog();
        siteInfoForLog.setName(siteName);
        topoSiteRomoveBusiness.deleteSite(context, siteId, siteInfoForLog);
        // Runs only if the removal returned without throwing. A failed delete leaves the sync flag
        // unset.
        netRelationBusiness.setNeedSync(TopoViewEnum.NETWORK);
    }

    /**
     * The user id from the request is expanded to that user's group ids. These are passed with the
     * NE ids so the add business can apply group scope.
     */
    public void addNes(HttpContext context, String siteId, List<String> neIds)
            throws ServiceException {
        String userId = CommonUtil.getUserId(context);
        List<String> userGroupIds = UserGroup.getUserGroupIds(userId);
        // 构建日志输出的结构化数据，用以展示本次操作涉及的站点和NE信息
        SiteInfoForLog siteInfoForLog = SiteInfoForLog.buildSiteInfoForLog(siteId, neIds);
        topoSiteNeAddBusiness.addNes(context, siteId, neIds, userGroupIds, siteInfoForLog);
        // Set only after the add succeeds, because the site's NE membership has changed.
        netRelationBusiness.setNeedSync(TopoViewEnum.NETWORK);
    }

    /**
     * Mirrors addNes: the same user-group lookup and log construction are done before the removal,
     * and the NETWORK sync flag is set afterwards.
     */
    public void removeNes(HttpContext context, String siteId, List<String> neIds)
            throws ServiceException {
        String userId = CommonUtil.getUserId(context);
        List<String> userGroupIds = UserGroup.getUserGroupIds(userId);
        // 构建日志输出的结构化数据，用以展示本次操作涉及的站点和NE信息
        SiteInfoForLog siteInfoForLog = SiteInfoForLog.buildSiteInfoForLog(siteId, neIds);
        topoSiteNeRemoveBusiness.removeNes(context, siteId, neIds, userGroupIds, siteInfoForLog);
        netRelationBusiness.setNeedSync(TopoViewEnum.NETWORK);
    }

    public SiteNeQueryResultMo queryNes(HttpContext context, BaseQueryCondition condition)
            throws ServiceException {
        String userId = CommonUtil.getUserId(context);
        // The caller's user id is stored in the thread context under "user-id" before the query.
        // The query call takes only the condition, so this stored id is the way the caller's
        // identity reaches code running on this thread.
        ThreadContext.setExtAttr("user-id", userId);
        return topoSiteNeQueryBusiness.queryNes(condition);
    }

    public SiteNeQueryResultMo getInnerCoordinates(HttpContext context, String siteId)
            throws ServiceException {
        return topoSiteNeQueryBusiness.getInnerCoordinates(siteId);
    }

    public void saveInnerCoordinates(HttpContext context, String siteId,
            List<SiteNeVo> coordinates) throws ServiceException {
        // 构建日志打印信息，从坐标列表中提取网元ID
        List<String> neIds = coordinates.stream().map(SiteNeVo::getId)
                .collect(Collectors.toList());
        SiteInfoForLog siteInfoForLog = SiteInfoForLog.buildSiteInfoForLog(siteId, neIds);
        // The HTTP context is not passed on, so the coordinate business gets only the site id, the
        // coordinates and the log object.
        topoSiteCoordinateModifyBusiness.saveInnerCoordinates(siteId, coordinates, siteInfoForLog);
    }

}
