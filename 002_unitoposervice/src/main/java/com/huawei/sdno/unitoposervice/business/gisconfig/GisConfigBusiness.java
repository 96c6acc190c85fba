/*
 * Reads, saves and deletes the map tile key record for each map type through GisInfoDao, keeping
 * the API key encoded in storage. Reads decode the stored key with EncryptionUtil unless a brief
 * view is asked for, in which case the key is dropped from the result. Saves encode a non-empty
 * key before writing and stamp the record with the caller's user id. Save and delete both log the
 * request URI with line feeds escaped, and both carry the operation-log annotation tied to
 * GisInfoForLog.
 */
package com.huawei.sdno.unitoposervice.business.gisconfig;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.netmatrix.unicbb.proxy.operlog.annotation.OperLogMethod;
import com.huawei.netmatrix.unicbb.userpermission.ssl.EncryptionUtil;
import com.huawei.netmatrix.unicbb.util.log.LogEscaper;
import com.huawei.netmatrix.unicbb.util.security.UserPermissionUtil;
import com.huawei.sdno.unitoposervice.dao.daos.GisInfoDao;
import com.huawei.sdno.unitoposervice.dao.model.GisInfoDo;
import com.huawei.sdno.unitoposervice.model.GisInfo;
import com.huawei.sdno.unitoposervice.securitylog.model.GisInfoForLog;

import java.util.Collections;
import java.util.Objects;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * DESCRIPTION 地图tile key配置
 */
@Component
public class GisConfigBusiness {
    private static final Logger LOGGER = LoggerFactory.getLogger(GisConfigBusiness.class);

    @Autowired
    private GisInfoDao gisInfoDao;

    /**
     * 根据地图类型查询地图tile key配置
     *
     * @param gisType
     * @param isBrief
     * @return GisInfo
     * @throws ServiceException
     */
    public GisInfo getGisInfoByType(String gisType, boolean isBrief)
        throws ServiceException {
        // Returns null when no record exists for the type, so callers must handle a missing
        // configuration.
        GisInfoDo gisInfoDo = gisInfoDao.getGisInfoByType(gisType);
        if (Objects.isNull(gisInfoDo)) {
            return null;
        }
        // An empty key needs no decoding and is passed through as stored.
        if (StringUtils.isEmpty(gisInfoDo.getApiKey())) {
            return gisInfoDo.toGisInfo();
        }
        if (isBrief) {
            // Brief mode clears the key on the fetched object before conversion, so the result
            // carries no key at all.
            gisInfoDo.setApiKey(null);
            return gisInfoDo.toGisInfo();
        }
        // Full mode decodes the stored value into plain form, which is the reverse of the
        // encodeStr call in updateGisInfo.
        gisInfoDo.setApiKey(EncryptionUtil.decodeStr(gisInfoDo.getApiKey()));
        return gisInfoDo.toGisInfo();
    }

    /**
     * 保存或更新地图tile key配置
     *
     * @param httpContext
     * @param gisInfo
     * @param gisInfoForLog
     * @throws ServiceException
     */
    @OperLogMethod(sourceClass = GisInfoForLog.class)
    public void updateGisInfo(HttpContext httpContext, GisInfo gisInfo,
        GisInfoForLog gisInfoForLog) throws ServiceException {
        LOGGER.info("Request URI:{}, Request info:{}",
            LogEscaper.escapeLineFeed(httpContext.getHttpServletRequest()
                .getRequestURI()), gisInfoForLog.toString());
        // Encodes in place on the caller's GisInfo, so that object holds the encoded key after the
        // call; an empty key is stored unchanged.
        if (StringUtils.isNotEmpty(gisInfo.getApiKey())) {
            gisInfo.setApiKey(EncryptionUtil.encodeStr(gisInfo.getApiKey()));
        }

        String userId = UserPermissionUtil.getUserId(httpContext);
        // The single record is wrapped in a list for the batch-style DAO call, which decides
        // between insert and update.
        gisInfoDao
            .insertOrUpdate(Collections.singletonList(new GisInfoDo(gisInfo, userId)));
    }

    /**
     * 根据地图类型可删除地图tile key配置
     *
     * @param httpContext
     * @param gisType
     * @param gisInfoForLog
     * @throws ServiceException
     */
    @OperLogMethod(sourceClass = GisInfoForLog.class)
    public void deleteGisInfo(HttpContext httpContext, String gisType,
        GisInfoForLog gisInfoForLog) throws ServiceException {
        LOGGER.info("Request URI:{}, Request info:{}",
            LogEscaper.escapeLineFeed(httpContext.getHttpServletRequest()
                .getRequestURI()), gisInfoForLog.toString());
        gisInfoDao.deleteGisInfoByType(gisType);
    }
}
