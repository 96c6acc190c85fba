/*
 * Maps a coordinate translation rule to one of eight constants and runs the matching bulk
 * node-coordinate conversion. Each constant holds the four strings of its rule: source view,
 * source coordinate type, target view and target coordinate type. The coordinate type names come
 * from the dao.model CoordinateTypeEnum, not from the same-package enum. load scans the constants
 * in declaration order and returns the one whose four strings all equal the rule's. It throws
 * BadReqException when none match. The caller then invokes translate(), which fetches the
 * NodesCoordinateMapping bean and converts PHYSICAL to GIS or GIS to PHYSICAL. In every constant
 * the source and target view are the same, so a rule that crosses views never matches.
 */
package com.huawei.sdno.unitoposervice.business.v2.model;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.sdno.unitoposervice.business.v2.services.coordinate.coordinatemapping.NodesCoordinateMapping;
import com.huawei.sdno.unitoposervice.errorcode.ExceptionErrorCode;
import com.huawei.sdno.unitoposervice.exception.BadReqException;
import com.huawei.sdno.unitoposervice.model.TranslateRule;
import com.huawei.sdno.unitoposervice.util.SpringContextUtil;

import java.util.Arrays;
import java.util.Optional;

/**
 * 坐标转换 <br>
 *
 * 将源视图下源的坐标转换为目的视图下目的类型的坐标 <br>
 *
 */
public enum CoordinateTranslatorEnum {
    /**
     * Constructor arguments are ordered (fromView, fromCoordinateType, toView, toCoordinateType);
     * here DOMAIN PHYSICAL becomes DOMAIN GIS.
     */
    DOMIN_PHYSICAL_TO_GIS(TopoViewEnum.DOMAIN.getName(), com.huawei.sdno.unitoposervice.dao.model.CoordinateTypeEnum.PHYSICAL.getName(), TopoViewEnum.DOMAIN.getName(), com.huawei.sdno.unitoposervice.dao.model.CoordinateTypeEnum.GIS.getName()) {

        @Override
        public void translate() throws ServiceException {
            // The bean is looked up on each call because enum constants are created by the JVM
            // rather than Spring, so they cannot have it injected.
            NodesCoordinateMapping trans = SpringContextUtil.getBean(NodesCoordinateMapping.class);
            trans.translatePhysicalToGis(TopoViewEnum.DOMAIN);
        }
    },
    CONTROLLER_PHYSICAL_TO_GIS(TopoViewEnum.CONTROLLER.getName(), com.huawei.sdno.unitoposervice.dao.model.CoordinateTypeEnum.PHYSICAL.getName(), TopoViewEnum.CONTROLLER.getName(), com.huawei.sdno.unitoposervice.dao.model.CoordinateTypeEnum.GIS.getName()) {

        @Override
        public void translate() throws ServiceException {
            NodesCoordinateMapping trans = SpringContextUtil.getBean(NodesCoordinateMapping.class);
            trans.translatePhysicalToGis(TopoViewEnum.CONTROLLER);
        }
    },
    NETWORK_PHYSICAL_TO_GIS(TopoViewEnum.NETWORK.getName(), com.huawei.sdno.unitoposervice.dao.model.CoordinateTypeEnum.PHYSICAL.getName(), TopoViewEnum.NETWORK.getName(), com.huawei.sdno.unitoposervice.dao.model.CoordinateTypeEnum.GIS.getName()) {

        @Override
        public void translate() throws ServiceException {
            NodesCoordinateMapping trans = SpringContextUtil.getBean(NodesCoordinateMapping.class);
            trans.translatePhysicalToGis(TopoViewEnum.NETWORK);
        }
    },
    PREPARE_NETWORK_PHYSICAL_TO_GIS(TopoViewEnum.PREPARE_NETWORK.getName(), com.huawei.sdno.unitoposervice.dao.model.CoordinateTypeEnum.PHYSICAL.getName(), TopoViewEnum.PREPARE_NETWORK.getName(), com.huawei.sdno.unitoposervice.dao.model.CoordinateTypeEnum.GIS.getName()) {

        @Override
        public void translate() throws ServiceException {
            NodesCoordinateMapping trans = SpringContextUtil.getBean(NodesCoordinateMapping.class);
            trans.translatePhysicalToGis(TopoViewEnum.PREPARE_NETWORK);
        }
    },

    /**
     * The GIS-to-PHYSICAL constants mirror the four constants above with the two coordinate types
     * swapped.
     */
    GIS_TO_CONTROLLER_PHYSICAL(TopoViewEnum.CONTROLLER.getName(), com.huawei.sdno.unitoposervice.dao.model.CoordinateTypeEnum.GIS.getName(), TopoViewEnum.CONTROLLER.getName(), com.huawei.sdno.unitoposervice.dao.model.CoordinateTypeEnum.PHYSICAL.getName()) {

        @Override
        public void translate() throws ServiceException {
            NodesCoordinateMapping trans = SpringContextUtil.getBean(NodesCoordinateMapping.class);
            trans.translateGisToPhysical(TopoViewEnum.CONTROLLER);
        }
    },
    GIS_TO_DOMIN_PHYSICAL(TopoViewEnum.DOMAIN.getName(), com.huawei.sdno.unitoposervice.dao.model.CoordinateTypeEnum.GIS.getName(), TopoViewEnum.DOMAIN.getName(), com.huawei.sdno.unitoposervice.dao.model.CoordinateTypeEnum.PHYSICAL.getName()) {

        @Override
        public void translate() throws ServiceException {
            NodesCoordinateMapping trans = SpringContextUtil.getBean(NodesCoordinateMapping.class);
            trans.translateGisToPhysical(TopoViewEnum.DOMAIN);
        }
    },
    GIS_TO_NETWORK_PHYSICAL(TopoViewEnum.NETWORK.getName(), com.huawei.sdno.unitoposervice.dao.model.CoordinateTypeEnum.GIS.getName(), TopoViewEnum.NETWORK.getName(), com.huawei.sdno.unitoposervice.dao.model.CoordinateTypeEnum.PHYSICAL.getName()) {

        @Override
        public void translate() throws ServiceException {
            NodesCoordinateMapping trans = SpringContextUtil.getBean(NodesCoordinateMapping.class);
            trans.translateGisToPhysical(TopoViewEnum.NETWORK);
        }
    },
    GIS_TO_PREPARE_NETWORK_PHYSICAL(TopoViewEnum.PREPARE_NETWORK.getName(), com.huawei.sdno.unitoposervice.dao.model.CoordinateTypeEnum.GIS.getName(), TopoViewEnum.PREPARE_NETWORK.getName(), com.huawei.sdno.unitoposervice.dao.model.CoordinateTypeEnum.PHYSICAL.getName()) {

        @Override
        public void translate() throws ServiceException {
            NodesCoordinateMapping trans = SpringContextUtil.getBean(NodesCoordinateMapping.class);
            trans.translateGisToPhysical(TopoViewEnum.PREPARE_NETWORK);
        }

    };

    /**
     * These four fields are the match key compared by isRuleMatch; no two constants share all four
     * values, so at most one constant can match.
     */
    private final String fromView;

    private final String fromCoordinateType;

    private final String toView;

    private final String toCoordinateType;

    CoordinateTranslatorEnum(String fromView, String fromCoordinateType, String toView, String toCoordinateType) {
        this.fromView = fromView;
        this.fromCoordinateType = fromCoordinateType;
        this.toView = toView;
        this.toCoordinateType = toCoordinateType;
    }

    /**
     * Each constant overrides this to call the mapping service for its own view.
     */
    public abstract void translate() throws ServiceException;

    public static CoordinateTranslatorEnum load(TranslateRule translateRule) throws BadReqException {
        // For example, the rule {CONTROLLER, GIS, CONTROLLER, PHYSICAL} matches only
        // GIS_TO_CONTROLLER_PHYSICAL.
        Optional<CoordinateTranslatorEnum> translatorEnum = Arrays.stream(CoordinateTranslatorEnum.values())
                .filter(strategy -> isRuleMatch(translateRule, strategy))
                .findFirst();
        if (!translatorEnum.isPresent()) {
            throw new BadReqException(ExceptionErrorCode.INVALID_TRANSLATE_RULE, "the conversion rule is invalid.");
        }
        return translatorEnum.get();
    }

    /**
     * The comparison is exact and case-sensitive: "domain" does not match "DOMAIN", and the
     * prepare view must be written "PREPARE-NETWORK". The getters of translateRule are
     * dereferenced directly, so a null field raises NullPointerException instead of
     * BadReqException.
     */
    private static boolean isRuleMatch(TranslateRule translateRule, CoordinateTranslatorEnum strategy) {
        return translateRule.getFromCoordinateType().equals(strategy.fromCoordinateType) &&
                translateRule.getFromView().equals(strategy.fromView) &&
                translateRule.getToCoordinateType().equals(strategy.toCoordinateType) &&
                translateRule.getToView().equals(strategy.toView);
    }
}
