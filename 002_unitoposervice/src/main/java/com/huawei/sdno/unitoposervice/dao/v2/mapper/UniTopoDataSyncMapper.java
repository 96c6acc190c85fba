package com.huawei.sdno.unitoposervice.dao.v2.mapper;

import org.apache.ibatis.annotations.Param;

/**
 * Base for mappers whose tables are copied between a source and a target table page by page.
 */
public interface UniTopoDataSyncMapper {
    /**
     * 拷贝数据到新的表
     *
     * @param srcTableName 源表名称
     * @param snkTableName 目标表名称
     * @param startIndex   查询起始位置
     * @param pageSize     查询数量
     * @return 插入数量
     */
    int copyValue(@Param("srcTableName") String srcTableName, @Param("snkTableName") String snkTableName,
        @Param("startIndex") long startIndex, @Param("pageSize") long pageSize);
}
