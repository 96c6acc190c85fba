/*
 * Resets and promotes the inventory topology data kept in paired temp and work tables. clear wipes
 * one side of every table group by calling each table DAO's clear method in turn, and the isTemp
 * flag picks the side. copyDataFromTempToWork then copies each temp table into its work
 * counterpart, passing both table names as enum constant names. Neither method catches anything,
 * so a ServiceException from any DAO stops the sequence and the later tables are not reached.
 */
package com.huawei.sdno.unitoposervice.dao.v2.daos.dataplane;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.sdno.unitoposervice.dao.v2.daos.constant.DataInvContainerTableName;
import com.huawei.sdno.unitoposervice.dao.v2.daos.constant.DataInvCopyObjRelationTableName;
import com.huawei.sdno.unitoposervice.dao.v2.daos.constant.DataInvCrossLinkTableName;
import com.huawei.sdno.unitoposervice.dao.v2.daos.constant.DataInvLeafTableName;
import com.huawei.sdno.unitoposervice.dao.v2.daos.constant.DataInvLinkSliceTableName;
import com.huawei.sdno.unitoposervice.dao.v2.daos.constant.DataInvLinkTaleName;
import com.huawei.sdno.unitoposervice.dao.v2.daos.constant.DataInvRelationTableName;
import com.huawei.sdno.unitoposervice.dao.v2.daos.constant.DataInvRootTableName;
import com.huawei.sdno.unitoposervice.dao.v2.daos.constant.DataNodeBaseAttributeTableName;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * unitopo spo Dao.
 */
@Component
public class UniTopoInvBaseDao {
    private static final Logger LOGGER = LoggerFactory.getLogger(UniTopoInvBaseDao.class);

    /**
     * Spring injects one DAO per table group, and both clear and copyDataFromTempToWork call all
     * ten of them.
     */
    @Autowired
    private UniTopoNodeBaseAttrDao uniTopoNodeBaseAttrDao;

    @Autowired
    private UniTopoInvLeafDao uniTopoInvLeafDao;

    @Autowired
    private UniTopoInvContainerDao uniTopoInvContainerDao;

    @Autowired
    private UniTopoInvCrossLinkDao uniTopoInvCrossLinkDao;

    @Autowired
    private UniTopoInvRelationDao uniTopoInvRelationDao;

    @Autowired
    private UniTopoInvLinkDao uniTopoInvLinkDao;

    @Autowired
    private UniTopoInvLinkSliceDao uniTopoInvLinkSliceDao;

    @Autowired
    private UniTopoInvCopyObjRelationDao uniTopoInvCopyObjRelationDao;

    @Autowired
    private UniTopoInvRootObjDao uniTopoInvRootObjDao;
    @Autowired
    private UniTopoInvRootRelationDao uniTopoInvRootRelationDao;

    /**
     * 清空db.
     *
     * @param isTemp tempTable flag
     */
    public void clear(boolean isTemp) throws ServiceException {
        // Here the flag only changes the log text; the same flag picks the table side in every
        // clear call below.
        if (isTemp) {
            LOGGER.warn("Start clear all data temp table data.");
        } else {
            LOGGER.warn("Start clear all data work table data.");
        }
        // Unlike the other DAOs, the node attribute DAO takes a resolved table name, so the flag
        // is first turned into the temp or work table name.
        uniTopoNodeBaseAttrDao.clearNodeBaseAttr(DataNodeBaseAttributeTableName.getTableName(isTemp));
        uniTopoInvLeafDao.clearInvLeaf(isTemp);
        uniTopoInvContainerDao.clearInvContainer(isTemp);
        uniTopoInvCrossLinkDao.clearInvCrossLink(isTemp);
        uniTopoInvRelationDao.clearInvRelation(isTemp);
        uniTopoInvLinkDao.clearInvLink(isTemp);
        uniTopoInvLinkSliceDao.clearInvLinkSlice(isTemp);
        uniTopoInvCopyObjRelationDao.clear(isTemp);
        uniTopoInvRootObjDao.clearObj(isTemp);
        uniTopoInvRootRelationDao.clearInvRelation(isTemp);

        if (isTemp) {
            LOGGER.warn("Finish clear all data temp table data.");
        } else {
            LOGGER.warn("Finish clear all data work table data.");
        }
    }

    /**
     * 把临时表的数据拷贝到工作表中.
     */
    public void copyDataFromTempToWork() throws ServiceException {
        // Every call passes the temp table's constant name as the source and the work table's as
        // the target. The order differs from clear: node attributes are copied after the link
        // tables here, but are cleared first there.
        uniTopoInvLeafDao.copyAllValue(DataInvLeafTableName.TBL_UNITOPO_INV_LEAF_OBJ_TEMP.name(),
                DataInvLeafTableName.TBL_UNITOPO_INV_LEAF_OBJ.name());

        uniTopoInvContainerDao.copyAllValue(DataInvContainerTableName.TBL_UNITOPO_INV_CONTAINER_OBJ_TEMP.name(),
                DataInvContainerTableName.TBL_UNITOPO_INV_CONTAINER_OBJ.name());

        uniTopoInvRelationDao.copyAllValue(DataInvRelationTableName.TBL_UNITOPO_INV_OBJ_RELATION_TEMP.name(),
                DataInvRelationTableName.TBL_UNITOPO_INV_OBJ_RELATION.name());

        uniTopoInvCrossLinkDao.copyAllValue(DataInvCrossLinkTableName.TBL_UNITOPO_INV_CROSSDOMAIN_LINK_TEMP.name(),
                DataInvCrossLinkTableName.TBL_UNITOPO_INV_CROSSDOMAIN_LINK.name());

        uniTopoInvLinkDao.copyAllValue(DataInvLinkTaleName.TBL_UNITOPO_INV_LINK_OBJ_TEMP.name(),
                DataInvLinkTaleName.TBL_UNITOPO_INV_LINK_OBJ.name());

        uniTopoInvLinkSliceDao.copyAllValue(DataInvLinkSliceTableName.TBL_UNITOPO_INV_LINK_SLICE_OBJ_TEMP.name(),
                DataInvLinkSliceTableName.TBL_UNITOPO_INV_LINK_SLICE_OBJ.name());

        uniTopoNodeBaseAttrDao.copyAllValue(DataNodeBaseAttributeTableName.TBL_UNITOPO_NODE_BASE_ATTRIBUTE_TEMP.name(),
                DataNodeBaseAttributeTableName.TBL_UNITOPO_NODE_BASE_ATTRIBUTE.name());

        uniTopoInvCopyObjRelationDao.copyAllValue(
                DataInvCopyObjRelationTableName.TBL_UNITOPO_INV_OBJ_COPY_RELATION_TEMP.name(),
                DataInvCopyObjRelationTableName.TBL_UNITOPO_INV_OBJ_COPY_RELATION.name());

        uniTopoInvRootObjDao.copyAllValue(DataInvRootTableName.TBL_UNITOPO_INV_ROOT_OBJ_TEMP.name(),
                DataInvRootTableName.TBL_UNITOPO_INV_ROOT_OBJ.name());

        // Root relation tables are named by the same DataInvRootTableName enum as root objects,
        // not by a separate relation enum.
        uniTopoInvRootRelationDao.copyAllValue(DataInvRootTableName.TBL_UNITOPO_INV_ROOT_OBJ_RELATION_TEMP.name(),
                DataInvRootTableName.TBL_UNITOPO_INV_ROOT_OBJ_RELATION.name());
    }

}
