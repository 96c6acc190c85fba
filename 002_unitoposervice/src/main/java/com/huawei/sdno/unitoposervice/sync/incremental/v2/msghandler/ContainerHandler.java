/*
 * Applies incremental container changes, given as NodeMsg lists, to the inventory tables and then
 * to a view chosen by the subclass. On add, the messages are built into container records and
 * root-object records and written through the DAOs. The stored container records are then turned
 * into super-node records and passed to insertOrUpdateToView. On delete, container rows are
 * removed for every message id, root-object rows only for ids that
 * InvContainerPOBuilder.isRootSubnet accepts, and then deleteToView runs. Subclasses supply only
 * the two view hooks and may use the extra view and cross-link DAOs injected here.
 */
package com.huawei.sdno.unitoposervice.sync.incremental.v2.msghandler;

import com.fasterxml.jackson.core.type.TypeReference;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.netmatrix.unicbb.util.json.JsonUtil;
import com.huawei.sdno.unitoposervice.dao.v2.daos.dataplane.UniTopoInvContainerDao;
import com.huawei.sdno.unitoposervice.dao.v2.daos.dataplane.UniTopoInvCrossLinkDao;
import com.huawei.sdno.unitoposervice.dao.v2.daos.dataplane.UniTopoInvRootObjDao;
import com.huawei.sdno.unitoposervice.dao.v2.daos.view.domain.UniTopoDomainViewDao;
import com.huawei.sdno.unitoposervice.dao.v2.daos.view.ncd.UniTopoNcdViewDao;
import com.huawei.sdno.unitoposervice.dao.v2.daos.view.network.UniTopoNetworkSuperViewDao;
import com.huawei.sdno.unitoposervice.dao.v2.daos.view.network.UniTopoNetworkViewDao;
import com.huawei.sdno.unitoposervice.dao.v2.model.UniTopoSuperNodePO;
import com.huawei.sdno.unitoposervice.dao.v2.model.builder.UniTopoSuperNodePOBuilder;
import com.huawei.sdno.unitoposervice.dao.v2.model.dataplane.UniTopoInvContainerPO;
import com.huawei.sdno.unitoposervice.dao.v2.model.dataplane.UniTopoInvRootObjPO;
import com.huawei.sdno.unitoposervice.sync.incremental.model.NodeMsg;
import com.huawei.sdno.unitoposervice.sync.incremental.v2.ResourceChangeV2Handler;
import com.huawei.sdno.unitoposervice.sync.incremental.v2.model.builder.InvContainerPOBuilder;

import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public abstract class ContainerHandler extends ResourceChangeV2Handler<NodeMsg>
{
    private static final Logger LOGGER = LoggerFactory.getLogger(ContainerHandler.class);

    @Autowired
    protected UniTopoInvContainerDao uniTopoInvContainerDao;

    @Autowired
    protected UniTopoDomainViewDao uniTopoDomainViewDao;

    @Autowired
    protected UniTopoNcdViewDao uniTopoNcdViewDao;

    @Autowired
    protected UniTopoNetworkViewDao uniTopoNetworkViewDao;

    @Autowired
    protected UniTopoNetworkSuperViewDao uniTopoNetworkSuperViewDao;

    @Autowired
    protected UniTopoInvCrossLinkDao uniTopoInvCrossLinkDao;

    @Autowired
    protected UniTopoInvRootObjDao uniTopoInvRootObjDao;

    @Override
    protected String getResourceID(NodeMsg obj)
    {
        // The message's resId is used as the resource key as it stands, with no trimming or
        // checking.
        return obj.getResId();
    }

    @Override
    protected void addResource(List<NodeMsg> addResourceList) throws ServiceException
    {
        LOGGER.warn("add container:{}", JsonUtil.toJson(addResourceList));
        // Both builders receive the whole message list; the root list is built independently of
        // the container list.
        List<UniTopoInvContainerPO> uniTopoInvContainerPos = InvContainerPOBuilder.batchBuild(addResourceList);
        List<UniTopoInvRootObjPO> roots = InvContainerPOBuilder.batchBuildRoot(addResourceList);

        // Container rows are written before the super nodes are derived, so the view receives
        // records built from the same objects that were stored.
        uniTopoInvContainerDao.insertOrUpdate(false, uniTopoInvContainerPos);

        uniTopoInvRootObjDao.batchInsert(false, roots);

        // Super nodes come from the built container records, not from the raw messages.
        List<UniTopoSuperNodePO> uniTopoSuperNodePOList = UniTopoSuperNodePOBuilder
                .newUniTopoSuperNodePOsFromContainer(uniTopoInvContainerPos);

        insertOrUpdateToView(uniTopoSuperNodePOList);
    }

    @Override
    protected void delResource(List<NodeMsg> delResourceList) throws ServiceException
    {
        LOGGER.warn("delete container:{}", JsonUtil.toJson(delResourceList));
        // Every message id goes into the container delete list, and duplicates are kept.
        List<String> resIds = delResourceList.stream().map(NodeMsg::getResId).collect(Collectors.toList());
         // Only root-subnet messages feed the root-object delete; for example, three messages with
         // one root subnet give three container ids and one root id.
         List<String> rootResIds = delResourceList.stream()
                 .filter(v->InvContainerPOBuilder.isRootSubnet(v))
                 .map(NodeMsg::getResId).collect(Collectors.toList());
        delContainerToDB(resIds, rootResIds);
    }

    @Override
    protected List<NodeMsg> parseObjList(String objList)
    {
        // The anonymous TypeReference subclass keeps the List<NodeMsg> element type, so Jackson
        // builds NodeMsg objects instead of maps.
        return JsonUtil.fromJson(objList, new TypeReference<List<NodeMsg>>()
        {
        });
    }

    void delContainerToDB(List<String> resIds, List<String> rootResIds) throws ServiceException
    {
        // A null or empty id list returns before any DAO or view call; the root list comes from
        // the same messages, so nothing is skipped.
        if (CollectionUtils.isEmpty(resIds))
        {
            return;
        }
        uniTopoInvContainerDao.deleteByResIds(false, resIds);
        // rootResIds may be empty when no message is a root subnet, and it is still passed to the
        // DAO.
        uniTopoInvRootObjDao.deleteByResIds(false, rootResIds);
        // The view is cleared only after both table deletes have returned without throwing.
        deleteToView(resIds);
    }

    /**
     * Receives the super nodes derived from the containers that were just upserted.
     */
    protected abstract void insertOrUpdateToView(List<UniTopoSuperNodePO> uniTopoSuperNodePO) throws ServiceException;

    /**
     * Receives all deleted container ids, root and non-root alike.
     */
    protected abstract void deleteToView(List<String> resIds) throws ServiceException;
}
