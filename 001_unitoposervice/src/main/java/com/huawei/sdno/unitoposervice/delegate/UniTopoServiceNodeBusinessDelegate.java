package com.huawei.sdno.unitoposervice.delegate;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.sdno.unitoposervice.model.ActionInfo;
import com.huawei.sdno.unitoposervice.model.BaseInfo;
import com.huawei.sdno.unitoposervice.model.CreateNodeResultVo;
import com.huawei.sdno.unitoposervice.model.NeMo;
import com.huawei.sdno.unitoposervice.model.NeProductNameUnderFdMO;
import com.huawei.sdno.unitoposervice.model.NodeForCreateVo;
import com.huawei.sdno.unitoposervice.model.QueryCondition;
import com.huawei.sdno.unitoposervice.model.RelationQueryCondition;
import com.huawei.sdno.unitoposervice.model.TopoNodeChildsVos;
import com.huawei.sdno.unitoposervice.model.TopoNodeCoordinates;
import com.huawei.sdno.unitoposervice.model.TopoNodeMO;
import com.huawei.sdno.unitoposervice.model.TopoNodeParentsVos;

import java.util.List;

/**
 * Contract for topology object editing across NE, site, card, subcard, link and interface types:
 * create, copy, modify, move, query, save coordinates and delete.
 */
public interface UniTopoServiceNodeBusinessDelegate {

    /**
     * 创建对象（NE/SITE/Card/SubCard/Link/Interface）
     *
     * @param context  http上下文
     * @param viewType  视图类型
     * @param nodeForCreateVo  创建对象的数据结构
     *
     */
    CreateNodeResultVo createNode(HttpContext context, String viewType,NodeForCreateVo nodeForCreateVo) throws ServiceException;

    /**
     * 批量复制对象（NE/SITE/Card/SubCard/Link/Interface）
     *
     * @param context  http上下文
     * @param actionInfo  Id的数组，type不适用于此接口
     *
     */
    void duplicateNodes(HttpContext context, ActionInfo actionInfo) throws ServiceException;

    /**
     * 集中修改对象（NE/SITE/Card/SubCard/Link/Interface）
     *
     * @param context  http上下文
     * @param baseInfo  访问siteCollect命名为sites，其他为各类型单数
     *
     */
    void modifyNode(HttpContext context, BaseInfo baseInfo) throws ServiceException;

    /**
     * 集中移动对象（NE/SITE/Card/SubCard/Link/Interface）
     *
     * @param context  http上下文
     * @param actionInfo  nodes：id的数组，type必须都是相同类型；sourceId：isNode为是，则值取sourceId（start）；isNode为否，则值取sourceParentId.
     *
     */
    void moveNodes(HttpContext context, ActionInfo actionInfo) throws ServiceException;

    /**
     * 拓扑修改页面打开接口（NE/SITE/Card/SubCard/Link/Interface）
     *
     * @param context  http上下文
     * @param queryCondition  请求体中包含id、type等内容的结构体
     *
     */
    TopoNodeMO queryNodes(HttpContext context, QueryCondition queryCondition) throws ServiceException;

    /**
     * 获取网元详细信息
     *
     * @param context  http上下文
     * @param id  网元id
     *
     */
    List<NeMo> getNodeDetail(HttpContext context, String id) throws ServiceException;

    /**
     * 保存拓扑图中节点坐标
     *
     * @param context  http上下文
     * @param topoNodeCoordinates  网元坐标
     *
     */
    void saveNodes(HttpContext context, TopoNodeCoordinates topoNodeCoordinates)
        throws ServiceException;

    /**
     * 向下查询节点
     *
     * @param context  http上下文
     * @param queryCondition  RelationQueryCondition 中包含各层需要请求的节点id和type
     *
     */
    TopoNodeChildsVos queryNodeChilds(HttpContext context, RelationQueryCondition queryCondition)
        throws ServiceException;

    /**
     * 批量创建对象（NE/SITE/Card/SubCard/Port）
     *
     * @param context  http上下文
     * @param viewType 视图类型
     * @param nodeForCreateVosList 创建对象的数据结构
     *
     */
    List<CreateNodeResultVo> createNodes(HttpContext context,String viewType,
        List<NodeForCreateVo> nodeForCreateVosList) throws ServiceException;

    /**
     * 打开拓扑创建页面向上查询视图
     *
     * @param context  http上下文
     * @param resIds 资源id列表（逗号分隔）
     * @param nodeTypes 节点类型
     * @param domainId 域id
     * @param viewType 视图类型
     *
     */
    TopoNodeParentsVos queryNodeParents(HttpContext context, String resIds, String nodeTypes, String domainId,
                                        String viewType) throws ServiceException;

    /**
     * 拓扑中校验域下是否存在站点
     *
     * @param context  http上下文
     * @param domainId 域id

     *
     */
    Boolean checkSiteInDomain(HttpContext context, String domainId) throws ServiceException;

    /**
     * 根据域ID获取网元类型列表
     *
     * @param context  http上下文
     * @param domainId 域id
     * @param maxBandwidthFlag 最大带宽标记

     *
     */
    NeProductNameUnderFdMO getProductNameListByFdId(HttpContext context, String domainId, Boolean maxBandwidthFlag) throws ServiceException;


    /**
     * 删除网元
     *
     * @param context  http上下文
     * @param nodeId 拓扑节点id
     * @param viewType 视图类型

     *
     */
    void deleteNode(HttpContext context, String nodeId, String viewType) throws ServiceException;

}
