/*
 * Ties the shared view logic of UniTopoViewAbstractrDao to the temp-NCD tables. Each getter hands
 * the base class one table-name constant, and getViewName labels the view. This view has no edge
 * expand-attribute table.
 */
package com.huawei.sdno.unitoposervice.dao.v2.daos.view.temp;

import com.huawei.netmatrix.unicbb.exception.customexception.ParametersException;
import com.huawei.sdno.unitoposervice.dao.v2.daos.constant.ViewEdgeAndLinkRelationTableName;
import com.huawei.sdno.unitoposervice.dao.v2.daos.constant.ViewEdgeExpandAttrTableName;
import com.huawei.sdno.unitoposervice.dao.v2.daos.constant.ViewEdgeTableName;
import com.huawei.sdno.unitoposervice.dao.v2.daos.constant.ViewNodeRelationTableName;
import com.huawei.sdno.unitoposervice.dao.v2.daos.constant.ViewNodeTableName;
import com.huawei.sdno.unitoposervice.dao.v2.daos.view.UniTopoViewAbstractrDao;

import org.springframework.stereotype.Component;

@Component
public class UniTopoTempNCDViewDao extends UniTopoViewAbstractrDao {
    @Override
    protected ViewNodeTableName getViewNodeTableName() {
        return ViewNodeTableName.TBL_UNITOPO_VIEW_TEMP_NCD_NODE;
    }

    @Override
    protected ViewNodeRelationTableName getViewNodeRelationTableName() {
        return ViewNodeRelationTableName.TBL_UNITOPO_VIEW_TEMP_NCD_NODE_RELATION;
    }

    @Override
    protected ViewEdgeAndLinkRelationTableName getViewEdgeAndLinkRelationTableName() {
        return ViewEdgeAndLinkRelationTableName.TBL_UNITOPO_VIEW_TEMP_NCD_EDGE_LINK_RELATION;
    }

    @Override
    protected ViewEdgeTableName getViewEdgeTableName() {
        return ViewEdgeTableName.TBL_UNITOPO_VIEW_TEMP_NCD_EDGE;
    }

    @Override
    protected ViewEdgeExpandAttrTableName getViewEdgeExtendAttrTableName() {
        // Throws ParametersException instead of returning a table. Any inherited operation that
        // asks for the expand-attribute table therefore fails for this view rather than querying
        // one.
        throw new ParametersException("Not support this view edge expand attr");
    }

    @Override
    public String getViewName() {
        // A fixed label; each temp view returns its own, here "Temp_NCD_View".
        return "Temp_NCD_View";
    }
}
