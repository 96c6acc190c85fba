/*
 * Declares the one operation that turns a list of topology points into a NodeBorderDo.
 * Implementations decide how the node density is computed.
 */
package com.huawei.sdno.unitoposervice.business.v2.services.subdensity.inf;

import com.huawei.sdno.unitoposervice.business.v2.services.subdensity.aggregation.model.NodeBorderDo;
import com.huawei.sdno.unitoposervice.business.v2.services.subdensity.aggregation.model.TopoPoint;

import java.util.List;

public interface SubDensityCalcI {

    /**
     * 计算节点密度
     *
     * @param node 节点
     * @return 节点密度
     */
    NodeBorderDo calcSubDensity(List<TopoPoint> node);
}
