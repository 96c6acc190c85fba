package com.huawei.sdno.unitoposervice.delegate;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.sdno.unitoposervice.model.GisInfo;

/**
 * Contract for GIS map configurations: read one by type, update the current one, save a copy under
 * a new name, and delete one by name.
 */
public interface GisConfigServiceDelegate {
    /**
     * get gis config
     *
     * @param context HttpContext, http上下文
     * @param configType String, config type to query
     * @param updateAsDefault Boolean, update saved default to current
     * @return GisInfo, gis config
     */
    GisInfo getGisInfo(HttpContext context, String configType, Boolean updateAsDefault)
            throws ServiceException;

    /**
     * update curr gis config
     *
     * @param context HttpContext, http上下文
     * @param gisInfo GisInfo, gis config
     */
    void updateGisInfo(HttpContext context, GisInfo gisInfo)
            throws ServiceException;

    /**
     * save config as xxx
     *
     * @param context HttpContext, http上下文
     * @param gisInfo GisInfo, gis config
     */
    void createGisInfo(HttpContext context, GisInfo gisInfo)
            throws ServiceException;

    /**
     * delete gis config
     *
     * @param context HttpContext, http上下文
     * @param configNameToDelete String, config name to delete
     */
    void deleteGisInfo(HttpContext context, String configNameToDelete)
            throws ServiceException;
}
