package com.huawei.sdno.unitoposervice.dao.v2.mapper;

import com.huawei.sdno.unitoposervice.dao.v2.model.UniTopoNodeBorderPO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * Topology node border policy interface
 */
public interface UniTopoNodeBorderMapper {
    /**
     * Query border policy
     *
     * @param resIds List of resource IDs
     * @return List of border policies
     */
    List<UniTopoNodeBorderPO> query(@Param("resIds") List<String> resIds);

    /**
     * Delete border policy
     *
     * @param resIds List of resource IDs
     */
    void delete(@Param("resIds") List<String> resIds);

    /**
     * Bulk update border policy
     *
     * @param list List of border policy entities
     */
    void insertOrUpdate(@Param("list") List<UniTopoNodeBorderPO> list);

    /**
     * Query border policy total
     *
     * @return Total
     */
    long count();

    /**
     * Update boundary policies
     *
     * @param list List of border policy entities
     */
    void update (List<UniTopoNodeBorderPO> list);
}
