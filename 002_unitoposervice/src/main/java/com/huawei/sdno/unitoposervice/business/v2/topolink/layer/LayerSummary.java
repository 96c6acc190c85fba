/*
 * Records which of the IP, electrical and optical layers have been seen, as three flags that start
 * false. CalculateLayerUtil.updateLayerSummary sets them from node layers, and
 * CalculateLayerUtil.getLayer reads them back into a single layer value.
 */
package com.huawei.sdno.unitoposervice.business.v2.topolink.layer;

/**
 * 层次摘要
 */
public class LayerSummary {

    /**
     * 是否有包层
     */
    private boolean anyIpLayer;

    /**
     * 是否有电层
     */
    private boolean anyElectrialLayer;

    /**
     * 是否有光层
     */
    private boolean anyOpticalLayer;

    /**
     * 多层合一
     *
     * @param isAll 是否
     */
    public void setAll(boolean isAll) {
        // Writes the same value to all three flags, so passing false resets the summary to no
        // layers.
        this.anyIpLayer = isAll;
        this.anyElectrialLayer = isAll;
        this.anyOpticalLayer = isAll;
    }

    public void setAnyIpLayer(boolean anyIpLayer) {
        this.anyIpLayer = anyIpLayer;
    }

    public void setAnyElectrialLayer(boolean anyElectrialLayer) {
        this.anyElectrialLayer = anyElectrialLayer;
    }

    public void setAnyOpticalLayer(boolean anyOpticalLayer) {
        this.anyOpticalLayer = anyOpticalLayer;
    }

    public boolean isAnyIpLayer() {
        return anyIpLayer;
    }

    public boolean isAnyElectrialLayer() {
        return anyElectrialLayer;
    }

    public boolean isAnyOpticalLayer() {
        return anyOpticalLayer;
    }

}
