/*
 * Binds the shared view DAO logic to the network super view's tables and, unlike the domain, NCD
 * and network views, also returns an expand-attribute edge table. Both edge queries are overridden
 * to go through the inherited uniTopoNodeEdgeExpandAttrDao, passing each table's enum name as a
 * string so the expand-attribute table is supplied alongside the others. The class is registered
 * as the Spring bean "uniTopoNetworkSuperViewDao".
 */
package com.huawei.sdno.unitoposervice.dao.v2.daos.view.network;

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

@Component("uniTopoNetworkSuperViewDao")
public class UniTopoNetworkSuperViewDao extends UniTopoViewAbstractrDao {
  @Override
  protected ViewNodeTableName getViewNodeTableName() {
    return ViewNodeTableName.TBL_UNITOPO_VIEW_NETWORK_SUPER_NODE;
  }

  @Override
  protected ViewNodeRelationTableName getViewNodeRelationTableName() {
    return ViewNodeRelationTableName.TBL_UNITOPO_VIEW_NETWORK_SUPER_NODE_RELATION;
  }

  @Override
  protected ViewEdgeAndLinkRelationTableName getViewEdgeAndLinkRelationTableName() {
    return ViewEdgeAndLinkRelationTableName.TBL_UNITOPO_VIEW_NETWORK_SUPER_EDGE_LINK_RELATION;
  }

  @Override
  protected ViewEdgeTableName getViewEdgeTableName() {
    return ViewEdgeTableName.TBL_UNITOPO_VIEW_NETWORK_SUPER_EDGE;
  }

  /**
   * Returning a real table here, rather than throwing as the other shown views do, is what lets
   * the two edge-query overrides below work for this view.
   */
  @Override
  protected ViewEdgeExpandAttrTableName getViewEdgeExtendAttrTableName() {
    return ViewEdgeExpandAttrTableName.TBL_UNITOPO_VIEW_NETWORK_SUPER_EDGE_EXPAND_ATTRIBUTE;
  }

  /**
   * Passes four table names in the order edge, node relation, expand attribute, edge-link
   * relation; the node table is not passed here, unlike in queryEdge.
   */
  @Override
  public List<UniTopoEdgePO> queryIncrementEdge(TopoIncrementEdgeQueryCondition condition) throws ServiceException {
    return uniTopoNodeEdgeExpandAttrDao
        .queryIncrementEdgesWithExpandAttr(getViewEdgeTableName().name(),
            getViewNodeRelationTableName().name(), getViewEdgeExtendAttrTableName().name(),
            getViewEdgeAndLinkRelationTableName().name(), condition);
  }

  /**
   * Bundles all five table names into a TableCondition, with the node table last, and hands it
   * together with the caller's condition to the expand-attribute DAO.
   */
  @Override
  public List<UniTopoEdgePO> queryEdge(TopoEdgeQueryCondition condition) throws ServiceException {
    TableCondition tableCondition =
        new TableCondition(getViewEdgeTableName().name(),
            getViewNodeRelationTableName().name(), getViewEdgeExtendAttrTableName().name(),
            getViewEdgeAndLinkRelationTableName().name(), getViewNodeTableName().name());
    return uniTopoNodeEdgeExpandAttrDao.queryEdgesWithExpandAttr(tableCondition, condition);
  }

  @Override
  public String getViewName() {
    return "Network_Super_View";
  }
}
