package com.huawei.sdno.unitoposervice.delegate;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.sdno.unitoposervice.model.GisInfo;

/**
 * Contract for GIS map configurations: read one by type, update the current one, save a copy under
 * a new name, and delete one by type.
 */
public interface GisConfigServiceDelegate {
    /**
     * get gis config
     *
     * @param context HttpContext, http上下文
     * @param gisType String, gis type to query
     * @param isBrief Boolean, return the brief config without the api key
     * @return GisInfo, gis config
     */
    GisInfo getGisInfo(HttpContext context, String gisType, Boolean isBrief)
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
     * @param gisType String, gis type to delete
     */
    void deleteGisInfo(HttpContext context, String gisType)
            throws ServiceException;
}
