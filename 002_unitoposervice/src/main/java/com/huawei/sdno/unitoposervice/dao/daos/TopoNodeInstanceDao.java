/*
 * Reads and writes topology nodes together with their instance data (position, node type, tree
 * level, parent) through TopoNodeInstanceMapper. queryNodesAllAttr runs two queries: first the
 * nodes matching a condition, then the instance rows for those node ids, joined by resource id in
 * memory. Read failures from Spring's data access layer become DBOperException, and insert writes
 * node rows before instance rows.
 */
package com.huawei.sdno.unitoposervice.dao.daos;

import com.huawei.sdno.unitoposervice.dao.mapper.TopoNodeInstanceMapper;
import com.huawei.sdno.unitoposervice.dao.model.NodeInstanceDo;
import com.huawei.sdno.unitoposervice.dao.model.QueryConditionDo;
import com.huawei.sdno.unitoposervice.dao.v2.daos.base.UniTopoAbstractDao;
import com.huawei.sdno.unitoposervice.errorcode.ExceptionErrorCode;
import com.huawei.sdno.unitoposervice.exception.DBOperException;

import java.util.HashMap;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.springframework.dao.DataAccessException;
import org.springframework.stereotype.Component;

/**
 * topo instance dao
 */
@Component
public class TopoNodeInstanceDao extends UniTopoAbstractDao<NodeInstanceDo> {
    /**
     * query Nodes  without inventory attr
     *
     * @param condition query condition
     * @return nodeDo list List
     * @throws DBOperException db operation exception
     */
    public List<NodeInstanceDo> getNodes(QueryConditionDo condition) throws DBOperException {
        TopoNodeInstanceMapper mapper = super.getMapper(TopoNodeInstanceMapper.class);
        try {
            // Only DataAccessException is translated, and it becomes DBOperException, not a
            // connection error; the original cause is not kept.
            return mapper.getNodes(condition);
        } catch (DataAccessException ex) {
            throw new DBOperException(ExceptionErrorCode.DB_OPER_FAIL, "db operation failed.");
        }
    }


    /**
     * query list all attr for logical calculation
     *
     * @param condition query condition
     * @return nodeDos
     * @throws DBOperException db exception
     */
    public List<NodeInstanceDo> queryNodesAllAttr(QueryConditionDo condition) throws DBOperException {
        // Step one fetches the base nodes, whose ids drive the second query.
        List<NodeInstanceDo> nodeDos = getNodes(condition);
        List<String> resId = nodeDos.stream().map(NodeInstanceDo::getResId).collect(Collectors.toList());
        // With no nodes, the instance query is skipped and the empty list is returned.
        if (CollectionUtils.isNotEmpty(resId)) {
            // Writes the node ids into the caller's condition object, which the second query then
            // uses.
            condition.setResIds(resId);
            List<NodeInstanceDo> instanceDos = getNodesInstance(condition);
            HashMap<String, NodeInstanceDo> instanceDoMap = new HashMap<>();
            for (NodeInstanceDo instanceDo : instanceDos) {
                // Keyed by resource id; if two instance rows share an id, the later one wins.
                instanceDoMap.put(instanceDo.getResId(), instanceDo);
            }
            for (NodeInstanceDo nodeDo : nodeDos) {
                NodeInstanceDo instanceDo = instanceDoMap.get(nodeDo.getResId());
                // Nodes without an instance row keep their own values. For example, given nodes A
                // and B with an instance row only for A, A takes that row's axes, type, level and
                // parent, while B is returned unchanged.
                if (instanceDo != null) {
                    nodeDo.setXAxis(instanceDo.getXAxis());
                    nodeDo.setYAxis(instanceDo.getYAxis());
                    nodeDo.setNodeType(instanceDo.getNodeType());
                    nodeDo.setTreeLevel(instanceDo.getTreeLevel());
                    nodeDo.setParentResId(instanceDo.getParentResId());
                    nodeDo.setParentType(instanceDo.getParentType());
                }
            }
        }
        return nodeDos;
    }


    /**
     * only query instance
     * @param condition query condition
     * @return list List
     * @throws DBOperException db operation exception
     */
    private List<NodeInstanceDo> getNodesInstance(QueryConditionDo condition) throws DBOperException {
        TopoNodeInstanceMapper mapper = super.getMapper(TopoNodeInstanceMapper.class);
        try {
            return mapper.getNodesInstance(condition);
        } catch (DataAccessException ex) {
            throw new DBOperException(ExceptionErrorCode.DB_OPER_FAIL, "db operation failed.");
        }
    }

    /**
     * Node rows are written before instance rows from the same list. No exception translation or
     * batching is applied, so database errors reach the caller as the mapper throws them.
     */
    public void insert(List<NodeInstanceDo> instanceDos) {
        TopoNodeInstanceMapper mapper = super.getMapper(TopoNodeInstanceMapper.class);
        mapper.insertNode(instanceDos);
        mapper.insertNodeInstance(instanceDos);
    }
}
