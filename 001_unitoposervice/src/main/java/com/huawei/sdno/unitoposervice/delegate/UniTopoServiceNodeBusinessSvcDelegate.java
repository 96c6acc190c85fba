package com.huawei.sdno.unitoposervice.delegate;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.sdno.unitoposervice.model.ChildNodes;
import com.huawei.sdno.unitoposervice.model.CreateNodeResultVo;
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
 * Service-side node contract; its parent query takes a ChildNodes tree, where the business
 * interface takes separate resource id, node type, domain id and view type strings.
 */
public interface UniTopoServiceNodeBusinessSvcDelegate {
    /**
     * 拓扑修改页面打开接口（NE/SITE/Card/SubCard/Link/Interface）
     *
     * @param context  http上下文
     * @param queryCondition  请求体中包含id、type等内容的结构体
     * @return 节点信息
     */
    TopoNodeMO queryNodes(HttpContext context, QueryCondition queryCondition) throws ServiceException;

    /**
     * 保存拓扑图中节点坐标
     *
     * @param context  http上下文
     * @param topoNodeCoordinates  网元坐标
     */
    void saveNodesSvc(HttpContext context, TopoNodeCoordinates topoNodeCoordinates)
        throws ServiceException;

    /**
     * 向下查询节点
     *
     * @param context  http上下文
     * @param queryCondition  RelationQueryCondition  中包含各层需要请求的节点id和type
     * @return 返回向下查询的子节点
     */
    TopoNodeChildsVos queryNodeChilds(HttpContext context, RelationQueryCondition queryCondition)
        throws ServiceException;

    /**
     * 批量创建对象（NE/SITE/Card/SubCard/Port）
     *
     * @param context  http上下文
     * @param viewType 视图类型
     * @param nodeForCreateVosList NodeForCreateVo 创建对象的数据结构
     * @return 批量创建节点结果
     */
    List<CreateNodeResultVo> createNodes(HttpContext context,String viewType,
                                         List<NodeForCreateVo> nodeForCreateVosList) throws ServiceException;


    /**
     * 打开拓扑创建页面向上查询视图
     * @param context  http上下文
     * @param childNodes 父节点树
     * @return 返回上级节点的子节点
     */
    TopoNodeParentsVos queryNodeParents(HttpContext context, ChildNodes childNodes) throws ServiceException;


    /**
     * 根据域ID获取网元类型列表
     *
     * @param context  http上下文
     * @param domainId 域id
     * @param maxBandwidthFlag 最大带宽标记

     *
     */
    NeProductNameUnderFdMO getProductNameListByFdId(HttpContext context, String domainId, Boolean maxBandwidthFlag) throws ServiceException;
}
