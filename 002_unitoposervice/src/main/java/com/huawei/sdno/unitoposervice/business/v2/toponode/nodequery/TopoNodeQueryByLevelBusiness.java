/*
 * Builds one page of root-level topology nodes for a given view. It fills a node query condition
 * with no parent, a fixed page size of 1000 and the caller's marker as start index, then reads
 * super nodes through the view-specific DAO from the factory. The nodes are converted to node VOs
 * and wrapped in a TopoNodeMO together with the next marker and a truncation flag.
 */
package com.huawei.sdno.unitoposervice.business.v2.toponode.nodequery;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.sdno.unitoposervice.business.v2.converter.NodeVoConverter;
import com.huawei.sdno.unitoposervice.business.v2.model.NodeTypeEnum;
import com.huawei.sdno.unitoposervice.business.v2.model.TopoViewEnum;
import com.huawei.sdno.unitoposervice.dao.v2.daos.view.UniTopoViewAbstractrDao;
import com.huawei.sdno.unitoposervice.dao.v2.daos.view.UniTopoViewDaoFactory;
import com.huawei.sdno.unitoposervice.dao.v2.model.UniTopoSuperNodePO;
import com.huawei.sdno.unitoposervice.dao.v2.model.condition.TopoNodeQueryCondition;
import com.huawei.sdno.unitoposervice.model.NodeVo;
import com.huawei.sdno.unitoposervice.model.QueryCondition;
import com.huawei.sdno.unitoposervice.model.TopoNodeMO;

import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class TopoNodeQueryByLevelBusiness {

    private static final int PAGE_SIZE = 1000;

    @Autowired
    private UniTopoViewDaoFactory factory;

    @Autowired
    private NodeVoConverter nodeVoConverter;

    public TopoNodeMO getTopLevelNodes(QueryCondition queryCondition, TopoViewEnum viewEnum) throws ServiceException {
        TopoNodeQueryCondition condition = new TopoNodeQueryCondition();
        // The parent id is cleared explicitly, so the condition carries no parent to narrow the
        // relation query.
        condition.setParentResId(null);
        condition.setPageSize(PAGE_SIZE);
        // The caller's marker is taken as the start index unchanged; unlike the by-parent query,
        // no default is applied here.
        condition.setStartIndex(queryCondition.getMarker());
        // A type filter is set only for a non-empty type list; otherwise the condition keeps
        // whatever types it starts with.
        if (CollectionUtils.isNotEmpty(queryCondition.getNodeTypes())) {
            condition.setNodeTypes(NodeTypeEnum.getIntValues(queryCondition.getNodeTypes()));
        }
        UniTopoViewAbstractrDao dao = factory.build(viewEnum);
        List<UniTopoSuperNodePO> nodes = dao.queryNodesByRelation(condition);
        TopoNodeMO topoNodeMO = new TopoNodeMO();
        List<NodeVo> nodeVos = nodeVoConverter.batchConvert(nodes, viewEnum);
        topoNodeMO.setTopoNodes(nodeVos);
        topoNodeMO.setMaxTreeLevel(0);
        // A full page means more may follow: 1000 converted nodes give true, 999 give false.
        topoNodeMO.setIsTruncated(nodeVos.size() == PAGE_SIZE);
        // The next marker is the old one plus the nodes returned, e.g. marker 2000 with 1000 nodes
        // gives "3000".
        topoNodeMO.setMarker(String.valueOf(queryCondition.getMarker() + nodeVos.size()));
        topoNodeMO.setLimit(PAGE_SIZE);
        return topoNodeMO;
    }
}
