/*
 * Returns the ids of nodes at the ends of the edges that cross between a low-level node set and a
 * high-level node set in one topology view. getBoundaryNodes takes the view's DAO from the
 * factory, puts both sets into a cross-level edge query condition, and flattens each edge it gets
 * back into its source and sink node ids.
 */
package com.huawei.sdno.unitoposervice.business.v2.services.crosslevel;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.sdno.unitoposervice.business.v2.model.TopoViewEnum;
import com.huawei.sdno.unitoposervice.dao.v2.daos.view.UniTopoViewAbstractrDao;
import com.huawei.sdno.unitoposervice.dao.v2.daos.view.UniTopoViewDaoFactory;
import com.huawei.sdno.unitoposervice.dao.v2.model.UniTopoEdgePO;
import com.huawei.sdno.unitoposervice.dao.v2.model.condition.TopoCrossLevelEdgeQueryCondition;

import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class BoundaryNodeBusiness {
    @Autowired
    private UniTopoViewDaoFactory factory;

    /**
     * Filter boundary nodes.
     *
     * @param lowLevelNodes lowLevelNodes
     * @param highLevelNodes highLevelNodes
     * @param viewEnum viewEnum
     * @return List of boundary node ids
     * @throws ServiceException ServiceException
     */
    public List<String> getBoundaryNodes(List<String> lowLevelNodes, List<String> highLevelNodes, TopoViewEnum viewEnum)
            throws ServiceException {
        // The DAO is built for each call from the view enum, so one bean can serve every view the
        // factory can build.
        UniTopoViewAbstractrDao dao = factory.build(viewEnum);

        TopoCrossLevelEdgeQueryCondition edgeQueryCondition = new TopoCrossLevelEdgeQueryCondition();
        edgeQueryCondition.setHighLevelNodes(highLevelNodes);
        edgeQueryCondition.setLowLevelNodes(lowLevelNodes);

        List<UniTopoEdgePO> edges = dao.queryEdgeBetweenTwoSet(edgeQueryCondition);

        // Each edge adds both of its endpoints, and the result is not deduplicated. For example,
        // edges (A,B) and (A,C) give [A,B,A,C]. The stream is ordered, so collecting from the
        // parallel stream keeps the edge order.
        return edges.parallelStream()
            .flatMap(edge -> Stream.of(edge.getSourceNodeResID(), edge.getSinkNodeResID()))
            .collect(Collectors.toList());
    }
}
