package com.huawei.sdno.unitoposervice.delegate;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.sdno.unitoposervice.model.ResCoordinates;
import com.huawei.sdno.unitoposervice.model.ResIds;

/**
 * Contract for coordinate records: modify and create take the resource object type and a batch,
 * delete takes the node type plus an id list.
 */
public interface UniTopoServiceCoordinateDelegate {
    /**
     * 根据资源对象类型以及资源对象ID进行坐标的修改
     *
     * @param context              env
     * @param resource_object_type 资源对象类型
     * @param resCoordinates       修改信息
     */
    void modifyCoordinates(HttpContext context, String resource_object_type,
                           ResCoordinates resCoordinates)
        throws ServiceException;

    /**
     * 根据资源对象类型以及资源对象ID进行坐标的新增
     *
     * @param context              env
     * @param resource_object_type 资源对象类型
     * @param resCoordinates       新增信息
     */
    void createCoordinate(HttpContext context, String resource_object_type,
                          ResCoordinates resCoordinates)
        throws ServiceException;

    /**
     * 根据资源对象ID进行坐标的删除
     *
     * @param context            env
     * @param nodeType           节点类型
     * @param resIds             资源对象ID列表
     */
    void deleteCoordinates(HttpContext context, String nodeType,
                           ResIds resIds)
        throws ServiceException;

    /**
     * 处理未知对象
     *
     * @param context env
     */
    void processUnkownObj(HttpContext context)
        throws ServiceException;
}
