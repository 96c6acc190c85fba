/*
 * Runs read-only link queries and turns DAO rows into a TopoLinkResult through
 * TopoLinkModelConverter. Boundary and inner-domain queries go straight to UniTopoInvLinkDao. Link
 * details go through a view-specific DAO chosen from the requested view type. Both paged queries
 * count before fetching rows and can return without the row query.
 */
package com.huawei.sdno.unitoposervice.business.v2.topolink;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.sdno.unitoposervice.business.v2.model.TopoViewEnum;
import com.huawei.sdno.unitoposervice.business.v2.topolink.convert.TopoLinkModelConverter;
import com.huawei.sdno.unitoposervice.dao.v2.daos.constant.ViewNodeRelationTableName;
import com.huawei.sdno.unitoposervice.dao.v2.daos.dataplane.UniTopoInvLinkDao;
import com.huawei.sdno.unitoposervice.dao.v2.daos.view.UniTopoViewAbstractrDao;
import com.huawei.sdno.unitoposervice.dao.v2.daos.view.UniTopoViewDaoFactory;
import com.huawei.sdno.unitoposervice.dao.v2.model.condition.InnerDomainLinkQueryCondition;
import com.huawei.sdno.unitoposervice.dao.v2.model.condition.TopoInvLinkQueryCondition;
import com.huawei.sdno.unitoposervice.dao.v2.model.dataplane.UniTopoInvLinkPO;
import com.huawei.sdno.unitoposervice.model.InnerDomainLinkQueryCond;
import com.huawei.sdno.unitoposervice.model.LinkDetailCondition;
import com.huawei.sdno.unitoposervice.model.TopoLinkResult;

import java.util.List;
import java.util.Objects;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class TopoLinkQueryBusiness {

    @Autowired
    private UniTopoInvLinkDao uniTopoInvLinkDao;

    @Autowired
    private TopoLinkModelConverter topoLinkModelConverter;

    @Autowired
    private UniTopoViewDaoFactory uniTopoViewDaoFactory;

    /**
     * The domain id picks the node-relation table; when the name comes back empty, an empty result
     * is returned without querying.
     */
    public TopoLinkResult getBoundaryLinksByNEId(String domainId, String subnetId, String neId)
            throws ServiceException {
        String tableName = ViewNodeRelationTableName.getNodeRelationTableNameByDomainId(domainId);
        if (StringUtils.isEmpty(tableName)) {
            return new TopoLinkResult();
        }
        List<UniTopoInvLinkPO> links = uniTopoInvLinkDao.getSubnetBoundaryLinks(false, tableName, subnetId, neId);
        // No paging here: the total is the number of rows fetched and the marker is 0, so 5 rows
        // give totalNum 5.
        return topoLinkModelConverter.toTopoLinkResult(links, links.size(), 0);
    }

    public TopoLinkResult queryInnerDomainLinks(InnerDomainLinkQueryCond condition) throws ServiceException {
        InnerDomainLinkQueryCondition innerDomainLinkQueryCondition = new InnerDomainLinkQueryCondition(condition);
        // A null or zero count returns an empty result carrying the requested start index, and the
        // row query is skipped.
        Integer totalNum = uniTopoInvLinkDao.countInnerDomainLinks(false, innerDomainLinkQueryCondition);
        int marker = innerDomainLinkQueryCondition.getStartIndex();
        if (Objects.isNull(totalNum) || totalNum == 0) {
            return topoLinkModelConverter.buildEmptyResult(marker);
        }
        List<UniTopoInvLinkPO> links = uniTopoInvLinkDao.getInnerDomainLinks(false, innerDomainLinkQueryCondition);
        TopoLinkResult topoLinkResult = topoLinkModelConverter.toTopoLinkResult(links, totalNum, marker);
        // The start index is set as the marker again after conversion, so the result carries it
        // whatever the converter set.
        topoLinkResult.setMarker(marker);
        return topoLinkResult;
    }

    public TopoLinkResult getLinksDetail(LinkDetailCondition detailCondition) throws ServiceException {
        TopoInvLinkQueryCondition linkQueryCondition = new TopoInvLinkQueryCondition(detailCondition);
        // The view type decides which view DAO runs both the count and the row query below.
        TopoViewEnum viewEnum = TopoViewEnum.load(detailCondition.getViewType());
        UniTopoViewAbstractrDao viewDao = uniTopoViewDaoFactory.build(viewEnum);
        Integer totalNum = viewDao.countLinkDetails(false, linkQueryCondition);
        // Only a null count ends early, with totalNum 0; a count of 0 still goes on to fetch
        // details.
        if (Objects.isNull(totalNum)) {
            TopoLinkResult topoLinkResult = new TopoLinkResult();
            topoLinkResult.setTotalNum(0);
            return topoLinkResult;
        }

        List<UniTopoInvLinkPO> linkDetails = viewDao.getLinkDetails(false, linkQueryCondition);
        return topoLinkModelConverter.toTopoLinkResult(linkDetails, detailCondition, totalNum);
    }
}
