package com.huawei.sdno.unitoposervice.dao.mapper;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;

/**
 * 指标数据的数据库操作
 */
public interface MetricDataMapper {

    /**
     * 从指定表中查询资源的指定列数据
     *
     * @param tableName 表名
     * @param columns 列名列表
     * @param resIds 资源id列表
     * @return 数据行列表
     * @throws SQLException sql操作失败时抛出的异常
     */
    List<Map<String, Object>> getData(
            @Param("tableName") String tableName,
            @Param("columns") List<String> columns,
            @Param("resIds") List<String> resIds)
            throws SQLException;
}
