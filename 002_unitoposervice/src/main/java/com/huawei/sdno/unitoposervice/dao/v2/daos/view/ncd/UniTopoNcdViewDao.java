/*
 * Binds the shared view DAO logic to the NCD view by overriding the base class's table hooks with
 * fixed enum constants for its node, node-relation, edge and edge-link-relation tables, and
 * registers it as the Spring bean "uniTopoNcdViewDao". The view has no edge expand-attribute
 * table, so any inherited operation that asks for one fails.
 */
package com.huawei.sdno.unitoposervice.dao.v2.daos.view.ncd;

import com.huawei.netmatrix.unicbb.exception.customexception.ParametersException;
import com.huawei.sdno.unitoposervice.dao.v2.daos.constant.ViewEdgeAndLinkRelationTableName;
import com.huawei.sdno.unitoposervice.dao.v2.daos.constant.ViewEdgeExpandAttrTableName;
import com.huawei.sdno.unitoposervice.dao.v2.daos.constant.ViewEdgeTableName;
import com.huawei.sdno.unitoposervice.dao.v2.daos.constant.ViewNodeRelationTableName;
import com.huawei.sdno.unitoposervice.dao.v2.daos.constant.ViewNodeTableName;
import com.huawei.sdno.unitoposervice.dao.v2.daos.view.UniTopoViewAbstractrDao;

import org.springframework.stereotype.Component;

@Component("uniTopoNcdViewDao")
public class UniTopoNcdViewDao extends UniTopoViewAbstractrDao {
  @Override
  protected ViewNodeTableName getViewNodeTableName() {
    return ViewNodeTableName.TBL_UNITOPO_VIEW_NCD_NODE;
  }

  @Override
  protected ViewNodeRelationTableName getViewNodeRelationTableName() {
    return ViewNodeRelationTableName.TBL_UNITOPO_VIEW_NCD_NODE_RELATION;
  }

  @Override
  protected ViewEdgeAndLinkRelationTableName getViewEdgeAndLinkRelationTableName() {
    return ViewEdgeAndLinkRelationTableName.TBL_UNITOPO_VIEW_NCD_EDGE_LINK_RELATION;
  }

  @Override
  protected ViewEdgeTableName getViewEdgeTableName() {
    return ViewEdgeTableName.TBL_UNITOPO_VIEW_NCD_EDGE;
  }

  /**
   * Throws ParametersException instead of returning a table, so any caller that needs expand
   * attributes for this view gets an exception rather than a query.
   */
  @Override
  protected ViewEdgeExpandAttrTableName getViewEdgeExtendAttrTableName() {
    throw new ParametersException("Not support this view edge expand attr");
  }

  @Override
  public String getViewName() {
    return "NCD_View";
  }
}
