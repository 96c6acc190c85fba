package com.huawei.sdno.unitoposervice.dao.v2.mapper;

import com.huawei.sdno.unitoposervice.dao.v2.model.UniTopoSiteCoornidateNePO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * Coordinate operation interface
 */
public interface UniTopoSiteNeCoordinateMapper {
    /**
     * query site ne information
     *
     * @param siteId machine room ID
     * @return List of Network Element Coordinates
     */
    List<UniTopoSiteCoornidateNePO> queryCoordinatesBySiteId(@Param("siteId") String siteId);

    /**
     * Batch Operation Coordinates
     *
     * @param list Coordinate List
     */
    void insertOrUpdate(@Param("list") List<UniTopoSiteCoornidateNePO> list);

    /**
     * delete site ne coordinates
     *
     * @param ids List of ne ids
     * @param siteId machine room id
     */
    void deleteCoordinates(@Param("ids") List<String> ids, @Param("siteId") String siteId);

    /**
     * Delete NE based on machine room ID
     *
     * @param siteId machine room id
     */
    void deleteCoordinatesBySiteId(@Param("siteId") String siteId);
}
