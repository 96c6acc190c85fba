/*
 * Rebuilds cross-domain links after a resource export task succeeds. It pages through the
 * inventory link table and hands the links that have both ends set to CrossDomainLinkCaculator, in
 * the mode chosen by the subnet-mapping configuration. Before the resulting keys are stored as
 * cross-link rows, each row gets its source and sink domain names from the container table, and
 * rows lacking either name are dropped. The links behind the stored rows are then flagged as
 * containing a cross-domain link. The domain-name cache and the temp-table switch are instance
 * fields of this component, so every run shares them.
 */
package com.huawei.sdno.unitoposervice.sync.full.v2.synchronizer.dataplane.crossdomainlink;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.netmatrix.unicbb.util.page.PageHelper;
import com.huawei.sdno.unitoposervice.business.configuration.ConfigurationBusiness;
import com.huawei.sdno.unitoposervice.dao.v2.daos.dataplane.UniTopoInvContainerDao;
import com.huawei.sdno.unitoposervice.dao.v2.daos.dataplane.UniTopoInvCrossLinkDao;
import com.huawei.sdno.unitoposervice.dao.v2.daos.dataplane.UniTopoInvLinkDao;
import com.huawei.sdno.unitoposervice.dao.v2.model.condition.TopoInvContainerQueryCondition;
import com.huawei.sdno.unitoposervice.dao.v2.model.condition.TopoInvLinkQueryCondition;
import com.huawei.sdno.unitoposervice.dao.v2.model.condition.links.CrossDomainLinkKey;
import com.huawei.sdno.unitoposervice.dao.v2.model.dataplane.UniTopoInvContainerPO;
import com.huawei.sdno.unitoposervice.dao.v2.model.dataplane.UniTopoInvCrossLinkPO;
import com.huawei.sdno.unitoposervice.dao.v2.model.dataplane.UniTopoInvLinkPO;
import com.huawei.sdno.unitoposervice.sync.full.listener.impl.DefaultResourceExportTaskListener;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Invlink跨域链路同步器
 *
 */
@Component
public class InvCrossLinkSynchronizer extends DefaultResourceExportTaskListener
{
    private static final Logger LOGGER = LoggerFactory.getLogger(InvCrossLinkSynchronizer.class);

    /**
     * Maps a domain id to its name for one run; only names found in the container table are
     * stored.
     */
    private final Map<String, String> domainNameMap = new HashMap<>();

    @Autowired
    private UniTopoInvLinkDao topoLinkDao;

    @Autowired
    private UniTopoInvCrossLinkDao uniTopoInvCrossLinkDao;

    @Autowired
    private UniTopoInvContainerDao uniTopoInvContainerDao;

    @Autowired
    private CrossDomainLinkCaculator crossDomainLinkCaculator;

    /**
     * Chooses the temporary or regular tables for reading links, inserting cross links, flagging
     * links and looking up domain names; it starts as true and is changed through setFromTempDao.
     */
    private boolean isFromTempDao = true;

    @Override
    public void afterTaskSucceed(String taskId) throws ServiceException
    {
        LOGGER.info("Start add one batch crosslink.");
        // Cleared first so that names cached in an earlier run are not reused.
        this.domainNameMap.clear();
        // All pages are calculated before anything is inserted, so the insert receives the keys of
        // the whole link table at once.
        addCrossLink(calcCrossLinkWithInvLink());
    }

    /**
     * 根据所有Invlink计算跨域链路
     *
     * @return 跨域链路集合
     * @throws ServiceException 服务异常
     */
    private Set<CrossDomainLinkKey> calcCrossLinkWithInvLink() throws ServiceException
    {
        Set<CrossDomainLinkKey> crossDomainLinkKeys = new HashSet<>();
        // Read once before paging, so every page uses the same calculation mode.
        boolean isSubnetConvergence = ConfigurationBusiness.isConfigInSubnetMappingDomain();
        new PageHelper(PAGE_SIZE).forEachPage((pageNum, pageSize) ->
        {
            // 1分页查询Invlink
            TopoInvLinkQueryCondition condition = new TopoInvLinkQueryCondition();
            condition.setPageSize(pageSize);
            // Page numbers start at zero; for example, pageNum 2 with pageSize 100 starts at row
            // 200.
            condition.setStartIndex(pageNum * pageSize);
            condition.setExcludeRecyle(false);
            List<UniTopoInvLinkPO> uniTopoInvLinkPOList = this.topoLinkDao.getLinks(this.isFromTempDao, condition);
            // 2计算跨域链路
            LOGGER.info("Start calc one batch crosslink.");
            // A link missing either end node cannot be resolved to ancestors, so it is left out of
            // the calculation.
            List<UniTopoInvLinkPO> validLinkPOList = uniTopoInvLinkPOList.stream().filter(
                link -> Objects.nonNull(link.getRefAendNode()) && Objects.nonNull(link.getRefZendNode()))
                .collect(Collectors.toList());
            if (isSubnetConvergence)
            {
                // 配置子域收敛
                crossDomainLinkKeys.addAll(crossDomainLinkCaculator
                    .calcCrossLinkInSubnetConfig(validLinkPOList, true, false));
            }
            else
            {
                // 不配置子域收敛
                crossDomainLinkKeys.addAll(crossDomainLinkCaculator
                    .calcCrossLinkNotInSubnetConfig(validLinkPOList, true));
            }
            LOGGER.info("Finish calc crosslink.");
            // The raw page is what goes back to PageHelper, so links with null ends do not
            // shorten the page.
            return uniTopoInvLinkPOList;
        });
        return crossDomainLinkKeys;
    }

    /**
     * 添加跨域链路
     *
     * @param newCrossLink 跨域链路集合
     * @throws ServiceException 服务异常
     */
    private void addCrossLink(Set<CrossDomainLinkKey> newCrossLink) throws ServiceException
    {
        if (CollectionUtils.isNotEmpty(newCrossLink))
        {
            List<UniTopoInvCrossLinkPO> pos = newCrossLink.stream().map(key -> key.toUniTopoInvCrossLinkPO())
                .collect(Collectors.toList());
            // 补齐域名称，域名称为空的情况不进行入库
            pos.stream().forEach(po ->
            {
                // A failed lookup is logged and leaves this row with a missing name, so the filter
                // below removes it.
                try
                {
                    po.setSinkDomainName(getDomainName(po.getSinkDomainId()));
                    po.setSourceDomainName(getDomainName(po.getSourceDomainId()));
                }
                catch (ServiceException e)
                {
                    LOGGER.error("Get domain name failed, sink: {}, source: {}.", po.getSinkDomainId(),
                        po.getSourceDomainId());
                    LOGGER.error("", e);
                }
            });
            //过滤域名称为空的数据
            List<UniTopoInvCrossLinkPO> crossLinkPOS = pos.stream().filter(
                link -> StringUtils.isNotEmpty(link.getSourceDomainName())
                    && StringUtils.isNotEmpty(link.getSinkDomainName()))
                .collect(Collectors.toList());
            this.uniTopoInvCrossLinkDao.batchInsert(this.isFromTempDao, crossLinkPOS);

            // The resource ids of the stored rows are used as the link ids to flag; collecting
            // them into a set flags a link with several cross links only once.
            Set<String> crossDomainLinkIds = crossLinkPOS.stream().map(link -> link.getResId())
                .collect(Collectors.toSet());
            // 更新对应链路的包含跨域链路标记
            updateLinkCrossFlag(crossDomainLinkIds);
        }
    }

    /**
     * Builds link records that carry only the id and a true cross-link flag, and hands them to
     * updateAttribute; nothing is written when the set is empty.
     */
    private void updateLinkCrossFlag(Set<String> crossDomainLinkIds) throws ServiceException
    {
        if (CollectionUtils.isNotEmpty(crossDomainLinkIds))
        {
            List<UniTopoInvLinkPO> pos = crossDomainLinkIds.stream().map(linkId ->
            {
                UniTopoInvLinkPO uniTopoInvLinkPO = new UniTopoInvLinkPO();
                uniTopoInvLinkPO.setResId(linkId);
                uniTopoInvLinkPO.setIsContainCrossDomainLink(true);
                return uniTopoInvLinkPO;
            }).collect(Collectors.toList());
            this.topoLinkDao.updateAttribute(isFromTempDao, pos);
        }
    }

    /**
     * 查询域名称
     *
     * @param domainId 域ID
     * @return 域名称，查不到时为空字符串
     * @throws ServiceException 服务异常
     */
    private String getDomainName(String domainId) throws ServiceException
    {
        // containsKey is used so that even a cached null name returns without a new query.
        if (this.domainNameMap.containsKey(domainId))
        {
            return this.domainNameMap.get(domainId);
        }
        TopoInvContainerQueryCondition condition = new TopoInvContainerQueryCondition();
        condition.setResIds(Arrays.asList(domainId));
        List<UniTopoInvContainerPO> containerPOS = this.uniTopoInvContainerDao.getContainers(this.isFromTempDao,
            condition);
        if (CollectionUtils.isNotEmpty(containerPOS))
        {
            // When several containers match, only the first one's name is used and cached.
            String name = containerPOS.get(0).getName();
            this.domainNameMap.put(domainId, name);
            return name;
        }
        else
        {
            // A miss is not cached, so an unknown id is queried again each time it appears.
            return "";
        }
    }

    public void setFromTempDao(boolean isFromTempDao)
    {
        this.isFromTempDao = isFromTempDao;
    }

}
