/*
 * MyBatis mapper with a single bulk upsert of UniTopoInvSiteNePO rows bound as list.
 */
package com.huawei.sdno.unitoposervice.dao.v2.mapper;

import com.huawei.sdno.unitoposervice.dao.v2.model.dataplane.UniTopoInvSiteNePO;

import java.sql.SQLException;
import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface UniTopoInvSiteNeMapper {
    void insertOrUpdate(@Param("list") List<UniTopoInvSiteNePO> list) throws SQLException;
}
