/*
 * Turns a node's layer value into flags on a LayerSummary with updateLayerSummary, and turns those
 * flags back into one layer value with getLayer. Calling updateLayerSummary once per node before
 * getLayer gives the value for every layer seen among those nodes.
 */
package com.huawei.sdno.unitoposervice.business.v2.topolink.layer;

import com.huawei.sdno.unitoposervice.dao.model.LayerEnum;

/**
 * 计算链路层次工具类
 */
public final class CalculateLayerUtil {

    private CalculateLayerUtil() {

    }

    /**
     * 计算层次
     *
     * @param layerSummary 层次信息
     * @return 具体层次
     */
    public static int getLayer(LayerSummary layerSummary) {
        // Adds the LayerEnum value of each flag that is set, so with no flag set the result is 0;
        // with only the IP and optical flags set it is IP's value plus OPTICAL's value.
        int layer = 0;
        if (layerSummary.isAnyIpLayer()) {
            layer += LayerEnum.IP.getValue();
        }
        if (layerSummary.isAnyElectrialLayer()) {
            layer += LayerEnum.ELECTRICAL.getValue();
        }
        if (layerSummary.isAnyOpticalLayer()) {
            layer += LayerEnum.OPTICAL.getValue();
        }
        return layer;
    }

    /**
     * 更新层次信息
     *
     * @param layerSummary 层次信息
     * @param nodeLayer    网元层
     */
    public static void updateLayerSummary(LayerSummary layerSummary, Integer nodeLayer) {
        // Flags are only ever set to true here, never cleared, so repeated calls over several
        // nodes build up the union of their layers. A value that matches none of the constants
        // below leaves the summary unchanged.
        if (LayerEnum.IP.getValue() == nodeLayer) {
            layerSummary.setAnyIpLayer(true);
        } else if (LayerEnum.ELECTRICAL.getValue() == nodeLayer) {
            layerSummary.setAnyElectrialLayer(true);
        } else if (LayerEnum.OPTICAL.getValue() == nodeLayer) {
            layerSummary.setAnyOpticalLayer(true);
        } else if (LayerEnum.IP_ELECTRICAL.getValue() == nodeLayer) {
            layerSummary.setAnyIpLayer(true);
            layerSummary.setAnyElectrialLayer(true);
        } else if (LayerEnum.IP_OPTICAL.getValue() == nodeLayer) {
            layerSummary.setAnyIpLayer(true);
            layerSummary.setAnyOpticalLayer(true);
        } else if (LayerEnum.ELECTRICAL_OPTICAL.getValue() == nodeLayer) {
            layerSummary.setAnyElectrialLayer(true);
            layerSummary.setAnyOpticalLayer(true);
        } else if (LayerEnum.IP_ELECTRICAL_OPTICAL.getValue() == nodeLayer) {
            // The three-layer value sets all three flags in one call.
            layerSummary.setAll(true);
        }
    }
}
