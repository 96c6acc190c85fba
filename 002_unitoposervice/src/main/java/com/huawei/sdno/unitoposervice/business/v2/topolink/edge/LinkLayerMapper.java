/*
 * Corrects the layers at the two ends of a link when either end is on the electrical-optical
 * layer. Two static tables drive it, filled once at class load and only read afterwards: one maps
 * a link type to a single layer, the other maps an end-layer pair to a replacement pair.
 * updateToExactLayer reads both layers from AtomicInteger holders, has getExactLayer pick the
 * result, and writes both back.
 */
package com.huawei.sdno.unitoposervice.business.v2.topolink.edge;

import com.huawei.sdno.unitoposervice.business.v2.model.LayerEnum;
import com.huawei.sdno.unitoposervice.dao.v2.model.dataplane.UniTopoInvLinkPO;
import com.huawei.sdno.unitoposervice.dao.v2.model.enummodel.LinkTypeEnum;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 链路层级映射
 */
final class LinkLayerMapper {
    // 链路类型与层级之间的映射关系
    private static final Map<Integer, Integer> LINKTYPE_LAYER_MAP = new HashMap<>();
    // 链路两端的层级映射关系
    private static final Map<LinkLayerPair, LinkLayerPair> LINK_LAYER_MAP = new HashMap<>();

    static {
        // 链路类型与层级的映射表
        LINKTYPE_LAYER_MAP.put(LinkTypeEnum.L2LINK.getValue(), LayerEnum.IP.getValue());
        LINKTYPE_LAYER_MAP.put(LinkTypeEnum.IPLINK.getValue(), LayerEnum.IP.getValue());
        LINKTYPE_LAYER_MAP.put(LinkTypeEnum.TRUNKLINK.getValue(), LayerEnum.IP.getValue());
        LINKTYPE_LAYER_MAP.put(LinkTypeEnum.IGPLINK.getValue(), LayerEnum.IP.getValue());
        LINKTYPE_LAYER_MAP.put(LinkTypeEnum.MULTILAYLINK.getValue(), LayerEnum.IP.getValue());

        LINKTYPE_LAYER_MAP.put(LinkTypeEnum.ELECTRICALLINK.getValue(), LayerEnum.ELECTRICAL.getValue());
        LINKTYPE_LAYER_MAP.put(LinkTypeEnum.LAGLINK.getValue(), LayerEnum.ELECTRICAL.getValue());
        LINKTYPE_LAYER_MAP.put(LinkTypeEnum.ODULINK.getValue(), LayerEnum.ELECTRICAL.getValue());
        LINKTYPE_LAYER_MAP.put(LinkTypeEnum.TELINK.getValue(), LayerEnum.ELECTRICAL.getValue());

        LINKTYPE_LAYER_MAP.put(LinkTypeEnum.OPTICALLINK.getValue(), LayerEnum.OPTICAL.getValue());
        LINKTYPE_LAYER_MAP.put(LinkTypeEnum.OCHLINK.getValue(), LayerEnum.OPTICAL.getValue());
        LINKTYPE_LAYER_MAP.put(LinkTypeEnum.FIBER.getValue(), LayerEnum.OPTICAL.getValue());
        LINKTYPE_LAYER_MAP.put(LinkTypeEnum.CROSSLINK.getValue(), LayerEnum.IP.getValue());

        // 光电-光电 -> 光-光
        LINK_LAYER_MAP.put(new LinkLayerPair(LayerEnum.ELECTRICAL_OPTICAL, LayerEnum.ELECTRICAL_OPTICAL),
            new LinkLayerPair(LayerEnum.OPTICAL, LayerEnum.OPTICAL));
        // 光电-光 -> 光-光
        LINK_LAYER_MAP.put(new LinkLayerPair(LayerEnum.ELECTRICAL_OPTICAL, LayerEnum.OPTICAL),
            new LinkLayerPair(LayerEnum.OPTICAL, LayerEnum.OPTICAL));
        // 光-光电 -> 光-光
        LINK_LAYER_MAP.put(new LinkLayerPair(LayerEnum.OPTICAL, LayerEnum.ELECTRICAL_OPTICAL),
            new LinkLayerPair(LayerEnum.OPTICAL, LayerEnum.OPTICAL));
        // 光电-电 -> 电-电
        LINK_LAYER_MAP.put(new LinkLayerPair(LayerEnum.ELECTRICAL_OPTICAL, LayerEnum.ELECTRICAL),
            new LinkLayerPair(LayerEnum.ELECTRICAL, LayerEnum.ELECTRICAL));
        // 电-光电 -> 电-电
        LINK_LAYER_MAP.put(new LinkLayerPair(LayerEnum.ELECTRICAL, LayerEnum.ELECTRICAL_OPTICAL),
            new LinkLayerPair(LayerEnum.ELECTRICAL, LayerEnum.ELECTRICAL));
        // IP-光电 -> IP-电
        LINK_LAYER_MAP.put(new LinkLayerPair(LayerEnum.IP, LayerEnum.ELECTRICAL_OPTICAL),
            new LinkLayerPair(LayerEnum.IP, LayerEnum.ELECTRICAL));
        // 光电-IP -> 电-IP
        LINK_LAYER_MAP.put(new LinkLayerPair(LayerEnum.ELECTRICAL_OPTICAL, LayerEnum.IP),
            new LinkLayerPair(LayerEnum.ELECTRICAL, LayerEnum.IP));
    }

    /**
     * Only static members are used, so no instance is ever needed.
     */
    private LinkLayerMapper() {}

    /**
     * 将层级更新为准确的层级
     *
     * @param link            链路PO
     * @param fromLayerAtomic fromLayer
     * @param toLayerAtomic   toLayer
     */
    static void updateToExactLayer(UniTopoInvLinkPO link, AtomicInteger fromLayerAtomic, AtomicInteger toLayerAtomic) {
        // Both holders are read before either is set, so the layers are looked up as a pair and
        // overwritten together.
        LinkLayerPair pair = getExactLayer(link, fromLayerAtomic.get(), toLayerAtomic.get());
        fromLayerAtomic.set(pair.getFromLayer());
        toLayerAtomic.set(pair.getToLayer());
    }

    /**
     * 根据链路类型获取链路两端的层级信息，主要用于光电层级的链路两端的层级计算
     *
     * @param link          链路对象
     * @param fromLayer     源层级
     * @param toLayer       宿层级
     * @return LinkLayerPair 处理好的层级
     */
    private static LinkLayerPair getExactLayer(UniTopoInvLinkPO link, Integer fromLayer, Integer toLayer) {
        // One electrical-optical end is enough to go on; IP to IP, for instance, is returned
        // unchanged whatever the link type.
        if (!LayerEnum.isElecOpticalLayer(fromLayer) && !LayerEnum.isElecOpticalLayer(toLayer)) {
            // 两端都不是光电层级，无需转换
            return new LinkLayerPair(fromLayer, toLayer);
        }

        // Lookup relies on LinkLayerPair value equality and is directional: a fiber from IP to
        // ELECTRICAL_OPTICAL becomes IP to ELECTRICAL, while ELECTRICAL_OPTICAL to IP becomes
        // ELECTRICAL to IP; a pair with no entry is returned as given.
        if (LinkTypeEnum.FIBER.isMatch(link.getLinkType())) {
            // 光纤按两端层级映射表转换，映射表中没有则保持不变
            return LINK_LAYER_MAP.getOrDefault(new LinkLayerPair(fromLayer, toLayer),
                new LinkLayerPair(fromLayer, toLayer));
        }

        // Cross links use the pair table, like fibers, instead of the type table.
        if (LinkTypeEnum.CROSSLINK.isMatch(link.getLinkType())) {
            return LINK_LAYER_MAP.getOrDefault(new LinkLayerPair(fromLayer, toLayer),
                new LinkLayerPair(fromLayer, toLayer));
        }

        // 其他链路两端都取链路类型对应的层级，未知类型保持不变
        Integer newFromLayer = LINKTYPE_LAYER_MAP.getOrDefault(link.getLinkType(), fromLayer);
        Integer newToLayer = LINKTYPE_LAYER_MAP.getOrDefault(link.getLinkType(), toLayer);

        // Both ends get the type's layer, replacing even the end that was not electrical-optical;
        // e.g. an LAGLINK from ELECTRICAL_OPTICAL to IP becomes ELECTRICAL to ELECTRICAL. A link
        // type absent from the table keeps each end as it was.
        return new LinkLayerPair(newFromLayer, newToLayer);
    }
}
