/*
 * Refreshes the status of a view's edges from inventory links whose operate state is unknown or
 * down. updateOneView scans the links of each of those two states page by page. For each link it
 * finds the related edges through the view's edge-link relation table and maps each edge id to
 * that link's operate state. The merged map is written in one updateEdgeStatus call. Edges with no
 * related unknown or down link get no entry, and where several links feed one edge, the link
 * processed last sets its value.
 */
package com.huawei.sdno.unitoposervice.sync.full.v2.synchronizer.viewplane.edge;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.netmatrix.unicbb.util.page.PageHelper;
import com.huawei.sdno.unitoposervice.dao.model.OperateStateEnum;
import com.huawei.sdno.unitoposervice.dao.v2.daos.dataplane.UniTopoInvLinkDao;
import com.huawei.sdno.unitoposervice.dao.v2.daos.view.UniTopoViewAbstractrDao;
import com.huawei.sdno.unitoposervice.dao.v2.model.UniTopoEdgeAndLinkRelationPO;
import com.huawei.sdno.unitoposervice.dao.v2.model.UniTopoEdgePO;
import com.huawei.sdno.unitoposervice.dao.v2.model.condition.TopoEdgeAndLinkRelationQueryCondition;
import com.huawei.sdno.unitoposervice.dao.v2.model.condition.TopoInvLinkQueryCondition;
import com.huawei.sdno.unitoposervice.dao.v2.model.dataplane.UniTopoInvLinkPO;
import com.huawei.sdno.unitoposervice.sync.full.v2.synchronizer.viewplane.base.ViewBaseSynchronizer;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * 刷边的状态
 */
public abstract class EdgeStatusAbstractSynchronizer extends ViewBaseSynchronizer {
    private static final Logger LOGGER = LoggerFactory.getLogger(EdgeStatusAbstractSynchronizer.class);
    @Autowired
    private UniTopoInvLinkDao topoLinkDao;

    /**
     * 组装边对象
     *
     * @param entry 边的id及状态
     * @return 边对象
     */
    private static UniTopoEdgePO buildPO(Map.Entry<String, String> entry) {
        // Builds a partial PO that carries only uuid and status; the status is converted from the
        // state name through OperateStateEnum.getValueByName.
        UniTopoEdgePO uniTopoEdgePO = new UniTopoEdgePO();
        uniTopoEdgePO.setUuid(entry.getKey());
        uniTopoEdgePO.setStatus(OperateStateEnum.getValueByName(entry.getValue()));
        return uniTopoEdgePO;
    }

    /**
     * 任务成功后调用此方法
     *
     * @param taskId 任务ID
     * @throws ServiceException 服务异常
     */
    @Override
    public void afterTaskSucceed(String taskId) throws ServiceException {
        // Full-sync entry point; it reads the temporary link table.
        doSync(taskId, true);
    }

    /**
     * 同步动作
     *
     * @param taskId      任务ID
     * @param isTempTable 是否是临时表
     * @throws ServiceException 服务异常
     */
    public void doSync(String taskId, boolean isTempTable) throws ServiceException {
        // 当前一个view遍历一遍数据
        updateOneView(getUniTopoViewAbstractrDao(), isTempTable);
    }

    /**
     * 同步一个view
     *
     * @param uniTopoViewAbstractrDao view对应的dao
     * @param isTempTable             是否是临时表
     * @throws ServiceException 服务异常
     */
    protected void updateOneView(UniTopoViewAbstractrDao uniTopoViewAbstractrDao,
        Boolean isTempTable) throws ServiceException {

        // 更新边状态
        Map<String, String> statusMap = new HashMap<>();

        // 根据unknown及down状态的物理链路计算边
        statusMap.putAll(calcEdgeForOneLink(OperateStateEnum.UNKNOWN, uniTopoViewAbstractrDao, isTempTable));
        // DOWN is merged after UNKNOWN, so an edge related to both kinds of link ends with the
        // down state, e.g. edge E over L1 (unknown) and L2 (down) maps to L2's state.
        statusMap.putAll(calcEdgeForOneLink(OperateStateEnum.DOWN, uniTopoViewAbstractrDao, isTempTable));
        // Called once per view with the whole merged map.
        updateStatus(uniTopoViewAbstractrDao, statusMap);
    }

    /**
     * 把状态map同步到db
     *
     * @param viewDao    view对应的dao
     * @param statusMaps 查询出来的边和状态的map
     * @throws ServiceException 服务异常
     */
    private void updateStatus(UniTopoViewAbstractrDao viewDao,
        Map<String, String> statusMaps) throws ServiceException {
        // Each map entry becomes one partial edge PO; an empty map yields an empty list for
        // updateEdgeStatus.
        List<UniTopoEdgePO> uniTopoEdgePOList
            = statusMaps.entrySet().stream().map(EdgeStatusAbstractSynchronizer::buildPO).collect(Collectors.toList());
        viewDao.updateEdgeStatus(uniTopoEdgePOList);
    }

    /**
     * 根据状态为down或者unknown的物理链路计算边的状态
     *
     * @param state                   状态
     * @param uniTopoViewAbstractrDao 抽象视图dao
     * @param isTempTable             是否是临时表
     * @return 逻辑边的map
     * @throws ServiceException 服务异常
     */
    private Map<String, String> calcEdgeForOneLink(OperateStateEnum state,
        UniTopoViewAbstractrDao uniTopoViewAbstractrDao,
        Boolean isTempTable) throws ServiceException {
        Map<String, String> statusMap = new HashMap<>();
        // The callback returns each page's links to PageHelper. A relation lookup that fails for
        // one link is logged and that link is skipped, while a failing page query leaves the
        // callback.
        new PageHelper(PAGE_SIZE).forEachPage((pageNum, pageSize) -> {
            // down和unknown的物理链路
            List<UniTopoInvLinkPO> uniTopoInvLinkPOList = queryLinksByPage(state, isTempTable, pageNum, pageSize);
            uniTopoInvLinkPOList.forEach(po -> {
                try {
                    // Later links overwrite earlier entries for the same edge id.
                    statusMap.putAll(calcEdgeForOneLink(uniTopoViewAbstractrDao, po));
                } catch (ServiceException e) {
                    LOGGER.error("calcEdgeForOneLink for {},{} failed.", po.getResId(), po.getName());
                    LOGGER.error("", e);
                }
            });
            LOGGER.warn("Finish syn {} edge status for inv link  num={}",
                getUniTopoViewAbstractrDao().getViewName(), uniTopoInvLinkPOList.size());
            return uniTopoInvLinkPOList;
        });

        return statusMap;
    }

    /**
     * 查询一个物理链路要更新的边
     *
     * @param uniTopoViewAbstractrDao 抽象视图dao
     * @param uniTopoInvLinkPO        物理链路
     * @return 边，状态的map
     * @throws ServiceException 服务异常
     */
    private Map<String, String> calcEdgeForOneLink(UniTopoViewAbstractrDao uniTopoViewAbstractrDao,
        UniTopoInvLinkPO uniTopoInvLinkPO) throws ServiceException {
        Map<String, String> statusMap = new HashMap<>();

        // 根据link的uuid查询对应的边
        TopoEdgeAndLinkRelationQueryCondition condition = new TopoEdgeAndLinkRelationQueryCondition();
        // Relation rows are matched by the link's resId, one link per query.
        condition.setLinkIds(Collections.singletonList(uniTopoInvLinkPO.getResId()));
        List<UniTopoEdgeAndLinkRelationPO> uniTopoEdgeAndLinkRelationPOList =
            uniTopoViewAbstractrDao.queryEdgeAndLinkRelationPO(condition);

        // 边的状态取物理链路的状态
        uniTopoEdgeAndLinkRelationPOList
            .forEach(po -> statusMap.put(po.getEdgeId(), uniTopoInvLinkPO.getOperateState()));
        return statusMap;
    }

    /**
     * 根据状态分页查询物理链路
     *
     * @param state       链路的状态
     * @param isTempTable 是否是临时表
     * @param pageNum     页号
     * @param pageSize    页大小
     * @return 物理链路集合
     * @throws ServiceException 服务异常
     */
    List<UniTopoInvLinkPO> queryLinksByPage(OperateStateEnum state, Boolean isTempTable,
        int pageNum, int pageSize) throws ServiceException {
        // Wraps the single state's name in a one-element list for the list-based overload.
        return queryLinksByPage(Collections.singletonList(state.getName()), isTempTable, pageNum, pageSize);
    }

    /**
     * 根据状态分页查询物理链路
     *
     * @param states      状态列表
     * @param isTempTable 是否临时表
     * @param pageNum     页码
     * @param pageSize    页大小
     * @return 物理链路集合
     * @throws ServiceException 服务异常
     */
    protected List<UniTopoInvLinkPO> queryLinksByPage(List<String> states, Boolean isTempTable,
        int pageNum, int pageSize) throws ServiceException {
        TopoInvLinkQueryCondition condition = new TopoInvLinkQueryCondition();
        condition.setOperaStates(states);
        condition.setPageSize(pageSize);
        // Offset is pageNum * pageSize, e.g. pageNum 1 with pageSize 1000 starts at index 1000.
        condition.setStartIndex(pageNum * pageSize);
        return topoLinkDao.getLinks(isTempTable, condition);
    }
}
