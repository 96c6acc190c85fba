package com.huawei.sdno.unitoposervice.dao.mapper;

import com.huawei.sdno.unitoposervice.dao.model.UserDefinedDO;

import java.sql.SQLException;
import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 用户自定义属性的数据库操作
 */
public interface UserDefinedAttrMapper {
    /**
     * 根据类别获取用户自定义属性
     *
     * @param category 类别
     * @return 用户自定义属性列表
     * @throws SQLException sql操作失败时抛出的异常
     */
    List<UserDefinedDO> getUserDefinedAttr(@Param("category") String category)
            throws SQLException;

    /**
     * 保存用户自定义属性
     *
     * @param userDataList 用户自定义属性列表
     * @throws SQLException sql操作失败时抛出的异常
     */
    void saveUserDefinedAttr(
            @Param("userDataList") List<UserDefinedDO> userDataList)
            throws SQLException;
}
