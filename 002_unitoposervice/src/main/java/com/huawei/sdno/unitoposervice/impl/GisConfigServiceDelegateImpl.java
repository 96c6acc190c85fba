/*
 * Reads, creates, updates and deletes GIS configuration by GIS type. Each call delegates to
 * GisConfigBusiness. Write calls build a GisInfoForLog, from the GisInfo or from the type, and
 * pass it along with the HTTP context. Create and update both call updateGisInfo with the same
 * arguments.
 */
package com.huawei.sdno.unitoposervice.impl;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.sdno.unitoposervice.business.gisconfig.GisConfigBusiness;
import com.huawei.sdno.unitoposervice.delegate.GisConfigServiceDelegate;
import com.huawei.sdno.unitoposervice.model.GisInfo;
import com.huawei.sdno.unitoposervice.securitylog.model.GisInfoForLog;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * GIS配置信息
 */
@Component
public class GisConfigServiceDelegateImpl implements GisConfigServiceDelegate {

    @Autowired
    private GisConfigBusiness gisConfigBusiness;


    @Override
    public GisInfo getGisInfo(HttpContext context, String gisType, Boolean isBrief) throws ServiceException {
        // The HTTP context is not passed on for reads; isBrief goes through as given.
        return gisConfigBusiness.getGisInfoByType(gisType, isBrief);
    }


    @Override
    public void updateGisInfo(HttpContext context, GisInfo gisInfo) throws ServiceException {
        GisInfoForLog gisInfoForLog = new GisInfoForLog(gisInfo);
        gisConfigBusiness.updateGisInfo(context, gisInfo, gisInfoForLog);
    }

    @Override
    public void createGisInfo(HttpContext context, GisInfo gisInfo) throws ServiceException {
        GisInfoForLog gisInfoForLog = new GisInfoForLog(gisInfo);
        gisConfigBusiness.updateGisInfo(context, gisInfo, gisInfoForLog);
    }

    @Override
    public void deleteGisInfo(HttpContext context, String gisType) throws ServiceException {
        // Delete has no GisInfo, so the log object is built from the GIS type alone.
        GisInfoForLog gisInfoForLog = new GisInfoForLog(gisType);
        gisConfigBusiness.deleteGisInfo(context, gisType, gisInfoForLog);
    }
}
