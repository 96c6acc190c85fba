/*
 * Answers link queries for the topology service by forwarding each call to injected link business
 * beans. View-level edge queries resolve the DOMAIN view DAO from the registry and hand it to the
 * edge business. Link-detail queries split on whether a domain id is given, and turn the request
 * into a paged inner-domain query in that case. The bean keeps no state beyond its three injected
 * collaborators, and none of its methods passes the HttpContext on.
 */
package com.huawei.sdno.unitoposervice.impl;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.sdno.unitoposervice.business.v2.model.TopoViewEnum;
import com.huawei.sdno.unitoposervice.business.v2.topolink.TopoEdgeQueryBusiness;
import com.huawei.sdno.unitoposervice.business.v2.topolink.TopoLinkQueryBusiness;
import com.huawei.sdno.unitoposervice.business.v2.topolink.ViewDaoRegistry;
import com.huawei.sdno.unitoposervice.dao.v2.daos.view.UniTopoViewAbstractrDao;
import com.huawei.sdno.unitoposervice.delegate.UniTopoServiceLinkBusinessSvcDelegate;
import com.huawei.sdno.unitoposervice.model.InnerDomainLinkQueryCond;
import com.huawei.sdno.unitoposervice.model.InnerDomainLinkWithCacheQueryCond;
import com.huawei.sdno.unitoposervice.model.InnerTopoLinkResult;
import com.huawei.sdno.unitoposervice.model.LinkDetailCondition;
import com.huawei.sdno.unitoposervice.model.LinkQueryCondition;
import com.huawei.sdno.unitoposervice.model.TopoLinkResult;
import com.huawei.sdno.unitoposervice.model.TopoViewLinkResult;

import java.util.Objects;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * The delegate of link's query core.
 *
 */
@Component
public class UniTopoServiceLinkBusinessSvcDelegateImpl implements UniTopoServiceLinkBusinessSvcDelegate {
    @Autowired
    private TopoEdgeQueryBusiness topoEdgeQueryBusiness;

    @Autowired
    private TopoLinkQueryBusiness topoLinkQueryBusiness;

    /**
     * Maps view type names to view DAOs; only the DOMAIN entry is looked up in this class.
     */
    @Autowired
    private ViewDaoRegistry viewDaoRegistry;

    @Override
    public TopoViewLinkResult getViewLinks(HttpContext context, LinkQueryCondition topoLink) throws ServiceException {
        // 当前就先支持DOMAIN名字
        UniTopoViewAbstractrDao viewDao = viewDaoRegistry.getViewDaoByViewType(TopoViewEnum.DOMAIN.getName());
        // The condition goes through unchanged together with the DOMAIN view DAO, and the flag
        // argument is fixed to false.
        return topoEdgeQueryBusiness.getEdgesByCondition(topoLink, viewDao, false);
    }

    @Override
    public TopoLinkResult getLinksDetail(HttpContext context, LinkDetailCondition linkDetailCondition)
            throws ServiceException {
        // StringUtils.isNotEmpty treats both null and "" as absent, so only a real domain id takes
        // the inner-domain path. Only the domain id and the marker are copied from
        // linkDetailCondition into the new condition.
        if (StringUtils.isNotEmpty(linkDetailCondition.getDomainId())) {
            InnerDomainLinkQueryCond condition = new InnerDomainLinkQueryCond();
            condition.setDomainId(linkDetailCondition.getDomainId());
            // Pages hold 1000 links, and the page number is the marker divided by that size with
            // the remainder dropped. A marker of 2500 gives page 2, a marker of 999 gives page 0,
            // and a null marker starts at page 0.
            condition.setPageSize(1000);
            if (Objects.isNull(linkDetailCondition.getMarker())) {
                condition.setPageNum(0);
            } else {
                condition.setPageNum(linkDetailCondition.getMarker() / 1000);
            }

            return topoLinkQueryBusiness.queryInnerDomainLinks(condition);
        }

        // Without a domain id, the whole detail condition is handed to the business layer as it
        // is.
        return topoLinkQueryBusiness.getLinksDetail(linkDetailCondition);
    }

    @Override
    public TopoLinkResult getBoundaryLinksByNEId(HttpContext context, String domainId, String subnetId, String neId)
            throws ServiceException {
        return topoLinkQueryBusiness.getBoundaryLinksByNEId(domainId, subnetId, neId);
    }

    @Override
    public TopoLinkResult queryInnerDomainLink(HttpContext context, InnerDomainLinkQueryCond condition)
            throws ServiceException {

        return topoLinkQueryBusiness.queryInnerDomainLinks(condition);
    }

    @Override
    public InnerTopoLinkResult queryInnerDomainLinkWithCache(HttpContext context,
            InnerDomainLinkWithCacheQueryCond condition) throws ServiceException {
        return null;
    }
}
