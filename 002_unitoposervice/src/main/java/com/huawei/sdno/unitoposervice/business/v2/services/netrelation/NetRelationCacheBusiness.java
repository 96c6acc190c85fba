/*
 * The network hierarchy of each topology view is kept in Redis. initNetRelationData pages subnet
 * and site nodes out of the view DAO and links each one to its first parent in a directed graph.
 * It then walks down from every parentless node to give each node a slash-joined path under
 * "/root", replaces the view's path hash with these paths in one pipeline, and flips that view's
 * sync id between "0" and "1". Readers fetch paths by id, one at a time or pipelined, while
 * need-sync flags and sync ids share the NETWORK_RELATION_INIT hash that NetRelationListenerTask
 * polls.
 */
package com.huawei.sdno.unitoposervice.business.v2.services.netrelation;

import com.google.common.collect.Maps;
import com.google.common.graph.MutableNetwork;
import com.google.common.graph.NetworkBuilder;
import com.huawei.bsp.redis.oper.MapOper;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.netmatrix.unicbb.cache.util.RedisUtil;
import com.huawei.netmatrix.unicbb.util.json.JsonUtil;
import com.huawei.netmatrix.unicbb.util.page.PageHelper;
import com.huawei.sdno.unitoposervice.business.v2.model.TopoViewEnum;
import com.huawei.sdno.unitoposervice.constant.DeployStaus;
import com.huawei.sdno.unitoposervice.dao.model.NodeTypeEnum;
import com.huawei.sdno.unitoposervice.dao.v2.daos.view.UniTopoViewAbstractrDao;
import com.huawei.sdno.unitoposervice.dao.v2.daos.view.UniTopoViewDaoFactory;
import com.huawei.sdno.unitoposervice.dao.v2.model.UniTopoNodeRelationPO;
import com.huawei.sdno.unitoposervice.dao.v2.model.UniTopoSuperNodePO;
import com.huawei.sdno.unitoposervice.dao.v2.model.condition.TopoNodeQueryCondition;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

import redis.clients.jedis.Jedis;
import redis.clients.jedis.Pipeline;
import redis.clients.jedis.Response;

/**
 * 描述：网络上下级在redis的缓存操作
 */
@Component
public class NetRelationCacheBusiness {
    private static final Logger LOGGER = LoggerFactory.getLogger(NetRelationCacheBusiness.class);

    /**
     * Rows fetched per DAO page while building the graph.
     */
    private static final int PAGE_SIZE = 50_000;
    /**
     * Built with the same arguments as the MapOper in NetRelationListenerTask, which reads the
     * flags written here.
     */
    private final MapOper<String> redisMapOper = new MapOper<>("NetPath", "unitopordb");

    @Autowired
    private UniTopoViewDaoFactory factory;

    /**
     * 是否包含网络视图
     *
     * @return 是否包含网络视图
     */
    public boolean isHasNetworkView() {
        // True for super and integrated deployments; an integrated deployment has both views.
        return DeployStaus.SUPER_DEPLOY.equals(DeployStaus.getDelpoyStatus()) || DeployStaus.INTEGRATED_DEPLOY.equals(DeployStaus.getDelpoyStatus());
    }

    /**
     * 是否包含准备网络视图
     *
     * @return 是否包含准备网络视图
     */
    public boolean isHasPrepareNetworkView() {
        return DeployStaus.IP_DEPLOY.equals(DeployStaus.getDelpoyStatus()) || DeployStaus.INTEGRATED_DEPLOY.equals(DeployStaus.getDelpoyStatus());
    }

    /**
     * 设置某个view的层级关系需要同步的标记
     *
     * @param topoViewEnum view
     */
    void setNeedSync(TopoViewEnum topoViewEnum) {
        // The field name and its value are both the view's need-sync key; the listener checks only
        // that the field exists.
        redisMapOper.put(NetRelationConstant.NETWORK_RELATION_INIT, NetRelationConstant.getNeedSyncKey(topoViewEnum), NetRelationConstant.getNeedSyncKey(topoViewEnum));
    }

    /**
     * 设置层级关系需要同步的标记
     */
    void setNeedSync() {
        if (isHasNetworkView()) {
            setNeedSync(TopoViewEnum.NETWORK);
        }
        if (isHasPrepareNetworkView()) {
            setNeedSync(TopoViewEnum.PREPARE_NETWORK);
        }
    }

    /**
     * 根据子网实例id，获取子网所在的网络树
     *
     * @param netResId 子网实例id
     * @param topoViewEnum 拓扑视图枚举
     * @return 子网所在的网络树
     */
    String getSubNetPath(String netResId, TopoViewEnum topoViewEnum) {
        String pathKey = NetRelationConstant.getPathKey(topoViewEnum);
        // A missing id yields an empty list, which is returned as an empty string below.
        List<String> values = redisMapOper.get(pathKey, String.class, netResId);
        if (CollectionUtils.isEmpty(values)) {
            return StringUtils.EMPTY;
        }
        return values.get(0);
    }

    /**
     * 根据子网资源ID集合，获取子网所在的网络树
     *
     * @param resIds resIds
     * @param viewEnum 拓扑视图枚举
     * @return Map
     */
    Map<String, String> getNetPathMap(Collection<String> resIds, TopoViewEnum viewEnum) {
        Map<String, String> netPathMap = Maps.newHashMap();
        try (Jedis jedis = RedisUtil.getJedis()) {
            Pipeline pipeline = jedis.pipelined();
            Map<String, Response<String>> retMap = Maps.newHashMap();
            String pathKey = NetRelationConstant.getPathKey(viewEnum);
            // The Jedis pipeline works outside MapOper, so getStoreKey supplies the raw Redis key;
            // every hget is queued before sync, so all ids cost a single round trip.
            resIds.forEach(resId -> retMap.put(resId, pipeline.hget(redisMapOper.getStoreKey(pathKey), resId)));
            pipeline.sync();
            // Response.get is only valid after sync; an id with no stored path maps to null here,
            // not to an empty string.
            retMap.forEach((resId, response) -> netPathMap.put(resId, response.get()));
        }
        return netPathMap;
    }

    /**
     * 同步网络上下级关系数据
     *
     * @param viewEnum viewEnum
     * @throws ServiceException ServiceException
     */
    public void initNetRelationData(TopoViewEnum viewEnum) throws ServiceException {
        // Declared null outside the try so the finally block clears only what was actually built.
        MutableNetwork<String, String> subnetGraph = null;
        Map<String, String> subnetPathMap = null;
        try {
            subnetGraph = initSubnetGraph(viewEnum);
            subnetPathMap = calculateSubnetPath(subnetGraph);
            // The next id is computed before saving but written only after saveNetPathToRedis
            // returns, so a failed save leaves the old id in place.
            String syncId = getNextSyncId(viewEnum);
            LOGGER.warn("Begin to save net path, syncId is {}.", syncId);
            saveNetPathToRedis(viewEnum, subnetPathMap);
            // 切换同步Id
            redisMapOper.put(NetRelationConstant.NETWORK_RELATION_INIT, NetRelationConstant.getSyncIdKey(viewEnum), syncId);
        } finally {
            // Empties the graph and the map even when building or saving throws.
            clearMemCache(subnetGraph, subnetPathMap);
        }
    }

    /**
     * 获取当前的同步Id
     *
     * @param topoViewEnum view type
     * @return String
     */
    private String getCurrentSyncId(TopoViewEnum topoViewEnum) {
        List<String> oldSyncId = redisMapOper.get(NetRelationConstant.NETWORK_RELATION_INIT, String.class, NetRelationConstant.getSyncIdKey(topoViewEnum));
        // Empty string when the view has never completed a sync.
        return CollectionUtils.isEmpty(oldSyncId) ? StringUtils.EMPTY : oldSyncId.get(0);
    }

    /**
     * 存储内存中的网络层级数据到redis用于查询
     *
     * @param viewEnum      viewEnum
     * @param subnetPathMap 内存中的网络层级数据
     */
    private void saveNetPathToRedis(TopoViewEnum viewEnum, Map<String, String> subnetPathMap) {
        String pathKey = NetRelationConstant.getPathKey(viewEnum);
        // 先删除数据
        if (redisMapOper.exists(pathKey)) {
            // Old entries are dropped first so ids no longer in the graph keep no stale paths;
            // between this clear and the pipeline sync, readers find no paths for the view.
            redisMapOper.clear(pathKey);
        }
        // A raw key is needed because the pipeline writes straight through Jedis.
        String key = redisMapOper.getStoreKey(pathKey);
        try (Jedis jedis = RedisUtil.getJedis()) { // pipeline
            Pipeline pipeline = jedis.pipelined(); // 获取jedis的pipeline对象
            // 存入
            subnetPathMap.forEach((instId, path) -> pipeline.hset(key, instId, path));
            // All hset commands are queued and sent on sync, one round trip for the whole map.
            pipeline.sync();
        }
        LOGGER.warn("all subnet path data, count: {}", subnetPathMap.size());
    }

    /**
     * 获取下一个同步Id
     *
     * @param topoViewEnum view type
     * @return String
     */
    private String getNextSyncId(TopoViewEnum topoViewEnum) {
        // The ids alternate: a missing id gives "0", "0" gives "1", and any other stored value
        // gives "0".
        if (redisMapOper.exists(NetRelationConstant.NETWORK_RELATION_INIT, NetRelationConstant.getSyncIdKey(topoViewEnum))) {
            // 切换同步Id
            return "0".equalsIgnoreCase(getCurrentSyncId(topoViewEnum)) ? "1" : "0";
        } else {
            return "0";
        }
    }

    /**
     * 清缓存
     *
     * @param subnetGraph   网络图
     * @param subnetPathMap 网络路径map
     */
    private void clearMemCache(MutableNetwork<String, String> subnetGraph, Map<String, String> subnetPathMap) {
        LOGGER.warn("Clear memory cache.");
        if (Objects.nonNull(subnetPathMap)) {
            subnetPathMap.clear();
        }
        if (Objects.nonNull(subnetGraph)) {
            Set<String> nodes = subnetGraph.nodes();
            String[] nodeIds = new String[nodes.size()];
            // nodes() is a live view of the graph, so the ids are copied to an array first;
            // removing nodes while iterating that view would fail. Removing a node also drops its
            // edges.
            nodes.toArray(nodeIds);
            Stream.of(nodeIds).forEach(subnetGraph::removeNode);
        }
    }

    /**
     * 计算网络上下级关系
     *
     * @param subnetGraph 网络的拓扑图
     * @return 节点id和网络路径的映射
     */
    private Map<String, String> calculateSubnetPath(MutableNetwork<String, String> subnetGraph) {
        LOGGER.warn("Begin to init subnet path.");
        Map<String, String> subnetPathMap = Maps.newHashMap();

        // Roots are nodes without an incoming edge: containers with no parent relation, and
        // parents that never appeared as a child.
        List<String> topNodes = subnetGraph.nodes().parallelStream()
            .filter(node -> CollectionUtils.isEmpty(subnetGraph.inEdges(node)))
            .collect(Collectors.toList());

        // Each root starts under "/root", so a root A gets "/root/A".
        topNodes.forEach(node -> calculateNetPath(subnetGraph, subnetPathMap, node, NetRelationConstant.ROOT_PATH_PREFIX));


        LOGGER.info("Subnet path from graph: {}", JsonUtil.toJson(subnetPathMap));

        return subnetPathMap;
    }

    /**
     * 递归计算子节点相关路径
     *
     * @param subnetGraph   网络图
     * @param node          node
     * @param subnetPathMap map
     * @param parentPath    parent's path
     */
    private void calculateNetPath(MutableNetwork<String, String> subnetGraph, Map<String, String> subnetPathMap, String node, String parentPath) {
        // Example: parent path "/root/A" and node B give "/root/A/B".
        String currentNodePath = parentPath + "/" + node;
        subnetPathMap.put(node, currentNodePath);
        // Each edge is identified by its child's id (see addToGraph), so every out-edge id is also
        // the child node to recurse into.
        Set<String> outEdges = subnetGraph.outEdges(node);
        if (CollectionUtils.isEmpty(outEdges)) {
            return;
        }
        outEdges.forEach(outNode -> calculateNetPath(subnetGraph, subnetPathMap, outNode, currentNodePath));
    }

    /**
     * 初始化子网的上下级关系
     *
     * @param viewEnum 拓扑视图枚举
     * @return 子网和站点的关系图
     * @throws ServiceException ServiceException
     */
    private MutableNetwork<String, String> initSubnetGraph(TopoViewEnum viewEnum) throws ServiceException {
        LOGGER.warn("begin to init subnet net relation");
        UniTopoViewAbstractrDao viewAbstractrDao = factory.build(viewEnum);

        // Edges run from parent to child, and each edge object is the child's id.
        MutableNetwork<String, String> subnetGraph = NetworkBuilder.directed().allowsParallelEdges(true).build();

        PageHelper.forEach((pageNum, pageSize) -> {
            TopoNodeQueryCondition condition = new TopoNodeQueryCondition();
            // Only subnet and site nodes act as containers; network elements are not part of this
            // graph.
            condition.setNodeTypes(Arrays.asList(NodeTypeEnum.SUBNET.getValue(), NodeTypeEnum.SITE.getValue()));
            // The start index is pageNum times PAGE_SIZE, so page 2 begins at row 100000.
            condition.setStartIndex(PAGE_SIZE * pageNum);
            condition.setPageSize(PAGE_SIZE);
            List<UniTopoSuperNodePO> containers = viewAbstractrDao.queryNodes(condition);
            batchProcessContainers(viewEnum, viewAbstractrDao, subnetGraph, containers);
            return containers;
        });

        LOGGER.warn("end to init subnet net relation");

        return subnetGraph;
    }

    /**
     * 分页处理
     *
     * @param viewEnum         viewEnum
     * @param viewAbstractrDao viewAbstractrDao
     * @param graph            graph
     * @param containers       containers
     * @throws ServiceException ServiceException
     */
    private void batchProcessContainers(TopoViewEnum viewEnum, UniTopoViewAbstractrDao viewAbstractrDao, MutableNetwork<String, String> graph, List<UniTopoSuperNodePO> containers) throws ServiceException {
        if (CollectionUtils.isEmpty(containers)) {
            return;
        }
        LOGGER.warn("Get subnet or site size {} from {} node.", containers.size(), viewEnum.getName());
        // Parents are queried only for this page's containers, so the graph grows page by page.
        List<String> containerIds = UniTopoSuperNodePO.getResIds(containers);
        List<UniTopoNodeRelationPO> relations = viewAbstractrDao.queryParentByChilds(containerIds);
        List<String> topContainerIds = findTopContainers(containerIds, relations);
        // Parentless containers are added as lone nodes so they become roots even when they have
        // no children.
        topContainerIds.forEach(topContainerId -> addToGraph(graph, topContainerId));
        // A relation's parent is added as a node even if it never appears in a page; with no
        // in-edge of its own, it becomes a root.
        relations.forEach(relation -> addToGraph(graph, relation.getChildNodeResID(), relation.getParentNodeResID()));

        LOGGER.warn("end to init net relation data info.");
    }

    /**
     * 找出父级节点为空的子网或站点
     *
     * @param containerIds 子网或站点
     * @param relations    关系表
     * @return 父级节点为空的子网或站点
     */
    private List<String> findTopContainers(List<String> containerIds, List<UniTopoNodeRelationPO> relations) {
        Map<String, String> childParentMap = UniTopoNodeRelationPO.toChildParentMap(relations);
        // Example: containers [A, B] with a relation of child B to parent A yield [A].
        return containerIds.stream().filter(containerId -> !childParentMap.containsKey(containerId)).collect(Collectors.toList());
    }

    private void addToGraph(MutableNetwork<String, String> subnetGraph, String curResId) {
        // Adding a node that already exists leaves the graph unchanged.
        subnetGraph.addNode(curResId);
    }

    /**
     * 每个树只能有一个根节点，subnet/siteId的入度只能是一
     *
     * @param subnetGraph   网络图
     * @param curResId      curResId
     * @param parentResId   parentResId
     */
    private void addToGraph(MutableNetwork<String, String> subnetGraph, String curResId, String parentResId) {
        subnetGraph.addNode(curResId);
        subnetGraph.addNode(parentResId);
        Set<String> inEdges = subnetGraph.inEdges(curResId);
        // Only the first parent seen for a child is kept and later relations for that child are
        // ignored, which also keeps the child-id edge object unique as Guava networks require.
        if (CollectionUtils.isEmpty(inEdges)) {
            subnetGraph.addEdge(parentResId, curResId, curResId);
        }
    }
}
