package com.huawei.sdno.unitoposervice.delegate;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.sdno.unitoposervice.model.SiteCreateResultVo;
import com.huawei.sdno.unitoposervice.model.SiteCreateVo;
import com.huawei.sdno.unitoposervice.model.SiteNeQueryResultMo;
import com.huawei.sdno.unitoposervice.model.SiteQueryCondition;
import com.huawei.sdno.unitoposervice.model.SiteQueryResultMo;
import com.huawei.sdno.unitoposervice.model.SiteStatisticsMo;
import com.huawei.sdno.unitoposervice.model.SiteUpdateVo;

/**
 * 站点业务归属委托接口
 */
public interface UniTopoServiceSiteBusinessSvcDelegate {
    /**
     * 创建站点
     *
     * @param context httpcontext对象
     * @param isSingleNeSite 是否单网元站点
     * @param siteCreateVo 创建入参信息
     * @return 创建出参
     * @throws ServiceException 异常信息
     */
    SiteCreateResultVo createSite(HttpContext context, Boolean isSingleNeSite, SiteCreateVo siteCreateVo) throws ServiceException;

    /**
     * 查询站点
     *
     * @param context httpcontext对象
     * @param siteQueryCondition 查询条件
     * @return 查询出参
     * @throws ServiceException 异常信息
     */
    SiteQueryResultMo querySites(HttpContext context, SiteQueryCondition siteQueryCondition) throws ServiceException;

    /**
     * 查询站点下NE列表
     *
     * @param context httpcontext对象
     * @param siteQueryCondition 查询条件
     * @return 查询出参
     * @throws ServiceException 异常
     */
    SiteNeQueryResultMo querySiteNes(HttpContext context, SiteQueryCondition siteQueryCondition) throws ServiceException;

    /**
     * 获取站点统计信息
     *
     * @param context httpcontext对象
     * @return 查询出参
     * @throws ServiceException 异常
     */
    SiteStatisticsMo queryStatistics(HttpContext context) throws ServiceException;

    /**
     * 更新站点信息接口
     *
     * @param context httpcontext
     * @param siteId 站点ID
     * @param siteUpdateVo 请求体
     * @throws ServiceException 异常信息
     */
    void modifySite(HttpContext context, String siteId, SiteUpdateVo siteUpdateVo) throws ServiceException;
}
