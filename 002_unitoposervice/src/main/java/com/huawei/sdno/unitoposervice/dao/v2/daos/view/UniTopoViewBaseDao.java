/*
 * Empties and fills the view-topology tables, which come in a temp set and a work set of node,
 * edge, node relation, edge-to-link relation and edge expand-attribute tables. clear picks one set
 * and walks each table-name enum's temp or work list, handing every name to the matching injected
 * DAO. copyDataFromTempToWork moves rows from named temp tables into their work counterparts
 * through the same DAOs. Clearing logs each table's ServiceException and carries on with the rest,
 * while copying stops at the first ServiceException and passes it to the caller.
 */
package com.huawei.sdno.unitoposervice.dao.v2.daos.view;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.sdno.unitoposervice.dao.v2.daos.constant.ViewEdgeAndLinkRelationTableName;
import com.huawei.sdno.unitoposervice.dao.v2.daos.constant.ViewEdgeExpandAttrTableName;
import com.huawei.sdno.unitoposervice.dao.v2.daos.constant.ViewEdgeTableName;
import com.huawei.sdno.unitoposervice.dao.v2.daos.constant.ViewNodeRelationTableName;
import com.huawei.sdno.unitoposervice.dao.v2.daos.constant.ViewNodeTableName;
import com.huawei.sdno.unitoposervice.dao.v2.daos.view.relation.UniTopoNodeRelationDao;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class UniTopoViewBaseDao {
    private static final Logger LOGGER = LoggerFactory.getLogger(UniTopoViewAbstractrDao.class);

    /**
     * Log format for each finished copy; the first placeholder takes the temp (source) table name
     * and the second the work (target) table name.
     */
    private static final String COPY_VALUE_TO_LOG_STR = "CopyValue {}  to {} .";
    @Autowired
    private UniTopoNodeDao uniTopoNodeDao;
    @Autowired
    private UniTopoNodeRelationDao uniTopoNodeRelationDao;
    @Autowired
    private UniTopoNodeEdgeDao uniTopoNodeEdgeDao;
    @Autowired
    private UniTopoNodeEdgeExpandAttrDao uniTopoNodeEdgeExpandAttrDao;
    @Autowired
    private UniTopoEdgeAndLinkRelationDao uniTopoEdgeAndLinkRelationDao;

    /**
     * True clears the temp set and false clears the work set. Never throws ServiceException,
     * because the helpers catch each table's failure; callers cannot tell from this call whether
     * every table was emptied, only the error log shows it.
     */
    public void clear(boolean isTemp) {
        if (isTemp) {
            LOGGER.warn("Start clear all view temp table data.");
            clearTempTable();
            LOGGER.warn("Finish clear all view temp table data.");
        } else {
            LOGGER.warn("Start clear all view work table data.");
            clearWorkingTable();
            LOGGER.warn("Finish clear all view work table data.");
        }
    }

    /**
     * Clears family by family in the order nodes, edges, node relations, edge-link relations,
     * expand attributes; the names come from each enum's getTempTableName list, so a table added
     * to that list is cleared here with no change to this method.
     */
    private void clearTempTable() {
        ViewNodeTableName.getTempTableName().forEach(item -> {
            // The try sits inside the lambda, so a failing table is logged and the loop moves on
            // to the next name instead of abandoning the remaining tables and families.
            try {
                uniTopoNodeDao.clearViewNodes(item.name());
            } catch (ServiceException e) {
                LOGGER.error("", e);
            }
        });
        ViewEdgeTableName.getTempTableName().forEach(item -> {
            try {
                uniTopoNodeEdgeDao.clearEdges(item.name());
            } catch (ServiceException e) {
                LOGGER.error("", e);
            }
        });
        ViewNodeRelationTableName.getTempTableName().forEach(item -> {
            try {
                uniTopoNodeRelationDao.clearRelations(item.name());
            } catch (ServiceException e) {
                LOGGER.error("", e);
            }
        });
        ViewEdgeAndLinkRelationTableName.getTempTableName().forEach(item -> {
            try {
                uniTopoEdgeAndLinkRelationDao.clearEdgeAndLinkRelation(item.name());
            } catch (ServiceException e) {
                LOGGER.error("", e);
            }
        });
        ViewEdgeExpandAttrTableName.getTempTableName().forEach(item -> {
            try {
                uniTopoNodeEdgeExpandAttrDao.clearEdgeExpandAttributes(item.name());
            } catch (ServiceException e) {
                LOGGER.error("", e);
            }
        });
    }

    /**
     * Same walk as clearTempTable but over each enum's getWorkTableName list; the two methods have
     * to be kept in step when a table family is added.
     */
    private void clearWorkingTable() {
        ViewNodeTableName.getWorkTableName().forEach(item -> {
            try {
                uniTopoNodeDao.clearViewNodes(item.name());
            } catch (ServiceException e) {
                LOGGER.error("", e);
            }
        });
        ViewEdgeTableName.getWorkTableName().forEach(item -> {
            try {
                uniTopoNodeEdgeDao.clearEdges(item.name());
            } catch (ServiceException e) {
                LOGGER.error("", e);
            }
        });
        ViewNodeRelationTableName.getWorkTableName().forEach(item -> {
            try {
                uniTopoNodeRelationDao.clearRelations(item.name());
            } catch (ServiceException e) {
                LOGGER.error("", e);
            }
        });
        ViewEdgeAndLinkRelationTableName.getWorkTableName().forEach(item -> {
            try {
                uniTopoEdgeAndLinkRelationDao.clearEdgeAndLinkRelation(item.name());
            } catch (ServiceException e) {
                LOGGER.error("", e);
            }
        });
        ViewEdgeExpandAttrTableName.getWorkTableName().forEach(item -> {
            try {
                uniTopoNodeEdgeExpandAttrDao.clearEdgeExpandAttributes(item.name());
            } catch (ServiceException e) {
                LOGGER.error("", e);
            }
        });
    }

    /**
     * Copies nodes, then edges together with the super-edge expand attributes, then node
     * relations, then edge-to-link relations. A ServiceException propagates at once, so a failure
     * in the node-relation step, for example, leaves nodes and edges already copied and no
     * edge-link relations copied. This method itself does not clear the work tables.
     */
    public void copyDataFromTempToWork() throws ServiceException {
        viewNodeTableCopy();
        viewEdgeTable();
        viewNodeRelationTableCopy();
        viewEdgeAndLinkRelationTableCopy();

    }

    /**
     * Four pairs, domain, NCD, network and network-super edge-to-link relations, each passed to
     * copyAllValue with the temp name first and the work name second.
     */
    private void viewEdgeAndLinkRelationTableCopy() throws ServiceException {
        uniTopoEdgeAndLinkRelationDao.copyAllValue(ViewEdgeAndLinkRelationTableName.TBL_UNITOPO_VIEW_TEMP_DOMAIN_EDGE_LINK_RELATION.name(),
                ViewEdgeAndLinkRelationTableName.TBL_UNITOPO_VIEW_DOMAIN_EDGE_LINK_RELATION.name());
        // The log line follows the copy, so it appears only for a pair whose copy returned without
        // a ServiceException.
        LOGGER.warn(COPY_VALUE_TO_LOG_STR, ViewEdgeAndLinkRelationTableName.TBL_UNITOPO_VIEW_TEMP_DOMAIN_EDGE_LINK_RELATION.name(),
                ViewEdgeAndLinkRelationTableName.TBL_UNITOPO_VIEW_DOMAIN_EDGE_LINK_RELATION.name());
        uniTopoEdgeAndLinkRelationDao.copyAllValue(ViewEdgeAndLinkRelationTableName.TBL_UNITOPO_VIEW_TEMP_NCD_EDGE_LINK_RELATION.name(),
                ViewEdgeAndLinkRelationTableName.TBL_UNITOPO_VIEW_NCD_EDGE_LINK_RELATION.name());
        LOGGER.warn(COPY_VALUE_TO_LOG_STR, ViewEdgeAndLinkRelationTableName.TBL_UNITOPO_VIEW_TEMP_NCD_EDGE_LINK_RELATION.name(),
                ViewEdgeAndLinkRelationTableName.TBL_UNITOPO_VIEW_NCD_EDGE_LINK_RELATION.name());
        uniTopoEdgeAndLinkRelationDao.copyAllValue(ViewEdgeAndLinkRelationTableName.TBL_UNITOPO_VIEW_TEMP_NETWORK_EDGE_LINK_RELATION.name(),
                ViewEdgeAndLinkRelationTableName.TBL_UNITOPO_VIEW_NETWORK_EDGE_LINK_RELATION.name());
        LOGGER.warn(COPY_VALUE_TO_LOG_STR, ViewEdgeAndLinkRelationTableName.TBL_UNITOPO_VIEW_TEMP_NETWORK_EDGE_LINK_RELATION.name(),
                ViewEdgeAndLinkRelationTableName.TBL_UNITOPO_VIEW_NETWORK_EDGE_LINK_RELATION.name());
        uniTopoEdgeAndLinkRelationDao.copyAllValue(ViewEdgeAndLinkRelationTableName.TBL_UNITOPO_VIEW_TEMP_NETWORK_SUPER_EDGE_LINK_RELATION.name(),
                ViewEdgeAndLinkRelationTableName.TBL_UNITOPO_VIEW_NETWORK_SUPER_EDGE_LINK_RELATION.name());
        LOGGER.warn(COPY_VALUE_TO_LOG_STR, ViewEdgeAndLinkRelationTableName.TBL_UNITOPO_VIEW_TEMP_NETWORK_SUPER_EDGE_LINK_RELATION.name(),
                ViewEdgeAndLinkRelationTableName.TBL_UNITOPO_VIEW_NETWORK_SUPER_EDGE_LINK_RELATION.name());
    }

    /**
     * Three pairs, domain, NCD and network node relations, copied in that order.
     */
    private void viewNodeRelationTableCopy() throws ServiceException {
        uniTopoNodeRelationDao.copyAllValue(ViewNodeRelationTableName.TBL_UNITOPO_VIEW_TEMP_DOMAIN_NODE_RELATION.name(),
                ViewNodeRelationTableName.TBL_UNITOPO_VIEW_DOMAIN_NODE_RELATION.name());
        LOGGER.warn(COPY_VALUE_TO_LOG_STR, ViewNodeRelationTableName.TBL_UNITOPO_VIEW_TEMP_DOMAIN_NODE_RELATION.name(),
                ViewNodeRelationTableName.TBL_UNITOPO_VIEW_DOMAIN_NODE_RELATION.name());
        uniTopoNodeRelationDao.copyAllValue(ViewNodeRelationTableName.TBL_UNITOPO_VIEW_TEMP_NCD_NODE_RELATION.name(),
                ViewNodeRelationTableName.TBL_UNITOPO_VIEW_NCD_NODE_RELATION.name());
        LOGGER.warn(COPY_VALUE_TO_LOG_STR, ViewNodeRelationTableName.TBL_UNITOPO_VIEW_TEMP_NCD_NODE_RELATION.name(),
                ViewNodeRelationTableName.TBL_UNITOPO_VIEW_NCD_NODE_RELATION.name());
        uniTopoNodeRelationDao.copyAllValue(ViewNodeRelationTableName.TBL_UNITOPO_VIEW_TEMP_NETWORK_NODE_RELATION.name(),
                ViewNodeRelationTableName.TBL_UNITOPO_VIEW_NETWORK_NODE_RELATION.name());
        LOGGER.warn(COPY_VALUE_TO_LOG_STR, ViewNodeRelationTableName.TBL_UNITOPO_VIEW_TEMP_NETWORK_NODE_RELATION.name(),
                ViewNodeRelationTableName.TBL_UNITOPO_VIEW_NETWORK_NODE_RELATION.name());
    }

    /**
     * Copies the four edge table pairs (domain, NCD, network, network super) through
     * uniTopoNodeEdgeDao, then one expand-attribute pair through a different DAO.
     */
    private void viewEdgeTable() throws ServiceException {
        uniTopoNodeEdgeDao.copyAllValue(ViewEdgeTableName.TBL_UNITOPO_VIEW_TEMP_DOMAIN_EDGE.name(),
                ViewEdgeTableName.TBL_UNITOPO_VIEW_DOMAIN_EDGE.name());
        LOGGER.warn(COPY_VALUE_TO_LOG_STR, ViewEdgeTableName.TBL_UNITOPO_VIEW_TEMP_DOMAIN_EDGE.name(),
                ViewEdgeTableName.TBL_UNITOPO_VIEW_DOMAIN_EDGE.name());
        uniTopoNodeEdgeDao.copyAllValue(ViewEdgeTableName.TBL_UNITOPO_VIEW_TEMP_NCD_EDGE.name(),
                ViewEdgeTableName.TBL_UNITOPO_VIEW_NCD_EDGE.name());
        LOGGER.warn(COPY_VALUE_TO_LOG_STR, ViewEdgeTableName.TBL_UNITOPO_VIEW_TEMP_NCD_EDGE.name(),
                ViewEdgeTableName.TBL_UNITOPO_VIEW_NCD_EDGE.name());
        uniTopoNodeEdgeDao.copyAllValue(ViewEdgeTableName.TBL_UNITOPO_VIEW_TEMP_NETWORK_EDGE.name(),
                ViewEdgeTableName.TBL_UNITOPO_VIEW_NETWORK_EDGE.name());
        LOGGER.warn(COPY_VALUE_TO_LOG_STR, ViewEdgeTableName.TBL_UNITOPO_VIEW_TEMP_NETWORK_EDGE.name(),
                ViewEdgeTableName.TBL_UNITOPO_VIEW_NETWORK_EDGE.name());

        uniTopoNodeEdgeDao.copyAllValue(ViewEdgeTableName.TBL_UNITOPO_VIEW_TEMP_NETWORK_SUPER_EDGE.name(),
               ViewEdgeTableName.TBL_UNITOPO_VIEW_NETWORK_SUPER_EDGE.name());
        LOGGER.warn(COPY_VALUE_TO_LOG_STR, ViewEdgeTableName.TBL_UNITOPO_VIEW_TEMP_NETWORK_SUPER_EDGE.name(),
                ViewEdgeTableName.TBL_UNITOPO_VIEW_NETWORK_SUPER_EDGE.name());

        // The network-super-edge expand-attribute pair is the one expand-attribute copy, and it
        // runs only after the super-edge copy above has succeeded.
        uniTopoNodeEdgeExpandAttrDao.copyAllValue(ViewEdgeExpandAttrTableName.TBL_UNITOPO_VIEW_TEMP_NETWORK_SUPER_EDGE_EXPAND_ATTRIBUTE.name(),
                ViewEdgeExpandAttrTableName.TBL_UNITOPO_VIEW_NETWORK_SUPER_EDGE_EXPAND_ATTRIBUTE.name());
        LOGGER.warn(COPY_VALUE_TO_LOG_STR, ViewEdgeExpandAttrTableName.TBL_UNITOPO_VIEW_TEMP_NETWORK_SUPER_EDGE_EXPAND_ATTRIBUTE.name(),
                ViewEdgeExpandAttrTableName.TBL_UNITOPO_VIEW_NETWORK_SUPER_EDGE_EXPAND_ATTRIBUTE.name());

    }

    /**
     * Three node table pairs, domain, NCD and network; a ServiceException from any call skips the
     * remaining pairs and every later step of copyDataFromTempToWork.
     */
    private void viewNodeTableCopy() throws ServiceException {
        uniTopoNodeDao.copyAllValue(ViewNodeTableName.TBL_UNITOPO_VIEW_TEMP_DOMAIN_NODE.name(),
                ViewNodeTableName.TBL_UNITOPO_VIEW_DOMAIN_NODE.name());
        LOGGER.warn(COPY_VALUE_TO_LOG_STR, ViewNodeTableName.TBL_UNITOPO_VIEW_TEMP_DOMAIN_NODE.name(),
                ViewNodeTableName.TBL_UNITOPO_VIEW_DOMAIN_NODE.name());
        uniTopoNodeDao.copyAllValue(ViewNodeTableName.TBL_UNITOPO_VIEW_TEMP_NCD_NODE.name(),
                ViewNodeTableName.TBL_UNITOPO_VIEW_NCD_NODE.name());
        LOGGER.warn(COPY_VALUE_TO_LOG_STR, ViewNodeTableName.TBL_UNITOPO_VIEW_TEMP_NCD_NODE.name(),
                ViewNodeTableName.TBL_UNITOPO_VIEW_NCD_NODE.name());
        uniTopoNodeDao.copyAllValue(ViewNodeTableName.TBL_UNITOPO_VIEW_TEMP_NETWORK_NODE.name(),
                ViewNodeTableName.TBL_UNITOPO_VIEW_NETWORK_NODE.name());
        LOGGER.warn(COPY_VALUE_TO_LOG_STR, ViewNodeTableName.TBL_UNITOPO_VIEW_TEMP_NETWORK_NODE.name(),
                ViewNodeTableName.TBL_UNITOPO_VIEW_NETWORK_NODE.name());
    }

}
