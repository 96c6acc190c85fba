/*
 * Reads, saves and deletes map settings keyed by a type string through GisInfoMapper. Saving uses
 * AbstractInventoryDao's batched insertOrUpdate. Reads and deletes each run a single mapper call
 * and turn database errors into DBOperException or DBConnException. Each method fetches its mapper
 * per call, and the class holds no state.
 */
package com.huawei.sdno.unitoposervice.dao.daos;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.sdno.unitoposervice.dao.mapper.GisInfoMapper;
import com.huawei.sdno.unitoposervice.dao.model.GisInfoDo;
import com.huawei.sdno.unitoposervice.errorcode.ExceptionErrorCode;
import com.huawei.sdno.unitoposervice.exception.DBConnException;
import com.huawei.sdno.unitoposervice.exception.DBOperException;

import java.sql.SQLException;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.dao.DataAccessException;
import org.springframework.stereotype.Component;

/**
 * gis info dao
 */
@Component
public class GisInfoDao extends AbstractInventoryDao<GisInfoDo> {
    private static final Logger LOGGER = LoggerFactory.getLogger(GisInfoDao.class);

    @Override
    public void insertOrUpdate(List<GisInfoDo> items) throws ServiceException {
        // Goes through the 500-row batch helper, so null or empty items do nothing.
        insertOrUpdate(items, GisInfoMapper.class);
    }

    /**
     * get gis info
     *
     * @param type map type
     * @return gisInfoDO
     * @throws ServiceException exception
     */
    public GisInfoDo getGisInfoByType(String type) throws ServiceException {
        GisInfoDo gisInfo;
        try {
            GisInfoMapper gisInfoMapper = getMapper(GisInfoMapper.class);
            // The mapper result is returned as is; this method adds no check for a type with no
            // stored row.
            gisInfo = gisInfoMapper.getGisInfoByType(type);
        } catch (SQLException ex) {
            LOGGER.error("Error, get user defined attr catch an exception.", ex);
            throw new DBOperException(ExceptionErrorCode.DB_OPER_FAIL, "get user defined attr failed.");
        } catch (DataAccessException ex) {
            LOGGER.error("Error, connect to database catch an exception: {}.", ex.getMessage());
            throw new DBConnException(ExceptionErrorCode.DB_CONN_FAIL, "db connect failed.");
        }

        return gisInfo;
    }

    /**
     * Deletes by type with the same error translation as getGisInfoByType. Nothing is returned, so
     * a type that had no rows goes unreported.
     */
    public void deleteGisInfoByType(String type) throws ServiceException {
        try {
            GisInfoMapper gisInfoMapper = getMapper(GisInfoMapper.class);
            gisInfoMapper.deleteGisInfoByType(type);
        } catch (SQLException ex) {
            LOGGER.error("Error, get user defined attr catch an exception.", ex);
            throw new DBOperException(ExceptionErrorCode.DB_OPER_FAIL, "get user defined attr failed.");
        } catch (DataAccessException ex) {
            LOGGER.error("Error, connect to database catch an exception: {}.", ex.getMessage());
            throw new DBConnException(ExceptionErrorCode.DB_CONN_FAIL, "db connect failed.");
        }
    }
}
