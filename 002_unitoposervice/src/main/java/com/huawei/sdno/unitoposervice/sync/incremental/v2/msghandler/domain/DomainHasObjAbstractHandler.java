/*
 * Base handler for messages that say a domain contains an object. Each message is turned into a
 * relation row between the object and its parent domain. Additions upsert the rows into the
 * relation store and then write them to the domain view. Deletions remove them from the store and
 * then from the view. Merges only log a warning. Resource ids join the object id and the parent
 * id, and every relation DAO call here passes false for the temp flag.
 */
package com.huawei.sdno.unitoposervice.sync.incremental.v2.msghandler.domain;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.netmatrix.unicbb.util.json.JsonUtil;
import com.huawei.sdno.unitoposervice.dao.v2.daos.dataplane.UniTopoInvRelationDao;
import com.huawei.sdno.unitoposervice.dao.v2.daos.view.UniTopoViewAbstractrDao;
import com.huawei.sdno.unitoposervice.dao.v2.daos.view.domain.UniTopoDomainViewDao;
import com.huawei.sdno.unitoposervice.dao.v2.model.UniTopoNodeRelationPO;
import com.huawei.sdno.unitoposervice.dao.v2.model.UniTopoSuperNodePO;
import com.huawei.sdno.unitoposervice.dao.v2.model.builder.UniTopoNodeRealtionBuilder;
import com.huawei.sdno.unitoposervice.dao.v2.model.dataplane.UniTopoInvRelationPO;
import com.huawei.sdno.unitoposervice.sync.incremental.model.DomainHasObjMsg;
import com.huawei.sdno.unitoposervice.sync.incremental.v2.ResourceChangeV2Handler;
import com.huawei.sdno.unitoposervice.sync.incremental.v2.model.builder.UniTopoInvRelationPOBuilder;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.collections4.MapUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * 域和关联对象的处理
 *
 */
public abstract class DomainHasObjAbstractHandler extends ResourceChangeV2Handler<DomainHasObjMsg> {

    /**
     * Passed to every relation DAO call in this class, so these handlers always use false for that
     * flag.
     */
    protected static final boolean IS_FROM_TEMP_DAO = false;
    private static final Logger LOGGER = LoggerFactory.getLogger(DomainHasObjAbstractHandler.class);
    @Autowired
    private UniTopoInvRelationDao uniTopoInvRelationDao;

    @Autowired
    private UniTopoDomainViewDao uniTopoDomainViewDao;

    /**
     * Subclasses may return another view DAO. Only updateAttrToDB uses this getter, while
     * insertToView and deleteToView use the domain view field directly.
     */
    protected UniTopoViewAbstractrDao getUniTopoViewAbstractrDao() {
        return uniTopoDomainViewDao;
    }

    protected void insertToView(List<UniTopoNodeRelationPO> uniTopoNodeRelationPOList) throws ServiceException {
        uniTopoDomainViewDao.insertOrUpdateRelationPO(uniTopoNodeRelationPOList);
    }

    /**
     * Builds one super-node row per map entry with only the id and tree level set, and updates
     * them in a single call; a null or empty map does nothing. For example, {"d1": 3} gives one
     * row with invObjResId d1 and treeLevel 3.
     */
    protected void updateAttrToDB(Map<String, Integer> treeLevelMap) throws ServiceException {
        //更新treelevel字段
        if (MapUtils.isNotEmpty(treeLevelMap)) {
            List<UniTopoSuperNodePO> needUpdatePOs = treeLevelMap.entrySet().stream().map(entry -> {
                UniTopoSuperNodePO uniTopoSuperNodePO = new UniTopoSuperNodePO();
                uniTopoSuperNodePO.setInvObjResId(entry.getKey());
                uniTopoSuperNodePO.setTreeLevel(entry.getValue());
                return uniTopoSuperNodePO;
            }).collect(Collectors.toList());

            getUniTopoViewAbstractrDao().updateAttribute(needUpdatePOs);

            LOGGER.warn("Update treelevel to DB:{}", treeLevelMap.toString());
        }
    }

    @Override
    protected String getResourceID(DomainHasObjMsg obj) {
        //域内主键和关联对象主键
        return obj.getResId() + ":" + obj.getParentResId();
    }

    @Override
    protected void addResource(List<DomainHasObjMsg> addResourceList) throws ServiceException {
        // 将拓扑域下包含与被包含对象关系，转换成拓扑域关系的持久化类型。
        List<UniTopoInvRelationPO> uniTopoInvRelationPOList =
                addResourceList.stream().map(UniTopoInvRelationPOBuilder::build).collect(Collectors.toList());

        // The relation store is written before the view, and the view rows are built from the same
        // relation rows.
        LOGGER.warn("add DomainHasObjMsg:{}", JsonUtil.toJson(uniTopoInvRelationPOList));
        uniTopoInvRelationDao.insertOrUpdate(IS_FROM_TEMP_DAO, uniTopoInvRelationPOList);
        //将拓扑域下包含与被包含对象关系,转换成视图持久化类型
        List<UniTopoNodeRelationPO> uniTopoNodeRelationPOList =
                uniTopoInvRelationPOList.stream().map(UniTopoNodeRealtionBuilder::build).collect(Collectors.toList());
        //写入视图
        insertToView(uniTopoNodeRelationPOList);
    }

    @Override
    protected void delResource(List<DomainHasObjMsg> delResourceList) throws ServiceException {
        // Rows are built the same way as in addResource, so a delete targets the rows that the
        // matching add created.
        List<UniTopoInvRelationPO> uniTopoInvRelationPOList =
                delResourceList.stream().map(UniTopoInvRelationPOBuilder::build).collect(Collectors.toList());

        // The store is removed first, then the view.
        uniTopoInvRelationDao.delete(IS_FROM_TEMP_DAO, uniTopoInvRelationPOList);

        //从视图中删除
        deleteToView(uniTopoInvRelationPOList);
    }

    protected void deleteToView(List<UniTopoInvRelationPO> uniTopoInvRelationPOList) throws ServiceException {
        //将拓扑域下包含与被包含对象关系，转换成拓扑视图持久化类型
        List<UniTopoNodeRelationPO> uniTopoNodeRelationPOList =
                uniTopoInvRelationPOList.stream().map(UniTopoNodeRealtionBuilder::build).collect(Collectors.toList());
        //从视图中删除
        uniTopoDomainViewDao.delete(uniTopoNodeRelationPOList);
    }

    @Override
    protected void mergeResource(List<DomainHasObjMsg> mergeResourceList) throws ServiceException {
        //当前资源不允许修改
        LOGGER.warn("the resource can not modify");
    }
}
