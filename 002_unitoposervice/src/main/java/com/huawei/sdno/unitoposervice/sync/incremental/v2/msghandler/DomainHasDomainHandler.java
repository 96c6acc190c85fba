/*
 * Handles messages saying that one FD domain contains another, and only when the configuration
 * maps subnets to domains; otherwise the batch is logged and dropped. Parsing marks every message
 * with the FD node type before the inherited DomainHasObjAbstractHandler logic runs. Once the base
 * class has merged the batch, additions are processed and then deletions. For each affected fd,
 * the inherited cross-domain links are first deleted and then recomputed, but only when a related
 * fd is not a subnet domain. A ServiceException raised for one fd inside a loop is logged and the
 * loop goes on. Failures in the batch-level cross-link call and in the FD info query propagate to
 * the caller.
 */
package com.huawei.sdno.unitoposervice.sync.incremental.v2.msghandler;

import com.fasterxml.jackson.core.type.TypeReference;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.netmatrix.unicbb.model.resource.nce.FDNceDO;
import com.huawei.netmatrix.unicbb.util.json.JsonUtil;
import com.huawei.sdno.unitoposervice.business.configuration.ConfigurationBusiness;
import com.huawei.sdno.unitoposervice.dao.model.NodeTypeEnum;
import com.huawei.sdno.unitoposervice.dao.v2.daos.base.RelationPathAction;
import com.huawei.sdno.unitoposervice.dao.v2.daos.dataplane.UniTopoInvRelationDao;
import com.huawei.sdno.unitoposervice.external.rms.FdProxy;
import com.huawei.sdno.unitoposervice.sync.full.v2.cache.NodeAncestorCache;
import com.huawei.sdno.unitoposervice.sync.incremental.model.DomainHasObjMsg;
import com.huawei.sdno.unitoposervice.sync.incremental.model.NodeMsg;
import com.huawei.sdno.unitoposervice.sync.incremental.model.ResourceChangeMessage;
import com.huawei.sdno.unitoposervice.sync.incremental.v2.MergeResult;
import com.huawei.sdno.unitoposervice.sync.incremental.v2.msghandler.domain.CrossLinkCaculator;
import com.huawei.sdno.unitoposervice.sync.incremental.v2.msghandler.domain.DomainHasObjAbstractHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class DomainHasDomainHandler extends DomainHasObjAbstractHandler
{

    private static final Logger LOGGER = LoggerFactory.getLogger(DomainHasDomainHandler.class);

    @Autowired
    private UniTopoInvRelationDao uniTopoInvRelationDao;
    @Autowired
    private CrossLinkCaculator crossLinkCaculator;

    @Override
    public void handle(List<ResourceChangeMessage> handlerValues) throws ServiceException
    {
        // Without this configuration nothing is stored or recomputed for the batch, and only an
        // info log is written.
        if(ConfigurationBusiness.isConfigInSubnetMappingDomain())
        {
            super.handle(handlerValues);
        }
        else
        {
            LOGGER.info("Cannot support fdHasFd in no config subnet model.");
        }
    }

    @Override
    protected List<DomainHasObjMsg> parseObjList(String objList)
    {
        List<DomainHasObjMsg> domainHasObjMsgs =JsonUtil.fromJson(objList,
                new TypeReference<List<DomainHasObjMsg>>() {});
        // The messages are changed in place, so every parsed entry carries the FD node type when
        // the base handler sees it.
        domainHasObjMsgs.stream().forEach(msg->msg.setNodeType(NodeTypeEnum.FD.getByteValue()));
        return domainHasObjMsgs;
    }

    @Override
    protected void afterHandleResourceMsg(MergeResult<DomainHasObjMsg> result) throws ServiceException
    {
        // Additions are handled before deletions within the same merge result.
        handleDomainHasDomainAddMsg(result.getAddResourceList());
        handleDomainHasDomainDelMsg(result.getDelResourceList());
    }
    private void handleDomainHasDomainDelMsg(List<DomainHasObjMsg> delResourceList) throws ServiceException
    {
        // The batch-level cross-link removal runs first and is outside any try, so its
        // ServiceException aborts the whole deletion handling.
        crossLinkCaculator.handleDelCrossLinkInDomainHasDomainDel(delResourceList);
        // The start time is taken once, so each logged costTime is cumulative; if the first fd
        // takes 30 ms and the second 20 ms, the logs show 30 and then 50.
        long currentTime = System.currentTimeMillis();
        delResourceList.stream().forEach(domainHasObjMsg -> {
            // The lambda cannot throw the checked ServiceException, so each fd's failure is caught
            // and logged and the remaining fds are still processed.
            try
            {
                // 删除该fd被继承的跨域链路
                crossLinkCaculator.deleteCrossDomainRecursionByFd(domainHasObjMsg.getResId());
                long costTime = System.currentTimeMillis()-currentTime;
                LOGGER.warn("deleteCrossDomainRecursionByFd: {} , costTime {} ms", domainHasObjMsg.getResId(), costTime);

            }
            catch (ServiceException e)
            {
                LOGGER.error("deleteCrossDomainRecursionByFd is ",e);
            }
        });
        // A set removes repeated fd ids before the remote lookup and the recompute.
        Set<String> fdIds =
                delResourceList.stream().map(data -> data.getResId()).collect(Collectors.toSet());
        // One batch query fetches the domain fields for all removed fds.
        Map<String, FDNceDO> fdMap =FdProxy.queryFdInfoByIds(new ArrayList<>(fdIds), NodeMsg.getDomainFields());
        // Fds whose looked-up info is a subnet domain are left out, and only the remaining ids get
        // their inherited links re-added.
        Set<String> validFdIds = fdIds.stream().filter(fdId->!FdProxy.isSubnetDomain(fdMap.get(fdId))).collect(Collectors.toSet());
        validFdIds.stream().forEach(fdId->{
            try
            {
                // 重新计算 fd 被继承后的跨域链路
                crossLinkCaculator.addCrossDomainRecursionByFd(fdId);
                long costTime = System.currentTimeMillis()-currentTime;
                LOGGER.warn("addCrossDomainRecursionByFd: {} , costTime {} ms", fdId, costTime);

            }
            catch (ServiceException e)
            {
                LOGGER.error("addCrossDomainRecursionByFd is ",e);
            }
        });
    }

    private void handleDomainHasDomainAddMsg(List<DomainHasObjMsg> domainHasObjMsgSet) throws ServiceException
    {
        // Timing here is cumulative from the start of the loop, as in the delete path.
        long currentTime = System.currentTimeMillis();
        LOGGER.warn("begin to handleDomainHasDomainAddMsg");
        domainHasObjMsgSet.stream().forEach(domainHasObjMsg -> {
            try
            {
                // 删除该fd被继承的跨域链路
                crossLinkCaculator
                        .deleteCrossDomainRecursionByFd(domainHasObjMsg.getResId());
                long costTime = System.currentTimeMillis()-currentTime;
                LOGGER.warn("deleteCrossDomainRecursionByFd:{}, costTime {}ms", domainHasObjMsg.getResId(), costTime);

                // 检查 fd 是否是父独立域，重新计算 fd 被继承后的跨域链路
                List<List<String>> fdAncestorTrees =
                        RelationPathAction.queryNeAncestorTrees(domainHasObjMsg.getResId(), NodeTypeEnum.FD,
                                new NodeAncestorCache(), uniTopoInvRelationDao, false);
                // The last element of each ancestor path is kept; for example, paths [a, b, c] and
                // [a, d] give c and d.
                List<String> fdIds = fdAncestorTrees.stream().map(data -> data.get(data.size() - 1))
                        .collect(Collectors.toList());
                // The lookup returns info only for the ids in fdIds.
                Map<String, FDNceDO> fdMap =FdProxy.queryFdInfoByIds(fdIds, NodeMsg.getDomainFields());
                // At the first non-subnet domain, the links are recomputed for the message's own
                // fd, not for the entry's fd, and the break stops this from running more than
                // once.
                for(Map.Entry<String, FDNceDO> entry : fdMap.entrySet())
                {
                    if(!FdProxy.isSubnetDomain(entry.getValue()))
                    {
                        crossLinkCaculator.addCrossDomainRecursionByFd(domainHasObjMsg.getResId());
                        costTime = System.currentTimeMillis()-currentTime;
                        LOGGER.warn("addCrossDomainRecursionByFd:{}, costTime {}ms", domainHasObjMsg.getResId(), costTime);
                        break;
                    }
                }
            }
            catch (ServiceException e)
            {
                LOGGER.error("Exception is ",e);
            }
        });
    }

}
