/*
 * Points the shared view logic at the network-super tables and overrides both edge queries so they
 * also bring in the edge expand-attribute table. The table getters feed the base class.
 * queryIncrementEdge and queryEdge pass the constants' enum names to uniTopoNodeEdgeExpandAttrDao
 * together with the caller's condition.
 */
package com.huawei.sdno.unitoposervice.dao.v2.daos.view.temp;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.sdno.unitoposervice.dao.v2.daos.constant.ViewEdgeAndLinkRelationTableName;
import com.huawei.sdno.unitoposervice.dao.v2.daos.constant.ViewEdgeExpandAttrTableName;
import com.huawei.sdno.unitoposervice.dao.v2.daos.constant.ViewEdgeTableName;
import com.huawei.sdno.unitoposervice.dao.v2.daos.constant.ViewNodeRelationTableName;
import com.huawei.sdno.unitoposervice.dao.v2.daos.constant.ViewNodeTableName;
import com.huawei.sdno.unitoposervice.dao.v2.daos.view.UniTopoViewAbstractrDao;
import com.huawei.sdno.unitoposervice.dao.v2.model.UniTopoEdgePO;
import com.huawei.sdno.unitoposervice.dao.v2.model.condition.TableCondition;
import com.huawei.sdno.unitoposervice.dao.v2.model.condition.TopoEdgeQueryCondition;
import com.huawei.sdno.unitoposervice.dao.v2.model.condition.TopoIncrementEdgeQueryCondition;

import java.util.List;

import org.springframework.stereotype.Component;

@Component
public class UniTopoTempSuperNetworkViewDao extends UniTopoViewAbstractrDao {
    @Override
    protected ViewNodeTableName getViewNodeTableName() {
        // The node and node-relation tables use the network-super constants without TEMP in the
        // name, while the edge, edge-link and expand-attribute tables use the TEMP network-super
        // ones.
        return ViewNodeTableName.TBL_UNITOPO_VIEW_NETWORK_SUPER_NODE;
    }

    @Override
    protected ViewNodeRelationTableName getViewNodeRelationTableName() {
        return ViewNodeRelationTableName.TBL_UNITOPO_VIEW_NETWORK_SUPER_NODE_RELATION;
    }

    @Override
    protected ViewEdgeAndLinkRelationTableName getViewEdgeAndLinkRelationTableName() {
        return ViewEdgeAndLinkRelationTableName.TBL_UNITOPO_VIEW_TEMP_NETWORK_SUPER_EDGE_LINK_RELATION;
    }

    @Override
    protected ViewEdgeTableName getViewEdgeTableName() {
        return ViewEdgeTableName.TBL_UNITOPO_VIEW_TEMP_NETWORK_SUPER_EDGE;
    }

    @Override
    protected ViewEdgeExpandAttrTableName getViewEdgeExtendAttrTableName() {
        // Unlike the other temp views, this one returns a real table, and both edge overrides
        // below depend on it; if it threw, both would fail.
        return ViewEdgeExpandAttrTableName.TBL_UNITOPO_VIEW_TEMP_NETWORK_SUPER_EDGE_EXPAND_ATTRIBUTE;
    }

    @Override
    public List<UniTopoEdgePO> queryIncrementEdge(TopoIncrementEdgeQueryCondition condition) throws ServiceException {
        // The four names are plain strings passed by position: edge, node relation, expand
        // attribute, edge-link relation. Reordering them would still compile but would point each
        // argument at the wrong table.
        return uniTopoNodeEdgeExpandAttrDao.queryIncrementEdgesWithExpandAttr(
                getViewEdgeTableName().name(),
                getViewNodeRelationTableName().name(),
                getViewEdgeExtendAttrTableName().name(),
                getViewEdgeAndLinkRelationTableName().name(),
                condition);
    }

    @Override
    public List<UniTopoEdgePO> queryEdge(TopoEdgeQueryCondition condition) throws ServiceException {
        // The same four names plus the node table, bundled into a TableCondition in that order and
        // passed to queryEdgesWithExpandAttr with the caller's filter.
        TableCondition tableCondition = new TableCondition(
                getViewEdgeTableName().name(),
                getViewNodeRelationTableName().name(),
                getViewEdgeExtendAttrTableName().name(),
                getViewEdgeAndLinkRelationTableName().name(),
                getViewNodeTableName().name()
        );

        return uniTopoNodeEdgeExpandAttrDao.queryEdgesWithExpandAttr(tableCondition, condition);
    }

    @Override
    public String getViewName() {
        // A fixed label; the word order differs from the other temp views' labels.
        return "Network_Super_Temp_View";
    }
}
