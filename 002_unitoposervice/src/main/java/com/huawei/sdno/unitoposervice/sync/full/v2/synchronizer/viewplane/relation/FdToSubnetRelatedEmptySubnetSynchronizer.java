/*
 * Builds the empty-subnet part of a view that hangs subnets under default FDs, where an empty
 * subnet is one with no child relation in the inventory. loadData must run first: it fills the
 * NCD-to-FD map, the set of empty subnets and the owner-to-NCD map. calcEmptySubnetRelation then
 * uses those three to pick the empty subnets whose owner resolves to the FD's NCD. For each one it
 * emits a super-node PO and the relation chain that links it upward to a node already in the view,
 * or to the FD.
 */
package com.huawei.sdno.unitoposervice.sync.full.v2.synchronizer.viewplane.relation;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.netmatrix.unicbb.util.page.PageHelper;
import com.huawei.sdno.unitoposervice.dao.model.NodeTypeEnum;
import com.huawei.sdno.unitoposervice.dao.v2.daos.dataplane.UniTopoInvContainerDao;
import com.huawei.sdno.unitoposervice.dao.v2.daos.dataplane.UniTopoInvRelationDao;
import com.huawei.sdno.unitoposervice.dao.v2.model.UniTopoNodeRelationPO;
import com.huawei.sdno.unitoposervice.dao.v2.model.UniTopoSuperNodePO;
import com.huawei.sdno.unitoposervice.dao.v2.model.builder.UniTopoSuperNodePOBuilder;
import com.huawei.sdno.unitoposervice.dao.v2.model.condition.TopoInvContainerQueryCondition;
import com.huawei.sdno.unitoposervice.dao.v2.model.dataplane.UniTopoInvContainerPO;
import com.huawei.sdno.unitoposervice.external.rms.FdProxy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections4.CollectionUtils;

/**
 * 同步空子网视图
 */
public class FdToSubnetRelatedEmptySubnetSynchronizer {
    /**
     * Number of subnet rows fetched per inventory page while scanning for empty subnets.
     */
    private static final int PAGE_SIZE = 1000;

    /**
     * Subnet containers with zero child relations, collected by loadAllEmptySunet and read by
     * addPOWithMatchNCD.
     */
    private final Set<UniTopoInvContainerPO> allEmptySubnets = new HashSet<>();

    /**
     * Owner id to NCD resId, built from every NCD container; if two NCDs share an owner, the one
     * put last wins.
     */
    private final Map<String, String> ownerToNcdIdMap = new HashMap<>();

    private final UniTopoInvRelationDao uniTopoInvRelationDao;

    private final UniTopoInvContainerDao uniTopoInvContainerDao;

    /**
     * Keys are treated as NCD ids and values as default FD ids; it is replaced on each loadData
     * and is empty until then.
     */
    private Map<String, String> ncdToFds = new HashMap<>();

    public FdToSubnetRelatedEmptySubnetSynchronizer(UniTopoInvRelationDao invRelationDao,
                                                    UniTopoInvContainerDao uniTopoInvContainerDao) {
        this.uniTopoInvRelationDao = invRelationDao;
        this.uniTopoInvContainerDao = uniTopoInvContainerDao;
    }

    /**
     * 计算默认FD下需要新增的空子网节点及其关系
     *
     * @param defaultFDId            fd resid
     * @param containCreateSubnetResID 已经在视图中存在的 子网的ID
     * @return 需要在clone中新增的 fd关联的子网节点，和它的关系
     * @throws ServiceException
     */
    CalcCopySubnetResult calcEmptySubnetRelation(String defaultFDId,
                                                 Map<String, String> containCreateSubnetResID) throws ServiceException {
        // Only an id found among the map's values counts as a default FD; any other id, or a call
        // before loadData, yields an empty result.
        boolean isDefaultFD = ncdToFds.containsValue(defaultFDId);
        CalcCopySubnetResult calcCopySubnetResult = new CalcCopySubnetResult();
        if (isDefaultFD) {
            String ncdId = getNcdIDFromDefaultFD(defaultFDId);
            if (ncdId != null) {
                addPOWithMatchNCD(defaultFDId,
                        containCreateSubnetResID,
                        calcCopySubnetResult,
                        ncdId);
            }
        }
        return calcCopySubnetResult;
    }

    /**
     * Scans every empty subnet and keeps those whose owner resolves to ncdId, adding the subnet's
     * relation chain and a super-node PO for it to the shared result.
     */
    private void addPOWithMatchNCD(String defaultFDId,
                                   Map<String, String> containCreateSubnetResID,
                                   CalcCopySubnetResult calcCopySubnetResult,
                                   String ncdId) throws ServiceException {
        for (UniTopoInvContainerPO emptySubnet : allEmptySubnets) {
            // An owner with no NCD gives null here, and ncdId.equals(null) is false, so that
            // subnet is skipped.
            String subnetNcdId = ownerToNcdIdMap.get(emptySubnet.getOwnerId());
            if (ncdId.equals(subnetNcdId)) {
                calcCopySubnetResult.getUniTopoNodeRelationPOs().
                        addAll(createEmptySubnetRelationToDB(defaultFDId, emptySubnet.getResId(),
                                containCreateSubnetResID));
                UniTopoSuperNodePO emptySubnetPO = UniTopoSuperNodePOBuilder.newUniTopoSuperNodePO(emptySubnet);
                calcCopySubnetResult.getUniTopoSubnetNodePOs().add(emptySubnetPO);
            }
        }
    }

    /**
     * 构建空子网逐级到祖先子网（直至FD）的关系
     *
     * @param defaultFDId             空子网的父亲
     * @param subnetId                空子网Resid
     * @param containCreateSubnetResID containCreateSubnetResID
     * @return 需要新增的关系
     * @throws ServiceException ServiceException
     */
    private List<UniTopoNodeRelationPO> createEmptySubnetRelationToDB(String defaultFDId, String subnetId,
                                                                      Map<String, String> containCreateSubnetResID)
            throws ServiceException {
        // The ancestor list is walked as if ordered nearest parent first, since each entry becomes
        // the parent of the id handled before it.
        List<String> ancestorIds = uniTopoInvRelationDao.queryAncestorIDByChild(subnetId, null, true);
        String currentChildId = subnetId;
        List<UniTopoNodeRelationPO> needAddRelationPOs = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(ancestorIds)) {
            // 逐级上溯空子网的祖先节点
            for (String ancestorId : ancestorIds) {
                // 祖先已在视图中存在, 挂接到该节点后结束
                if (containCreateSubnetResID.containsKey(ancestorId)) {
                    // Uses the map's value rather than the key as parent id, so an existing
                    // ancestor is linked under whatever id the view recorded for it.
                    needAddRelationPOs.add(new UniTopoNodeRelationPO(containCreateSubnetResID.get(ancestorId),
                            NodeTypeEnum.SUBNET, currentChildId, NodeTypeEnum.SUBNET));
                    return needAddRelationPOs;
                }
                // 祖先不在视图中, 加入关系并记录为已创建
                needAddRelationPOs.add(new UniTopoNodeRelationPO(ancestorId, NodeTypeEnum.SUBNET, currentChildId,
                        NodeTypeEnum.SUBNET));
                // Mutates the caller's map so later empty subnets sharing this ancestor stop here.
                // Example: with ancestors [A, B] and neither in the map, this yields A→S, B→A and
                // FD→B. A second subnet under A then yields only A→S2.
                containCreateSubnetResID.put(ancestorId, ancestorId);
                currentChildId = ancestorId;
            }
        }
        // The chain reached the top without meeting an existing node, so the topmost ancestor, or
        // the empty subnet itself when it has no ancestors, is hung directly under the FD.
        needAddRelationPOs.add(new UniTopoNodeRelationPO(defaultFDId, NodeTypeEnum.FD, currentChildId,
                NodeTypeEnum.SUBNET));
        return needAddRelationPOs;
    }

    /**
     * Reverse lookup by value, returning the first key whose value equals the FD id, or null if
     * none does.
     */
    private String getNcdIDFromDefaultFD(String defaultFDId) {
        for (Map.Entry<String, String> entry : ncdToFds.entrySet()) {
            if (entry.getValue().equals(defaultFDId)) {
                return entry.getKey();
            }
        }
        return null;
    }

    /**
     * 加载数据
     *
     * @throws ServiceException ServiceException
     */
    public void loadData() throws ServiceException {
        // The FD map is loaded first, then the empty subnets, then the owner-to-NCD map. All three
        // must be filled before calcEmptySubnetRelation.
        this.ncdToFds = FdProxy.queryAllTopFdId();
        loadAllEmptySunet();
        loadOwnerIdToNcdId();
    }

    private void loadOwnerIdToNcdId() throws ServiceException {
        TopoInvContainerQueryCondition condition = new TopoInvContainerQueryCondition();
        condition.setType(NodeTypeEnum.NCD.getValue());
        // Queries all NCD containers in one call, without paging.
        List<UniTopoInvContainerPO> allNcds = uniTopoInvContainerDao.getContainers(true, condition);
        // 查询ncd列表用于查找顶层
        allNcds.stream().forEach(ncd -> ownerToNcdIdMap.put(ncd.getOwnerId(), ncd.getResId()));
    }

    private void loadAllEmptySunet() throws ServiceException {
        // Each page's subnet list is returned to PageHelper, which drives the page loop.
        new PageHelper(PAGE_SIZE).forEachPage((pageNum, pageSize) -> {
            TopoInvContainerQueryCondition condition = new TopoInvContainerQueryCondition();
            condition.setType(NodeTypeEnum.SUBNET.getValue());
            condition.setPageSize(pageSize);
            // Start index is page number times page size, e.g. page 2 with size 1000 starts at
            // 2000.
            condition.setStartIndex(pageNum * pageSize);
            List<UniTopoInvContainerPO> allSubnets = uniTopoInvContainerDao.getContainers(true, condition);
            // 查询所有空子网
            for (UniTopoInvContainerPO subnet : allSubnets) {
                // One count query per subnet; a subnet counts as empty only when it parents no
                // relation at all.
                long childCount = uniTopoInvRelationDao.countRelationsByParentResId(true, subnet.getResId());
                if (childCount == 0) {
                    allEmptySubnets.add(subnet);
                }
            }
            return allSubnets;
        });
    }
}
