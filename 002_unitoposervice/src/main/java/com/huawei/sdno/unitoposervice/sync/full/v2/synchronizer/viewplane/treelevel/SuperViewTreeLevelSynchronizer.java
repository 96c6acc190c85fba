/*
 * Recomputes tree levels on demand for chosen subnets, in a view picked per call. The view type is
 * stored first, so that each DAO lookup made by the inherited calc resolves through the factory to
 * that view's DAO. The given subnets get the requested level and their descendants get one more
 * per depth. The map is written back in one updateAttribute call.
 */
package com.huawei.sdno.unitoposervice.sync.full.v2.synchronizer.viewplane.treelevel;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.sdno.unitoposervice.business.v2.model.TopoViewEnum;
import com.huawei.sdno.unitoposervice.dao.model.NodeTypeEnum;
import com.huawei.sdno.unitoposervice.dao.v2.daos.view.UniTopoViewAbstractrDao;
import com.huawei.sdno.unitoposervice.dao.v2.daos.view.UniTopoViewDaoFactory;
import com.huawei.sdno.unitoposervice.dao.v2.model.UniTopoSuperNodePO;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class SuperViewTreeLevelSynchronizer extends ViewTreeLevelSynchronizer {
    @Autowired
    private UniTopoViewDaoFactory factory;

    /**
     * Shared mutable state on a singleton bean, set on each sync call; sync calls are serialised
     * so concurrent calls with different views do not mix up their DAOs.
     */
    private TopoViewEnum viewEnum;

    @Override
    protected NodeTypeEnum getTopContainerType() {
        return NodeTypeEnum.SUBNET;
    }

    /**
     * Builds the DAO from the current viewEnum on each call, so it reflects whichever view the
     * last syncSubnetTreeLevel set.
     */
    @Override
    protected UniTopoViewAbstractrDao getUniTopoViewAbstractrDao() {
        return factory.build(viewEnum);
    }

    /**
     * 指定subnet的treelevel值
     *
     * @param subnetId
     * @param treeLevel
     * @throws ServiceException
     */
    public void syncSubnetTreeLevel(String subnetId, Integer treeLevel, TopoViewEnum viewType) throws ServiceException {
        // Wraps the id in a one-element list. treeLevel is unboxed to int for that overload, so it
        // must not be null.
        syncSubnetTreeLevel(Collections.singletonList(subnetId), treeLevel, viewType);
    }

    public synchronized void syncSubnetTreeLevel(Collection<String> subnetIds, int treeLevel, TopoViewEnum viewType)
            throws ServiceException {
        // Must precede calc, because calc's relation queries reach the DAO through
        // getUniTopoViewAbstractrDao, which reads this field.
        this.viewEnum = viewType;
        // 下层节点treeLevel递归计算
        Map<String, Integer> needUpdateMaps = calc(subnetIds, treeLevel);
        // Put after calc so the given subnets keep treeLevel even if one also appears below
        // another; e.g. subnet S at 2 with child C and grandchild G gives S=2, C=3, G=4.
        subnetIds.forEach(subnetId -> needUpdateMaps.put(subnetId, treeLevel));

        List<UniTopoSuperNodePO> uniTopoSuperNodePOS =
                needUpdateMaps.entrySet().stream().map(ViewTreeLevelSynchronizer::buildPO).collect(Collectors.toList());
        getUniTopoViewAbstractrDao().updateAttribute(uniTopoSuperNodePOS);
    }
}
