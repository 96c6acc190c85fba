package com.huawei.sdno.unitoposervice.business.v2.toponode;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.netmatrix.unicbb.exception.customexception.DefaultBusinessBaseException;
import com.huawei.netmatrix.unicbb.proxy.operlog.annotation.OperLogMethod;
import com.huawei.sdno.unitoposervice.business.v2.model.CoordinateTranslatorEnum;
import com.huawei.sdno.unitoposervice.business.v2.services.subdensity.SubNetDensityCalcTask;
import com.huawei.sdno.unitoposervice.errorcode.ExceptionErrorCode;
import com.huawei.sdno.unitoposervice.securitylog.model.CoordinateMappingForLog;
import com.huawei.sdno.unitoposervice.util.DistributedMutex;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * <坐标转换业务><br>
 */
@Service
public class TopoNodeCoordinateMappingBusiness {
    private static final Logger LOGGER = LoggerFactory.getLogger(TopoNodeCoordinateMappingBusiness.class);

    @Autowired
    private SubNetDensityCalcTask densityCalcTask;

    /**
     * 坐标转换
     *
     * @param context 上下文
     * @param translatorEnum 坐标转换枚举
     * @param log 操作日志
     * @throws ServiceException 坐标转换异常
     */
    @OperLogMethod(sourceClass = CoordinateMappingForLog.class)
    public void tranlateCoordinate(HttpContext context, CoordinateTranslatorEnum translatorEnum,
        CoordinateMappingForLog log) throws ServiceException {
        // Only one coordinate translation may run at a time; a second request fails fast with a
        // business error instead of waiting.
        if (DistributedMutex.COORDINATE_MAPPING.isLocked()) {
            throw new DefaultBusinessBaseException(ExceptionErrorCode.TRANSLATE_COORDINATE_IN_PROGRESS);
        }
        // The lock is taken before the try: a request whose tryLock throws does not reach the
        // finally block, which would release the lock of the translation that holds it.
        DistributedMutex.COORDINATE_MAPPING.tryLock();
        try {
            // The finally block always releases the lock, even when translation or the density
            // task throws.
            translatorEnum.translate();
            // Subnet density is recalculated only after translation succeeds, because it depends
            // on the new coordinates.
            densityCalcTask.triggerCalcTask();
        } catch (ServiceException exception) {
            LOGGER.warn("Translate coordinate failed.");
            throw exception;
        } finally {
            DistributedMutex.COORDINATE_MAPPING.unlock();
        }
    }
}
