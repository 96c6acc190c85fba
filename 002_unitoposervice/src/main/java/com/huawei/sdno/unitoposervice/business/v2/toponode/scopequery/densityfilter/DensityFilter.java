/*
 * Contract for a coordinate-specific density filter: a threshold, the scope's screen diagonal, and
 * the test that keeps a node collapsed.
 */
package com.huawei.sdno.unitoposervice.business.v2.toponode.scopequery.densityfilter;

import com.huawei.sdno.unitoposervice.dao.v2.model.UniTopoSuperScopeNodePO;
import com.huawei.sdno.unitoposervice.dao.v2.model.condition.ScopeQueryCondition;

public abstract class DensityFilter {

    public abstract double getDensityThreshold();

    public abstract Double calcScreenDistance(ScopeQueryCondition scope);

    public abstract boolean isReachThreshold(UniTopoSuperScopeNodePO node, Double screenDistance);
}
