/*
 * Stores, reads and deletes network element coordinates that belong to a site, fetching the
 * coordinate mapper on each call. Writes go through the base class's insertOrUpdate, with a
 * callback that passes the items it is handed to the mapper. Reads and deletes wrap one mapper
 * call in handleWithException.
 */
package com.huawei.sdno.unitoposervice.dao.v2.daos.view;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.sdno.unitoposervice.dao.v2.daos.base.UniTopoAbstractDao;
import com.huawei.sdno.unitoposervice.dao.v2.mapper.UniTopoSiteNeCoordinateMapper;
import com.huawei.sdno.unitoposervice.dao.v2.model.UniTopoSiteCoornidateNePO;

import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.stereotype.Component;

@Component
public class UniTopoSiteNeOuterCoordinateDao extends UniTopoAbstractDao<UniTopoSiteCoornidateNePO> {
    /**
     * The list is passed on exactly as given: nothing here removes duplicates or assigns IDs.
     */
    public void insertOrUpdate(List<UniTopoSiteCoornidateNePO> uniTopoSiteCoornidateNePOList) throws ServiceException {
        UniTopoSiteNeCoordinateMapper mapper = super.getMapper(UniTopoSiteNeCoordinateMapper.class);
        super.insertOrUpdate(uniTopoSiteCoornidateNePOList, (List<UniTopoSiteCoornidateNePO> dbItems) -> mapper
            .insertOrUpdate(dbItems));
    }

    public List<UniTopoSiteCoornidateNePO> queryCoordinatesBySiteId(String siteId) throws ServiceException {
        return handleWithException(
            () -> getMapper(UniTopoSiteNeCoordinateMapper.class).queryCoordinatesBySiteId(siteId));
    }

    public void deleteCoordinates(List<String> neIds, String siteId) throws ServiceException {
        // Returns without touching the database when neIds is null or empty.
        if (CollectionUtils.isEmpty(neIds)) {
            return;
        }
        handleWithException(() -> {
            getMapper(UniTopoSiteNeCoordinateMapper.class).deleteCoordinates(neIds, siteId);
        });
    }

    public void deleteInnerCoordinatesBySiteId(String siteId) throws ServiceException {
        handleWithException(() -> {
            getMapper(UniTopoSiteNeCoordinateMapper.class).deleteCoordinatesBySiteId(siteId);
        });
    }
}
