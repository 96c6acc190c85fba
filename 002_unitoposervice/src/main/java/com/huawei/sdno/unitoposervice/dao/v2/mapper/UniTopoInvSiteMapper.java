/*
 * MyBatis mapper with a single bulk upsert of UniTopoInvSitePO rows bound as list.
 */
package com.huawei.sdno.unitoposervice.dao.v2.mapper;

import com.huawei.sdno.unitoposervice.dao.v2.model.dataplane.UniTopoInvSitePO;

import java.sql.SQLException;
import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface UniTopoInvSiteMapper {
    void insertOrUpdate(@Param("list") List<UniTopoInvSitePO> list) throws SQLException;
}
