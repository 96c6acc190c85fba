package com.huawei.sdno.unitoposervice.dao.mapper;

import com.huawei.sdno.unitoposervice.dao.model.GisInfoDo;

import java.sql.SQLException;

import org.apache.ibatis.annotations.Param;

/**
 * GIS信息的数据库操作
 *
 */
public interface GisInfoMapper extends ResourceMapper {

    /**
     * 根据GIS信息类型(GIS, ACTIVATE, INACTIVATE), 获取对应GIS信息
     *
     * @param type GIS信息类型
     * @return GisInfoDo
     * @throws SQLException sql操作失败时抛出的异常
     */
    GisInfoDo getGisInfoByType(@Param("type") String type) throws SQLException;

    /**
     * 根据GIS信息的类型, 删除对应的GIS信息
     *
     * @param type GIS信息类型
     * @throws SQLException sql操作失败时抛出的异常
     */
    void deleteGisInfoByType(@Param("type") String type) throws SQLException;

}
