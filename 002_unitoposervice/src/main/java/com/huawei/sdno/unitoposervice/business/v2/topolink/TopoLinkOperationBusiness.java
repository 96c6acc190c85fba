/*
 * Applies link changes to two stores: the link inventory behind LinkInvDao and LinkProxyBusiness,
 * and the data-plane link rows behind UniTopoInvLinkDao. LinkOperationCalculator keeps cross links
 * and edge relations in step with those rows. Incoming links arrive as JSON strings and are parsed
 * to LinkMO. addOrRecover compares them with stored links that share their end points, then sends
 * each group to its own add, recover or update step. Removal and recycle-bin moves take plain
 * resource ids instead.
 */
package com.huawei.sdno.unitoposervice.business.v2.topolink;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.netmatrix.unicbb.model.resource.LinkMO;
import com.huawei.netmatrix.unicbb.model.resource.ResourceMO;
import com.huawei.netmatrix.unicbb.proxy.rmservice.business.link.LinkProxyBusiness;
import com.huawei.netmatrix.unicbb.proxy.rmservice.invdao.link.LinkInvDao;
import com.huawei.netmatrix.unicbb.proxy.rmservice.invdao.link.LinkKey;
import com.huawei.netmatrix.unicbb.proxy.rmservice.model.BaseMOUtil;
import com.huawei.netmatrix.unicbb.util.json.JsonUtil;
import com.huawei.sdno.unitoposervice.business.v2.converter.LinkMOToUniTopoInvLinkPOConverter;
import com.huawei.sdno.unitoposervice.business.v2.services.edge.LinkOperationCalculator;
import com.huawei.sdno.unitoposervice.business.v2.topolink.model.CompareResult;
import com.huawei.sdno.unitoposervice.dao.util.DaoUtil;
import com.huawei.sdno.unitoposervice.dao.v2.cache.SyncStatusCacheDao;
import com.huawei.sdno.unitoposervice.dao.v2.daos.dataplane.UniTopoInvLinkDao;
import com.huawei.sdno.unitoposervice.dao.v2.model.dataplane.UniTopoInvLinkPO;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class TopoLinkOperationBusiness {
    private static final Logger LOGGER = LoggerFactory.getLogger(TopoLinkOperationBusiness.class);

    @Autowired
    private LinkInvDao linkInvDao;

    @Autowired
    private LinkProxyBusiness linkProxyBusiness;

    @Autowired
    private UniTopoInvLinkDao uniTopoInvLinkDao;

    @Autowired
    private LinkOperationCalculator linkOperationCalculator;

    @Autowired
    private LinkMOToUniTopoInvLinkPOConverter converter;

    /**
     * 接口调用进入接口方法执行逻辑
     * 对原数据库链路信息进行增量比较，获取新增、恢复和更新的链接信息，并更新数据库
     *
     * @param jsonLinkMOList Link列表的json字符串
     */
    public void addOrRecover(List<String> jsonLinkMOList) throws ServiceException {
        // A null list throws NullPointerException here, before any store is touched.
        List<LinkMO> inLinkMOList = toLinkMOS(jsonLinkMOList);

        LOGGER.warn("operation links:{}", inLinkMOList);
        //添加或恢复链接
        CompareResult compareResult = findAddOrRecoverLinks(inLinkMOList);
        // Adds run first, then recoveries, then updates; each step returns at once on an empty
        // group, so a batch of only new links touches only the add path.
        addLinksInner(compareResult.getAddLinks());
        recoverLinksInner(compareResult.getRecoverLinks());
        updateLinksInner(compareResult.getUpdateLinks());
    }

    /**
     * Skips the comparison: every parsed link is written as an update, whether or not a stored
     * link matches it.
     */
    public void updateLinks(List<String> jsonLinkMOList) throws ServiceException {
        List<LinkMO> inLinkMOList = toLinkMOS(jsonLinkMOList);
        updateLinksInner(inLinkMOList);
    }

    /**
     * 接口调用进入接口方法执行逻辑
     *
     * @param linkResIds linkIds
     * @throws ServiceException 服务异常
     */
    public void removeLinks(List<String> linkResIds) throws ServiceException {
        if (CollectionUtils.isEmpty(linkResIds)) {
            return;
        }
        LOGGER.warn("remove links:{}", linkResIds);
        // The inventory record is deleted first, then the data-plane link rows and edge relations
        // keyed by the same ids.
        linkInvDao.deleteMO(linkResIds);
        linkOperationCalculator.deleteDataPlaneLink(linkResIds);
        linkOperationCalculator.deleteEdgeRelation(linkResIds);
    }

    /**
     * Unlike removeLinks, this keeps the data-plane rows and only stamps them with a delete time.
     */
    public void moveToRecycleBin(List<String> linkResIds) throws ServiceException {
        if (CollectionUtils.isEmpty(linkResIds)) {
            return;
        }
        LOGGER.warn("move to recycle bin links:{}", linkResIds);
        linkProxyBusiness.deleteToRecycleBin(linkResIds);
        // Each PO carries only the resource id and a delete time built from the current clock; its
        // other fields stay unset.
        List<UniTopoInvLinkPO> pos = linkResIds.stream().map(id -> {
            UniTopoInvLinkPO invLinkPO = new UniTopoInvLinkPO();
            invLinkPO.setResId(id);
            invLinkPO.setDeleteTime(DaoUtil.buildDeleteTime(System.currentTimeMillis()));
            return invLinkPO;
        }).collect(Collectors.toList());
        this.uniTopoInvLinkDao.updateAttribute(SyncStatusCacheDao.isUsingTempTable(), pos);
    }

    /**
     * The same converted POs are upserted and then passed to cross-link handling and edge
     * creation, so all three see identical data.
     */
    private void addLinksInner(List<LinkMO> linkMOS) throws ServiceException {
        if (CollectionUtils.isEmpty(linkMOS)) {
            return;
        }
        LOGGER.warn("add links:{}", linkMOS);
        linkInvDao.addMO(linkMOS);
        List<UniTopoInvLinkPO> invLinks = converter.batchConvert(linkMOS);
        uniTopoInvLinkDao.insertOrUpdate(SyncStatusCacheDao.isUsingTempTable(), invLinks);
        linkOperationCalculator.handleCrossLink(invLinks, SyncStatusCacheDao.isUsingTempTable());
        linkOperationCalculator.createEdgeAndRelations(invLinks);
    }

    /**
     * Updates refresh only the inventory and the data-plane rows; unlike add and recover, no
     * cross-link or edge work runs.
     */
    private void updateLinksInner(List<LinkMO> linkMOS) throws ServiceException {
        if (CollectionUtils.isEmpty(linkMOS)) {
            return;
        }
        LOGGER.warn("update links:{}", linkMOS);
        linkInvDao.updateMO(linkMOS);
        List<UniTopoInvLinkPO> invLinks = converter.batchConvert(linkMOS);
        uniTopoInvLinkDao.insertOrUpdate(SyncStatusCacheDao.isUsingTempTable(), invLinks);
    }

    private void recoverLinksInner(List<LinkMO> linkMOS) throws ServiceException {
        if (CollectionUtils.isEmpty(linkMOS)) {
            return;
        }
        LOGGER.warn("recover links:{}", linkMOS);
        // 恢复linkMO的回收站状态
        linkMOS.forEach(ResourceMO::recoverFromRecycleBin);
        linkInvDao.recoverMO(linkMOS);
        List<UniTopoInvLinkPO> invLinks = converter.batchConvert(linkMOS);
        uniTopoInvLinkDao.insertOrUpdate(SyncStatusCacheDao.isUsingTempTable(), invLinks);
        linkOperationCalculator.handleCrossLink(invLinks, SyncStatusCacheDao.isUsingTempTable());
        linkOperationCalculator.createEdgeAndRelations(invLinks);
    }

    /**
     * 比较获取链接的本次和数据库比较后的相关操作
     *
     * @param newLinks 客户端传入的链接
     * @return Link更新、新增、恢复的信息
     */
    private CompareResult findAddOrRecoverLinks(List<LinkMO> newLinks) throws ServiceException {
        // Both end points of every incoming link go into a set, so shared points are queried once;
        // links A-B and B-C give {A, B, C}.
        Set<String> ltpIdSet = new HashSet<>();
        for (LinkMO linkmo : newLinks) {
            ltpIdSet.add(linkmo.getAEnd());
            ltpIdSet.add(linkmo.getZEnd());
        }
        // Stored links touching any of these points are fetched in one query and reduced to keys,
        // which incoming links are matched on.
        List<LinkMO> existedLinks = linkInvDao.queryLinkKeyForLTP(new ArrayList<>(ltpIdSet));
        List<LinkKey> existedLinkKeys = LinkKey.buildList(existedLinks);

        CompareResult compareResult = new CompareResult();
        for (LinkMO newLink : newLinks) {
            compareOneLink(existedLinks, existedLinkKeys, compareResult, newLink);
        }
        // The recover and update groups are replaced by their merge with the stored links; the add
        // group stays as compareOneLink built it.
        List<LinkMO> mergedRecoverLinks = BaseMOUtil.mergeUpdateObjList(existedLinks, compareResult.getRecoverLinks());
        List<LinkMO> mergedUpdateLinks = BaseMOUtil.mergeUpdateObjList(existedLinks, compareResult.getUpdateLinks());
        compareResult.setRecoverLinks(mergedRecoverLinks);
        compareResult.setUpdateLinks(mergedUpdateLinks);
        return compareResult;
    }

    private void compareOneLink(List<LinkMO> existedLinks, List<LinkKey> existedLinkKeys, CompareResult compareResult, LinkMO newLink) {
        // A key matching no stored key marks a new link. Otherwise the link takes the stored uuid,
        // so later writes address that record. It goes to recover if the record is in the recycle
        // bin, else to update. The incoming object is changed in place.
        LinkKey newLinkKey = new LinkKey(newLink);
        if (!existedLinkKeys.contains(newLinkKey)) {
            compareResult.getAddLinks().add(newLink);
            return;
        }
        LinkMO existedLink = findExistedLinkByLinkKey(existedLinks, existedLinkKeys, newLinkKey);
        newLink.setUuid(existedLink.getUuid());
        if (existedLink.isRecycleBin()) {
            compareResult.getRecoverLinks().add(newLink);
        } else {
            compareResult.getUpdateLinks().add(newLink);
        }
    }

    private LinkMO findExistedLinkByLinkKey(List<LinkMO> existedLinks, List<LinkKey> existedLinkKeys, LinkKey newLinkKey) {
        // indexOf would give -1 only for an absent key, which compareOneLink rules out by checking
        // contains first; the key's id then finds the stored MO.
        int index = existedLinkKeys.indexOf(newLinkKey);
        LinkKey linkKey = existedLinkKeys.get(index);
        String exitedLinkId = linkKey.getId();
        return BaseMOUtil.getModelByID(existedLinks, exitedLinkId);
    }

    private List<LinkMO> toLinkMOS(List<String> jsonLinkMOList) {
        return jsonLinkMOList.stream().map(link -> (LinkMO) JsonUtil.fromJson(link, LinkMO.class)).collect(Collectors.toList());
    }
}
