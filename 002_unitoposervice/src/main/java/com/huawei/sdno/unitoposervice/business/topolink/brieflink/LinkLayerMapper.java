/*
 * Decides the from and to layer of a link. modifyAZLayer first places each end on the layer whose
 * node set contains that end's node id, using IP when no set does. getExactLayer then settles the
 * case where an end is on the electrical-optical layer: fiber and cross links look the pair up in
 * the pair table, and other link types take one layer from the type table for both ends. Both
 * static tables are filled once at class load and are only read after that.
 */
package com.huawei.sdno.unitoposervice.business.topolink.brieflink;

import com.huawei.sdno.unitoposervice.dao.model.LayerEnum;
import com.huawei.sdno.unitoposervice.dao.model.LinkResultDo;
import com.huawei.sdno.unitoposervice.dao.model.LinkTypeEnum;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.MapUtils;

/**
 * Modify link layer description <br/>
 */
final class LinkLayerMapper {

    /**
     * Maps a link type's byte value to a single layer. getExactLayer gives that one layer to both
     * ends, so an ODULINK resolved as (ELECTRICAL_OPTICAL, IP) becomes (ELECTRICAL, ELECTRICAL).
     */
    private static final Map<Byte, Integer> LINKTYPE_LAYER_MAP = new HashMap<>();

    /**
     * Pair table for fiber and cross links, for example (IP, ELECTRICAL_OPTICAL) becomes (IP,
     * ELECTRICAL). Lookups built from plain integers still hit these keys because LinkLayerPair
     * compares layer values.
     */
    private static final Map<LinkLayerPair, LinkLayerPair> LINK_LAYER_MAP = new HashMap<>();

    static {
        LINKTYPE_LAYER_MAP.put(LinkTypeEnum.L2LINK.getByteValue(), LayerEnum.IP.getValue());
        LINKTYPE_LAYER_MAP.put(LinkTypeEnum.IPLINK.getByteValue(), LayerEnum.IP.getValue());
        LINKTYPE_LAYER_MAP.put(LinkTypeEnum.TRUNKLINK.getByteValue(), LayerEnum.IP.getValue());
        LINKTYPE_LAYER_MAP.put(LinkTypeEnum.IGPLINK.getByteValue(), LayerEnum.IP.getValue());
        LINKTYPE_LAYER_MAP.put(LinkTypeEnum.MULTILAYLINK.getByteValue(), LayerEnum.IP.getValue());
        LINKTYPE_LAYER_MAP.put(LinkTypeEnum.ELECTRICALLINK.getByteValue(), LayerEnum.ELECTRICAL.getValue());
        LINKTYPE_LAYER_MAP.put(LinkTypeEnum.LAGLINK.getByteValue(), LayerEnum.ELECTRICAL.getValue());
        LINKTYPE_LAYER_MAP.put(LinkTypeEnum.ODULINK.getByteValue(), LayerEnum.ELECTRICAL.getValue());
        LINKTYPE_LAYER_MAP.put(LinkTypeEnum.TELINK.getByteValue(), LayerEnum.ELECTRICAL.getValue());
        LINKTYPE_LAYER_MAP.put(LinkTypeEnum.OPTICALLINK.getByteValue(), LayerEnum.OPTICAL.getValue());
        LINKTYPE_LAYER_MAP.put(LinkTypeEnum.OCHLINK.getByteValue(), LayerEnum.OPTICAL.getValue());
        LINKTYPE_LAYER_MAP.put(LinkTypeEnum.FIBER.getByteValue(), LayerEnum.OPTICAL.getValue());
        LINKTYPE_LAYER_MAP.put(LinkTypeEnum.CROSSLINK.getByteValue(), LayerEnum.IP.getValue());

        LINK_LAYER_MAP.put(new LinkLayerPair(LayerEnum.ELECTRICAL_OPTICAL,
                LayerEnum.ELECTRICAL_OPTICAL), new LinkLayerPair(LayerEnum.OPTICAL, LayerEnum.OPTICAL));
        LINK_LAYER_MAP.put(new LinkLayerPair(LayerEnum.ELECTRICAL_OPTICAL,
                LayerEnum.OPTICAL), new LinkLayerPair(LayerEnum.OPTICAL, LayerEnum.OPTICAL));
        LINK_LAYER_MAP.put(new LinkLayerPair(LayerEnum.OPTICAL,
                LayerEnum.ELECTRICAL_OPTICAL), new LinkLayerPair(LayerEnum.OPTICAL, LayerEnum.OPTICAL));
        LINK_LAYER_MAP.put(new LinkLayerPair(LayerEnum.ELECTRICAL_OPTICAL,
                LayerEnum.ELECTRICAL), new LinkLayerPair(LayerEnum.ELECTRICAL, LayerEnum.ELECTRICAL));
        LINK_LAYER_MAP.put(new LinkLayerPair(LayerEnum.ELECTRICAL,
                LayerEnum.ELECTRICAL_OPTICAL), new LinkLayerPair(LayerEnum.ELECTRICAL, LayerEnum.ELECTRICAL));
        LINK_LAYER_MAP.put(new LinkLayerPair(LayerEnum.IP,
                LayerEnum.ELECTRICAL_OPTICAL), new LinkLayerPair(LayerEnum.IP, LayerEnum.ELECTRICAL));
        LINK_LAYER_MAP.put(new LinkLayerPair(LayerEnum.ELECTRICAL_OPTICAL,
                LayerEnum.IP), new LinkLayerPair(LayerEnum.ELECTRICAL, LayerEnum.IP));
    }

    private LinkLayerMapper() {

    }

    /**
     * Modify link layers based on the layers to which the nodes belong
     * with default value ip level
     *
     * @param link     link entity
     * @param layer2Nodes key-layers
     *                 value-nodes set
     */
    static void modifyAZLayer(LinkResultDo link, Map<Integer, Set<String>> layer2Nodes) {
        // With no layer data the link keeps its current layers and is not reset to IP.
        if (MapUtils.isEmpty(layer2Nodes)) {
            return;
        }
        // The atomic holders let the forEach lambda in updateLinkByNodeLayer store its result,
        // since a lambda cannot assign a local variable. IP stays the value for an end that no
        // layer lists.
        AtomicInteger fromLayerAtomic = new AtomicInteger(LayerEnum.IP.getValue());
        AtomicInteger toLayerAtomic = new AtomicInteger(LayerEnum.IP.getValue());
        updateLinkByNodeLayer(link, layer2Nodes, fromLayerAtomic, toLayerAtomic);
        updateToExactLayer(link, fromLayerAtomic, toLayerAtomic);
    }

    private static void updateToExactLayer(LinkResultDo link,
                                           AtomicInteger fromLayerAtomic,
                                           AtomicInteger toLayerAtomic) {
        // getExactLayer always returns a pair, so both layers of the link are written here.
        LinkLayerPair pair = getExactLayer(link, fromLayerAtomic.get(), toLayerAtomic.get());
        link.setFromLayer(pair.getFromLayer());
        link.setToLayer(pair.getToLayer());
    }

    private static void updateLinkByNodeLayer(
        LinkResultDo link, Map<Integer, Set<String>> layer2Nodes,
        AtomicInteger fromLayerAtomic, AtomicInteger toLayerAtomic) {
        String aEnd = link.getRefAendNode();
        String zEnd = link.getRefZendNode();
        // When a node id appears under several layers, the layer visited last in map iteration
        // wins.
        layer2Nodes.forEach((layer, resIds) -> {
            if (CollectionUtils.isNotEmpty(resIds)) {
                if (resIds.contains(aEnd)) {
                    fromLayerAtomic.set(layer);
                }
                if (resIds.contains(zEnd)) {
                    toLayerAtomic.set(layer);
                }
            }
        });
    }

    private static LinkLayerPair getExactLayer(LinkResultDo link, Integer fromLayer, Integer toLayer) {
        // If neither end is on the electrical-optical layer, as isElecOpticalLayer judges, the
        // pair is returned as found.
        if (!LayerEnum.isElecOpticalLayer(fromLayer) && !LayerEnum.isElecOpticalLayer(toLayer)) {
            return new LinkLayerPair(fromLayer, toLayer);
        }
        // A pair missing from the table is returned unchanged.
        if (LinkTypeEnum.FIBER.isMatch(link.getLinkType())) {
            return LINK_LAYER_MAP.getOrDefault(new LinkLayerPair(fromLayer, toLayer),
                    new LinkLayerPair(fromLayer, toLayer));
        }
        if (LinkTypeEnum.CROSSLINK.isMatch(link.getLinkType())) {
            return LINK_LAYER_MAP.getOrDefault(new LinkLayerPair(fromLayer, toLayer),
                    new LinkLayerPair(fromLayer, toLayer));
        }
        // A link type missing from the type table keeps each end's resolved layer.
        Integer newFromLayer = LINKTYPE_LAYER_MAP.getOrDefault(link.getLinkType(), fromLayer);
        Integer newToLayer = LINKTYPE_LAYER_MAP.getOrDefault(link.getLinkType(), toLayer);
        return new LinkLayerPair(newFromLayer, newToLayer);
    }
}
