/*
 * Converts path-computation results from the resource service into response models. A latency
 * circle becomes one entry per node with its weight and a reachability flag. K shortest paths
 * become P2pPath objects, each nesting one NetworkPath, BearerPath, Segment, SegmentPath and
 * SegmentBearerPath down to an indexed list of hops. Node names are looked up once for all paths
 * and shared by every hop. Port details are fetched separately for each path, first by link id
 * through the link DAO and then as port names through ResourceProxy. Latency values are attached
 * as key-value extend metrics, and a bandwidth limit is added at path level when one is given.
 */
package com.huawei.sdno.unitoposervice.business.metric.converter;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;
import com.huawei.bsp.as.util.Pair;
import com.huawei.bsp.biz.util.CollectionUtil;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.sdno.unitoposervice.dao.v2.daos.dataplane.UniTopoInvDaoProxy;
import com.huawei.sdno.unitoposervice.dao.v2.daos.dataplane.UniTopoInvLinkDao;
import com.huawei.sdno.unitoposervice.dao.v2.model.dataplane.BaseResPO;
import com.huawei.sdno.unitoposervice.dao.v2.model.dataplane.UniTopoInvLeafPO;
import com.huawei.sdno.unitoposervice.dao.v2.model.dataplane.UniTopoInvLinkPO;
import com.huawei.sdno.unitoposervice.external.rms.ResourceProxy;
import com.huawei.sdno.unitoposervice.model.BearerPath;
import com.huawei.sdno.unitoposervice.model.Hop;
import com.huawei.sdno.unitoposervice.model.HopANodeInfo;
import com.huawei.sdno.unitoposervice.model.HopZNodeInfo;
import com.huawei.sdno.unitoposervice.model.Hops;
import com.huawei.sdno.unitoposervice.model.KShortestPathResponse;
import com.huawei.sdno.unitoposervice.model.KeyValuePair;
import com.huawei.sdno.unitoposervice.model.MetricCircleResponse;
import com.huawei.sdno.unitoposervice.model.MiniLink;
import com.huawei.sdno.unitoposervice.model.NetworkPath;
import com.huawei.sdno.unitoposervice.model.P2pPath;
import com.huawei.sdno.unitoposervice.model.Path;
import com.huawei.sdno.unitoposervice.model.PathANodeInfo;
import com.huawei.sdno.unitoposervice.model.PathZNodeInfo;
import com.huawei.sdno.unitoposervice.model.Segment;
import com.huawei.sdno.unitoposervice.model.SegmentBearerPath;
import com.huawei.sdno.unitoposervice.model.SegmentPath;
import com.huawei.sdno.unitoposervice.model.VertexAndWeight;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component("LatencyCircleConverter")
public class LatencyCircleConverter {

    private static final Logger LOGGER = LoggerFactory.getLogger(LatencyCircleConverter.class);

    /**
     * Extend-metric key used for the path weight on bearer paths and segments and for the link
     * weight on each hop.
     */
    private static final String LATENCY = "latency";

    /**
     * Extend-metric key for the bandwidth limit, added to each P2pPath only when a bandwidth is
     * passed in.
     */
    private static final String BWLIMIT = "bw_limit";

    /**
     * Resolves node resource ids to leaf records, whose names become the A/Z node notes on paths
     * and hops.
     */
    @Autowired
    private UniTopoInvDaoProxy uniTopoInvLeafDao;

    /**
     * Loads link records by id so that each link's A-end and Z-end nodes and ports can be matched
     * to hops.
     */
    @Autowired
    private UniTopoInvLinkDao uniTopoInvLinkDao;

    /**
     * Convert map infos received from resource service app to MetricCircleResponse
     * 
     * @param nodeWeight map infos which received from resource service app
     * @param source circle centre node
     * @param infinite is used to denote that the weight of node value is infinite
     * @return MetricCircleResponse contains information based on Latency
     */
    public MetricCircleResponse getMetricCircleResponse(Map<String, Long> nodeWeight, String source,
            String infinite) {
        MetricCircleResponse pathResponse = new MetricCircleResponse();
        pathResponse.setSource(source);

        // build vertex response list
        List<VertexAndWeight> pathResult = MapUtils.isEmpty(nodeWeight) ? Lists.newArrayList() : nodeWeight
                .entrySet().stream().map(one -> buildVertexAndWeight(one, infinite)).collect(Collectors.toList());

        // A null or empty nodeWeight map yields an empty result list, never null; otherwise there
        // is one VertexAndWeight per map entry.
        pathResponse.setResult(pathResult);
        return pathResponse;
    }

    /**
     * build vertex with weight
     * 
     * @param result one key value of nodeWeight
     * @param infinite is used to denote that the weight of node value is infinite
     * @return vertex with weight
     */
    private VertexAndWeight buildVertexAndWeight(Map.Entry<String, Long> result, String infinite) {
        VertexAndWeight vertexAndWeight = new VertexAndWeight();
        vertexAndWeight.setVertex(result.getKey());
        Long weight = result.getValue();
        vertexAndWeight.setWeight(weight);
        // A node is reachable only when its weight is strictly below the threshold, which is
        // infinite parsed as a long when it is all digits and Long.MAX_VALUE otherwise. With
        // infinite "1000", weight 999 is reachable and weight 1000 is not.
        vertexAndWeight.setIsReachable(weight < (StringUtils.isNumeric(infinite) ? Long.parseLong(infinite)
                : Long.MAX_VALUE));
        return vertexAndWeight;
    }

    /**
     * build path response from KShortestPathResponse
     * 
     * @param response response received from resource service app
     * @param bandwidth bandwidth limit, added as extend metric when not null
     * @return path response
     */
    public List<P2pPath> getPathResponse(KShortestPathResponse response, String bandwidth) {
        // These A and Z info instances are reused by every path, segment and P2pPath built below,
        // not copied.
        PathANodeInfo aNode = new PathANodeInfo();
        aNode.setANeId(response.getSource());
        PathZNodeInfo zNode = new PathZNodeInfo();
        zNode.setZNeId(response.getDestination());

        // search node names via node_id
        List<String> nodeResIds = Lists.newArrayList();
        // Collects both end node ids of every link in every path, keeping duplicates, so that a
        // single DAO query can cover all nodes.
        response.getResult().forEach(path -> {
            nodeResIds.addAll(path.getPath().stream().map(MiniLink::getSrcNodeId).collect(Collectors.toList()));
            nodeResIds.addAll(path.getPath().stream().map(MiniLink::getDstNodeId).collect(Collectors.toList()));
        });
        Map<String, UniTopoInvLeafPO> nodeMap = getNodeInfo(nodeResIds);

        // set A Z names
        aNode.setANeNote(nodeMap.get(response.getSource()).getName());
        zNode.setZNeNote(nodeMap.get(response.getDestination()).getName());

        List<Path> result = response.getResult();
        // An empty result list gives an empty response list. Each computed path becomes its own
        // P2pPath with the shared A/Z ends and node map.
        return CollectionUtil.isEmpty(result) ? Lists.newArrayList() : result.stream()
                .map(one -> buildP2pPath(one, aNode, zNode, nodeMap, bandwidth)).collect(Collectors.toList());
    }

    /**
     * Builds a map from (node id, link id) to (port id, port name) for both ends of each link.
     * Only the link ids of the input pairs are used. The node half of each key comes from the
     * loaded link record. If the link query fails, the map is empty and hops get no port details.
     */
    private Map<Pair<String, String>, Pair<String, String>> getLtpInfo(List<Pair<String, String>> neLinkIds) {
        List<String> linkIds = neLinkIds.stream().map(neLink -> neLink.second()).collect(Collectors.toList());
        List<UniTopoInvLinkPO> links = null;
        try {
            // Wrapping the ids in a set drops the duplicates, since each link appears once per end
            // in neLinkIds.
            links = uniTopoInvLinkDao.queryLinksByIds(false, Sets.newHashSet(linkIds));
        } catch (ServiceException e) {
            return Maps.newHashMap();
        }

        List<String> ltpIds = Lists.newArrayList();
        links.forEach(link -> {
            ltpIds.add(link.getRefAendPort());
            ltpIds.add(link.getRefZendPort());
        });

        Map<Pair<String, String>, Pair<String, String>> linkLtps = new HashMap<>();
        try {
            // Both ends' port ids are resolved in one call. A port missing from the result leaves
            // its name null. If this call fails, nothing has been put yet, so an empty map is
            // returned after logging.
            Map<String, String> portMap = ResourceProxy
                    .getElementsInfo(ltpIds, "FixedNetworkLTP");
            links.forEach(link -> {

                // Keying by the link's own A-end node lets buildHop match on (srcNodeId, linkId),
                // so a hop finds the correct port even when it traverses the link from Z to A.
                Pair<String, String> sourceneLinkKey = new Pair<String, String>(link.getRefAendNode(),
                        link.getResId());
                linkLtps.put(sourceneLinkKey,
                        new Pair<String, String>(link.getRefAendPort(), portMap.get(link.getRefAendPort())));

                Pair<String, String> dstneLinkKey = new Pair<String, String>(link.getRefZendNode(),
                        link.getResId());
                linkLtps.put(dstneLinkKey,
                        new Pair<String, String>(link.getRefZendPort(), portMap.get(link.getRefZendPort())));
            });
        } catch (ServiceException e) {
            LOGGER.error("Get Ltp information from RSS failed.");
        }
        return linkLtps;
    }

    private Map<String, UniTopoInvLeafPO> getNodeInfo(List<String> resIds) {
        try {
            List<UniTopoInvLeafPO> nodes = uniTopoInvLeafDao.getLeafsByResIds(resIds);
            // toMap needs distinct resIds among the returned records, and Collectors.toMap throws
            // IllegalStateException on a duplicate key. A ServiceException yields an empty map.
            return nodes.stream().collect(Collectors.toMap(BaseResPO::getResId, node -> node));
        } catch (ServiceException e) {
            return Maps.newHashMap();
        }
    }

    /**
     * Wraps one computed path as a P2pPath holding exactly one network path group entry.
     */
    private P2pPath buildP2pPath(Path response, PathANodeInfo aNode, PathZNodeInfo zNode,
            Map<String, UniTopoInvLeafPO> nodeMap, String bandwidth) {
        P2pPath pathResponse = new P2pPath();
        pathResponse.setPathAEnd(aNode);
        pathResponse.setPathZEnd(zNode);
        if (bandwidth != null) {
            pathResponse.getExtendMetrics().add(buildPair(BWLIMIT, bandwidth));
        }
        pathResponse.getNetworkPathGroup().add(buildNetworkPath(response, aNode, zNode, nodeMap));
        return pathResponse;
    }

    /**
     * Builds a network path with a single bearer path containing a single segment. The path
     * weight, when present, is recorded here and again on the segment.
     */
    private NetworkPath buildNetworkPath(Path response, PathANodeInfo aNode, PathZNodeInfo zNode,
            Map<String, UniTopoInvLeafPO> nodeMap) {
        NetworkPath networkPath = new NetworkPath();
        BearerPath bearerPath = new BearerPath();

        Segment segment = buildSegment(response, aNode, zNode, nodeMap);
        bearerPath.getNetworkPathSegmentHops().add(segment);

        if (response.getPathWeight() != null) {
            bearerPath.getExtendMetrics().add(buildPair(LATENCY, String.valueOf(response.getPathWeight())));
        }

        networkPath.getNetworkPathList().add(bearerPath);
        return networkPath;
    }

    /**
     * The single segment spans the whole path, so its ends are the overall A and Z nodes rather
     * than per-hop nodes.
     */
    private Segment buildSegment(Path response, PathANodeInfo aNode, PathZNodeInfo zNode,
            Map<String, UniTopoInvLeafPO> nodeMap) {
        Segment segment = new Segment();
        segment.setSegmentAInfo(aNode);
        segment.setSegmentZInfo(zNode);

        if (response.getPathWeight() != null) {
            segment.getExtendMetrics().add(buildPair(LATENCY, String.valueOf(response.getPathWeight())));
        }

        List<MiniLink> linkDos = response.getPath();
        segment.getSegmentPathGroup().add(buildSegmentPath(linkDos, nodeMap));
        return segment;
    }

    /**
     * One SegmentPath wraps one SegmentBearerPath built from all links of the path.
     */
    private SegmentPath buildSegmentPath(List<MiniLink> linkDos, Map<String, UniTopoInvLeafPO> nodeMap) {
        SegmentPath segmentPath = new SegmentPath();
        segmentPath.getSegmentPathList().add(buildSegmentBearerPath(linkDos, nodeMap));
        return segmentPath;
    }

    /**
     * Port information is queried once per path, costing one link DAO call and one ResourceProxy
     * call for each computed path.
     */
    private SegmentBearerPath buildSegmentBearerPath(List<MiniLink> linkDos, Map<String, UniTopoInvLeafPO> nodeMap) {
        SegmentBearerPath segmentBearerPath = new SegmentBearerPath();
        Hops hops = new Hops();

        // get all A Z ltp of a link
        List<Pair<String, String>> neLinkIds = Lists.newArrayList();
        linkDos.forEach(link -> {
            neLinkIds.add(new Pair<String, String>(link.getSrcNodeId(), link.getLinkId()));
            neLinkIds.add(new Pair<String, String>(link.getDstNodeId(), link.getLinkId()));
        });
        // get aLtpInfo, zLtpInfo;

        Map<Pair<String, String>, Pair<String, String>> ltpMaps = getLtpInfo(neLinkIds);

        // Hop indexes follow link order and start at zero, so a three-link path gives hops "0",
        // "1" and "2".
        for (int i = 0; i < linkDos.size(); i++) {
            hops.getHop().add(buildHop(linkDos.get(i), i, nodeMap, ltpMaps));
        }

        segmentBearerPath.setSegmentPathLinkHops(hops);
        return segmentBearerPath;
    }

    /**
     * Builds one hop from a link. Node names come from nodeMap, and port id and name are set only
     * when ltpMaps has an entry for that node and link.
     */
    private Hop buildHop(MiniLink link, int index, Map<String, UniTopoInvLeafPO> nodeMap,
            Map<Pair<String, String>, Pair<String, String>> ltpMaps) {
        HopANodeInfo aNodeInfo = new HopANodeInfo();
        aNodeInfo.setSourceNeId(link.getSrcNodeId());
        aNodeInfo.setSourceNeNote(nodeMap.get(link.getSrcNodeId()).getName());

        Pair<String, String> aLtpInfo = ltpMaps.get(new Pair<String, String>(link.getSrcNodeId(), link.getLinkId()));
        if (null != aLtpInfo) {
            aNodeInfo.setSourcePort(aLtpInfo.first());
            aNodeInfo.setSourcePortNote(aLtpInfo.second());
        }

        Hop hop = new Hop();
        hop.setHopAEnd(aNodeInfo);

        HopZNodeInfo zNodeInfo = new HopZNodeInfo();
        zNodeInfo.setDestinationNeId(link.getDstNodeId());
        zNodeInfo.setDestinationNeNote(nodeMap.get(link.getDstNodeId()).getName());

        Pair<String, String> zLtpInfo = ltpMaps.get(new Pair<String, String>(link.getDstNodeId(), link.getLinkId()));
        if (null != zLtpInfo) {
            zNodeInfo.setDestinationPort(zLtpInfo.first());
            zNodeInfo.setDestinationPortNote(zLtpInfo.second());
        }

        hop.setHopZEnd(zNodeInfo);
        hop.setHopIndex(String.valueOf(index));
        // Each hop's latency metric is the link's own weight, while the path weight appears on the
        // segment and bearer path.
        hop.getExtendMetrics().add(buildPair(LATENCY, String.valueOf(link.getWeight())));
        return hop;
    }

    /**
     * Creates a single extend-metric entry from a key and its string value.
     */
    private KeyValuePair buildPair(String key, String value) {
        KeyValuePair pair = new KeyValuePair();
        pair.setKey(key);
        pair.setValue(value);
        return pair;
    }
}
