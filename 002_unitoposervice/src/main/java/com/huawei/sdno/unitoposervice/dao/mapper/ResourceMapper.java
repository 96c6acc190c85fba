package com.huawei.sdno.unitoposervice.dao.mapper;

import com.huawei.sdno.unitoposervice.dao.model.LinkSliceResultDo;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;

/**
 * 数据库中资源的Mapper
 *
 */
public interface ResourceMapper {

    /**
     * 将数据插入到资源表中, 会更新已存在的数据
     *
     * @param nodes 需要插入到数据库中的资源列表
     * @param <T> 需要插入到数据库中的资源列表的对象类型
     * @throws SQLException sql操作失败时抛出的异常
     */
    <T> void insertOrUpdate(List<T> nodes) throws SQLException;

    /**
     * 插入链路资源
     *
     * @param linkSliceList linkSliceList
     */
    void insertLinkSliceIdList(List<LinkSliceResultDo> linkSliceList);

    /**
     * 更新链路资源
     *
     * @param nodes nodes
     * @throws SQLException sql操作失败时抛出的异常
     */
    void updateLinkSliceIdList(List<Map<String, Object>> nodes)
            throws SQLException;

    /**
     * 更新资源
     *
     * @param resList resList
     * @throws SQLException sql操作失败时抛出的异常
     */
    void update(List<Map<String, Object>> resList)
            throws SQLException;

    /**
     * 根据resId删除数据库中的资源
     *
     * @param nodes 需要删除的资源列表
     * @throws SQLException sql操作失败时抛出的异常
     */
    void deleteByResId(List<Map<String, Object>> nodes)
            throws SQLException;

    /**
     * 根据syncTaskId删除数据库中的资源
     *
     * @param syncTaskId 同步任务ID
     * @throws SQLException sql操作失败时抛出的异常
     */
    void deleteBySyncTaskId(String syncTaskId)
            throws SQLException;

    /**
     * 获取资源的数量
     *
     * @return 资源数量
     * @throws SQLException sql操作失败时抛出的异常
     */
    int count() throws SQLException;


}
