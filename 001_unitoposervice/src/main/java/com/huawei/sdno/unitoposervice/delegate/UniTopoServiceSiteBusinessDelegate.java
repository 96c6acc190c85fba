package com.huawei.sdno.unitoposervice.delegate;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;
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

import java.util.List;

/**
 * Contract for site management: create, import, query, modify and delete sites, change which
 * network elements a site holds, and read or save the boundary positions where nodes inside a site
 * connect.
 */
public interface UniTopoServiceSiteBusinessDelegate {
    /**
     * 创建站点
     * @param context        上下文
     * @param isSingleNeSite 是否单网元站点
     * @param siteCreateVo   创建站点数据
     * @return 创建站点结果
     * @throws ServiceException ServiceException
     */
    SiteCreateResultVo createSite(HttpContext context, Boolean isSingleNeSite, SiteCreateVo siteCreateVo)
        throws ServiceException;

    /**
     * 导入一个站点表格文件内容
     * @param context        上下文
     *
     * @return 站点表格文件内容列表
     */
    SiteBatchImportResultVo importSite(HttpContext context)
        throws ServiceException;

    /**
     * 拓扑规划获取多个站点的信息
     * @param context        上下文
     * @param siteQueryCondition   查询站点条件
     * @return 站点查询结果
     * @throws ServiceException ServiceException
     */
    SiteQueryResultMo querySites(HttpContext context, SiteQueryCondition siteQueryCondition) throws ServiceException;

    /**
     * 查询网元
     * @param context        上下文
     * @param queryCondition 查询条件
     * @return 网元查询结果
     * @throws ServiceException ServiceException
     */
    SiteNeQueryResultMo queryNes(HttpContext context, BaseQueryCondition queryCondition) throws ServiceException;

    /**
     * 拓扑规划获取单个站点的信息
     * @param context        上下文
     * @param siteId   查询站点id
     * @return 站点查询结果
     * @throws ServiceException ServiceException
     */
    SiteVo getSite(HttpContext context, String siteId) throws ServiceException;

    /**
     * 修改站点
     * @param context        上下文
     * @param siteId   修改站点id
     * @param siteUpdateVo   修改站点数据
     * @throws ServiceException ServiceException
     */
    void modifySite(HttpContext context, String siteId, SiteUpdateVo siteUpdateVo) throws ServiceException;


    /**
     * 删除站点
     * @param context        上下文
     * @param siteId   删除站点id
     * @throws ServiceException ServiceException
     */
    void deleteSite(HttpContext context, String siteId) throws ServiceException;

    /**
     * 添加网元到站点
     * @param context        上下文
     * @param siteId   站点id
     * @param idList   网元id
     * @throws ServiceException ServiceException
     */
    void addNes(HttpContext context, String siteId, List<String> idList) throws ServiceException;

    /**
     * 从站点移除网元
     * @param context        上下文
     * @param siteId   站点id
     * @param neIds   网元id列表
     * @throws ServiceException ServiceException
     */
    void removeNes(HttpContext context, String siteId, List<String> neIds) throws ServiceException;

    /**
     * 获取局内节点彼此相连的边界位置
     * @param context        上下文
     * @param siteId   站点id
     * @return 边界位置
     * @throws ServiceException ServiceException
     */
    SiteNeQueryResultMo getInnerCoordinates(HttpContext context, String siteId) throws ServiceException;

    /**
     * 更新局内节点彼此相连的边界位置
     * @param context        上下文
     * @param siteId   站点id
     * @param siteNeVos   边界位置
     * @throws ServiceException ServiceException
     */
    void saveInnerCoordinates(HttpContext context, String siteId, List<SiteNeVo> siteNeVos) throws ServiceException;
}
