/*
 * Builds the NCD tree list: it reads every NCD container from the inventory DAO and attaches to
 * each NCD the FD containers that share its owner id. It can then narrow the list to NCDs whose
 * controller has the same product name as the requested controller, and stamp slice name and id
 * onto trees whose owner matches a data-plane record for the slice. When an owner id is given,
 * each FD is flagged as default if it is the first target of its NCD's NCDAssociatesFD relation.
 * Controller data comes from IESProxy, relations from ResourceRelationProxy and slice data from
 * NetworkDataPlaneProxy.
 */
package com.huawei.sdno.unitoposervice.business.v2.toponode;

import com.google.common.collect.Lists;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.netmatrix.unicbb.model.resource.ControllerMOIes;
import com.huawei.netmatrix.unicbb.model.resource.nce.NetworkDataPlaneNceDO;
import com.huawei.netmatrix.unicbb.model.resource.request.QueryRelationResponse;
import com.huawei.sdno.unitoposervice.dao.model.NodeTypeEnum;
import com.huawei.sdno.unitoposervice.dao.v2.daos.dataplane.UniTopoInvDaoProxy;
import com.huawei.sdno.unitoposervice.dao.v2.model.condition.TopoInvContainerQueryCondition;
import com.huawei.sdno.unitoposervice.dao.v2.model.dataplane.UniTopoInvContainerPO;
import com.huawei.sdno.unitoposervice.external.NetworkDataPlaneProxy;
import com.huawei.sdno.unitoposervice.external.ies.IESProxy;
import com.huawei.sdno.unitoposervice.external.rms.ResourceRelationProxy;
import com.huawei.sdno.unitoposervice.model.FdInfo;
import com.huawei.sdno.unitoposervice.model.NcdTree;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * NCD树查询
 */
@Component
public class TopoNodeSliceTreeBusiness {
    private static final Logger LOGGER = LoggerFactory.getLogger(TopoNodeSliceTreeBusiness.class);

    /**
     * NCD和FD的关联关系
     */
    private static final String NCD_FD = "NCDAssociatesFD";

    @Autowired
    private UniTopoInvDaoProxy uniTopoInvContainerDao;


    /**
     * 查询NCD树
     *
     * @param ownerId 控制器id
     * @param sliceId 切片id
     * @return NCD树
     * @throws ServiceException DB异常
     */
    public List<NcdTree> getSliceNcdTree(String ownerId, String sliceId) throws ServiceException {
        // A null or empty NCD list returns a new empty list, so both filters are skipped and
        // callers never get null.
        List<UniTopoInvContainerPO> ncds = getNcds();
        if (CollectionUtils.isEmpty(ncds)) {
            return Lists.newArrayList();
        }

        List<NcdTree> ncdTreeList = new ArrayList<>();
        // Each NCD issues its own FD query, so N NCDs cost N + 1 DAO calls before any filtering.
        for (UniTopoInvContainerPO ncdDo : ncds) {
            NcdTree ncdTree = buildNcdTree(ownerId, ncdDo);
            ncdTreeList.add(ncdTree);
        }

        // 根据控制器id查询NCD树
        if (StringUtils.isNotEmpty(ownerId)) {
            ncdTreeList = filterNcdTreesByOwnerId(ownerId, ncdTreeList);
        }

        // 根据切片id查询NCD树
        if (StringUtils.isNotEmpty(sliceId)) {
            ncdTreeList = getSliceInfos(sliceId, ncdTreeList);
        }

        return ncdTreeList;
    }

    /**
     * FDs are found by the NCD's own owner id; the ownerId argument only decides whether default
     * flags are computed. With no FDs the tree is returned without setting its FD list.
     */
    private NcdTree buildNcdTree(String ownerId, UniTopoInvContainerPO ncdDo) throws ServiceException {
        NcdTree ncdTree = new NcdTree();

        ncdTree.setResId(ncdDo.getResId());
        ncdTree.setNcdName(ncdDo.getName());
        ncdTree.setOwnerId(ncdDo.getOwnerId());

        TopoInvContainerQueryCondition condition = new TopoInvContainerQueryCondition();
        List<UniTopoInvContainerPO> fds = getFdsByOwnerId(ncdDo.getOwnerId(), condition);
        if (CollectionUtils.isEmpty(fds)) {
            return ncdTree;
        }

        // 构造返回FD
        List<FdInfo> fdList = getFdInfos(ownerId, ncdDo, fds);

        ncdTree.setFdList(fdList);

        return ncdTree;
    }

    /**
     * Matches trees by controller product name, not by owner id. For example, if the requested
     * controller has product A and the trees' controllers have A, A and B, the first two are kept.
     * An unknown requested controller yields an empty list.
     */
    private List<NcdTree> filterNcdTreesByOwnerId(String ownerId, List<NcdTree> ncdTreeList) throws ServiceException {
        ControllerMOIes controllerMOIes = IESProxy.queryControllerByNeId(ownerId);

        if (Objects.isNull(controllerMOIes)) {
            return Lists.newArrayList();
        }

        String controllerType = controllerMOIes.getProductName();
        // Each tree triggers its own controller lookup; collecting the parallel stream to a list
        // keeps the input order, and dropped trees arrive as null and are filtered out.
        return ncdTreeList.parallelStream().map(ncdTree -> filterNcdTree(controllerType, ncdTree))
                .filter(Objects::nonNull).collect(Collectors.toList());
    }

    private NcdTree filterNcdTree(String controllerType, NcdTree ncdTree) {
        // 必须是同一类控制器
        try {
            ControllerMOIes controllerMOIes = IESProxy.queryControllerByNeId(ncdTree.getOwnerId());
            if (!Objects.nonNull(controllerMOIes) || !controllerType.equals(controllerMOIes.getProductName())) {
                return null;
            }
        } catch (ServiceException serviceException) {
            LOGGER.warn("get controller information by ownerId failed:", serviceException);
            return null;
        }
        return ncdTree;
    }

    private List<FdInfo> getFdInfos(String ownerId, UniTopoInvContainerPO ncdDo, List<UniTopoInvContainerPO> fds) {
        List<FdInfo> fdList = new ArrayList<>();
        for (UniTopoInvContainerPO fdDo : fds) {
            FdInfo fdInfo = new FdInfo();
            fdInfo.setIsDefaultFd(false);
            // The default flag needs a non-empty ownerId; isTopFd queries the relation again for
            // each FD of the same NCD.
            if (StringUtils.isNotEmpty(ownerId) && isTopFd(fdDo.getResId(), ncdDo.getResId())) {
                fdInfo.setIsDefaultFd(true);
            }
            fdInfo.setName(fdDo.getName());
            fdInfo.setResId(fdDo.getResId());
            fdList.add(fdInfo);
        }
        return fdList;
    }

    private List<UniTopoInvContainerPO> getFdsByOwnerId(String ownerId, TopoInvContainerQueryCondition condition) throws
            ServiceException {
        // Mutates the condition passed in, adding the FD type and owner id.
        condition.setType(NodeTypeEnum.FD.getValue());
        condition.setOwnerID(ownerId);
        return uniTopoInvContainerDao.queryContainer(condition);
    }

    private List<UniTopoInvContainerPO> getNcds() throws ServiceException {
        // Only the type is set, so NCDs of every owner are returned.
        TopoInvContainerQueryCondition condition = new TopoInvContainerQueryCondition();
        condition.setType(NodeTypeEnum.NCD.getValue());
        return uniTopoInvContainerDao.queryContainer(condition);
    }


    /**
     * 判断此fd是不是此ncd正在生效的fd 即关联关系里第一个的fd
     *
     * @param fdId  要判断的fdId
     * @param ncdId 对应的ncdId
     * @return boolean 生效/不生效
     */
    private boolean isTopFd(String fdId, String ncdId) {
        try {
            // Example: if the relation lists targets [fd2, fd1], fd2 is the default and fd1 is
            // not. An empty list or a failed query gives false.
            List<String> fdList = getFdIdByNcd(ncdId);
            if (CollectionUtils.isEmpty(fdList)) {
                return false;
            }
            return fdId.equals(fdList.get(0));
        } catch (ServiceException serviceException) {
            LOGGER.warn("get fdId By NcdId failed:", serviceException);
            return false;
        }
    }


    /**
     * 根据ncdId获取关联的FdId列表
     *
     * @param ncdId ncdId
     * @return fdId列表
     */
    private List<String> getFdIdByNcd(String ncdId) throws ServiceException {
        List<String> fdIDList = new ArrayList<>(1);

        List<String> ncdIDList = new ArrayList<>(1);
        ncdIDList.add(ncdId);
        List<QueryRelationResponse> rsp = ResourceRelationProxy.queryRelationsBySource(NCD_FD, ncdIDList);
        // Keeps the relation response order, which isTopFd depends on.
        for (QueryRelationResponse relationRsp : rsp) {
            String fdId = relationRsp.getTargetInstanceId();
            fdIDList.add(fdId);
        }

        return fdIDList;
    }


    private List<NcdTree> getSliceInfos(String sliceId, List<NcdTree> ncdTreeList) throws ServiceException {
        // 查控制器id集合
        List<String> ownerIdList = ncdTreeList.parallelStream()
                .map(NcdTree::getOwnerId).collect(Collectors.toList());
        List<NetworkDataPlaneNceDO> networkDataPlaneNceDOS =
                NetworkDataPlaneProxy.queryBySliceIdAndOwnerId(sliceId, ownerIdList);
        if (CollectionUtils.isEmpty(networkDataPlaneNceDOS)) {
            // With no slice data the trees are returned as they are, without slice fields.
            return ncdTreeList;
        }

        // 按控制器id把切片信息填入NCD树
        List<NcdTree> ncdTrees = Lists.newArrayList();
        ncdTreeList.forEach(
                ncdTree -> {
                    networkDataPlaneNceDOS.forEach(networkDataPlaneNceDO -> {
                        // The data-plane owner id is converted to a string to compare with the
                        // tree's owner id; if several records match, the last one's name wins.
                        if (networkDataPlaneNceDO.getOwnerId().toString().equals(ncdTree.getOwnerId())) {
                            ncdTree.setSliceName(networkDataPlaneNceDO.getName());
                            ncdTree.setSliceId(sliceId);
                        }
                    });
                    // Every tree is added whether it matched or not, so this step never removes
                    // trees.
                    ncdTrees.add(ncdTree);
                }
        );
        return ncdTrees;
    }
}
