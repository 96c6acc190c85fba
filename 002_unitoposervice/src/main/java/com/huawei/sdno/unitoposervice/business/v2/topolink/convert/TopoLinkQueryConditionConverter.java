/*
 * Static helper that turns an inner-site link query into an inventory link query. It can't be
 * instantiated.
 */
package com.huawei.sdno.unitoposervice.business.v2.topolink.convert;

import com.huawei.sdno.unitoposervice.dao.v2.model.condition.TopoInvLinkQueryCondition;
import com.huawei.sdno.unitoposervice.dao.v2.model.enummodel.LinkTypeEnum;
import com.huawei.sdno.unitoposervice.model.InnerDomainLinkQueryCond;

public final class TopoLinkQueryConditionConverter {

    private TopoLinkQueryConditionConverter() {

    }

    /**
     * 将站内链路查询条件转换为库存链路查询条件
     *
     * @param condition 站内查询条件
     * @return TopoInvLinkQueryCondition
     */
    public static TopoInvLinkQueryCondition convertTopoInvLinkQueryCondition(InnerDomainLinkQueryCond condition) {
        TopoInvLinkQueryCondition invcondition = new TopoInvLinkQueryCondition();
        // Inner-site queries always leave out cross-domain links.
        invcondition.setIsContainCrossDomainLink(false);
        invcondition.setPageSize(condition.getPageSize());
        // Start index comes from a zero-based page number; for example, pageNum 2 and pageSize 50
        // give start index 100.
        invcondition.setStartIndex(condition.getPageNum() * condition.getPageSize());
        invcondition.setName(condition.getLinkName());
        invcondition.setRefAEndNodes(condition.getSourceNeIds());
        invcondition.setRefZEndNodes(condition.getDestNeIds());
        // Link type names are changed to their stored integer values.
        invcondition.setTypes(LinkTypeEnum.getIntValues(condition.getLinkTypes()));
        return invcondition;
    }
}
