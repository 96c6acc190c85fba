/*
 * Converts topology coordinates according to a translation rule supplied by the caller. The rule
 * is turned into a CoordinateTranslatorEnum and, separately, wrapped in a CoordinateMappingForLog
 * record. Both are passed, together with the HTTP context, to TopoNodeCoordinateMappingBusiness.
 */
package com.huawei.sdno.unitoposervice.impl;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.sdno.unitoposervice.business.v2.model.CoordinateTranslatorEnum;
import com.huawei.sdno.unitoposervice.business.v2.toponode.TopoNodeCoordinateMappingBusiness;
import com.huawei.sdno.unitoposervice.delegate.UniTopoServiceCoordinateMappingDelegate;
import com.huawei.sdno.unitoposervice.model.TranslateRule;
import com.huawei.sdno.unitoposervice.securitylog.model.CoordinateMappingForLog;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 生成坐标换算关系接口
 *
 */
@Component
public class UniTopoServiceCoordinateMappingDelegateImpl implements UniTopoServiceCoordinateMappingDelegate {
    @Autowired
    private TopoNodeCoordinateMappingBusiness mappingBusiness;

    /**
     * 按换算规则转换坐标
     * <p>按换算规则转换坐标</p>
     *
     * @param context       上下文
     * @param translateRule TranslateRule
     * @throws ServiceException ServiceException
     */
    public void translateCoordinate(HttpContext context, TranslateRule translateRule) throws ServiceException {
        // The translator is resolved from the rule before the business call, so the business layer
        // receives the chosen translator rather than the raw rule.
        CoordinateTranslatorEnum translatorEnum = CoordinateTranslatorEnum.load(translateRule);
        CoordinateMappingForLog coordinateMappingForLog = new CoordinateMappingForLog(translateRule);
        // Unlike most delegates here, this one forwards the context to the business layer.
        mappingBusiness.tranlateCoordinate(context, translatorEnum, coordinateMappingForLog);
    }
}
