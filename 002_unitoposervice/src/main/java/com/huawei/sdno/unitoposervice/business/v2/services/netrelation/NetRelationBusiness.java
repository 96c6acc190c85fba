/*
 * Network hierarchy lookups start here: each method guards against empty input, then passes path
 * reads and sync-flag writes to NetRelationCacheBusiness, which serves slash-joined paths such as
 * "/root/A/B" from one Redis hash per topology view. For network elements it first reads each
 * element's parent from the view DAO and then resolves those parents' paths. toPathCollection
 * turns such a path back into the list of ids along it.
 */
package com.huawei.sdno.unitoposervice.business.v2.services.netrelation;

import com.google.common.collect.Maps;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.sdno.unitoposervice.business.v2.model.TopoViewEnum;
import com.huawei.sdno.unitoposervice.dao.v2.daos.view.UniTopoViewAbstractrDao;
import com.huawei.sdno.unitoposervice.dao.v2.daos.view.UniTopoViewDaoFactory;
import com.huawei.sdno.unitoposervice.dao.v2.model.UniTopoNodeRelationPO;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 描述：网络上下级，拓扑图一直缓存在redis，提供方法，根据实例Id查询网络，或根据网络查询其层级关系
 */
@Component
public class NetRelationBusiness {

    @Autowired
    private NetRelationCacheBusiness cacheBusiness;

    @Autowired
    private UniTopoViewDaoFactory factory;

    /**
     * 设置某个view的层级关系需要同步的标记
     *
     * @param viewEnum view
     */
    public void setNeedSync(TopoViewEnum viewEnum) {
        // This only marks the view; the rebuild itself runs later in NetRelationListenerTask when
        // it polls the flag.
        cacheBusiness.setNeedSync(viewEnum);
    }

    /**
     * 设置层级关系需要同步的标记
     */
    public void setNeedSync() {
        // Marks only the views that the current deployment status enables.
        cacheBusiness.setNeedSync();
    }

    /**
     * 根据子网实例id，获取子网所在的网络树
     *
     * @param netResId 子网实例id
     * @param viewEnum 拓扑视图枚举
     * @return 子网所在的网络树
     */
    public String getSubNetPath(String netResId, TopoViewEnum viewEnum) {
        if (StringUtils.isEmpty(netResId)) {
            return StringUtils.EMPTY;
        }
        // Returns an empty string when the id has no stored path.
        return cacheBusiness.getSubNetPath(netResId, viewEnum);
    }

    /**
     * 将斜杠分隔的资源id路径转换为集合，去掉开头的"/root/"
     *
     * @param path 斜杠分隔的资源id路径
     * @return 资源id集合
     */
    public List<String> toPathCollection(String path) {
        if (StringUtils.isEmpty(path)) {
            return Collections.emptyList();
        }
        String prefix = "/root/";
        // Example: "/root/A/B" becomes "A/B" and then the list [A, B]; a path without the prefix
        // is split as it stands.
        if (path.startsWith(prefix)) {
            String newPath = path.replace(prefix, "");
            // Arrays.asList gives a fixed-size list backed by the split array, so callers cannot
            // add or remove items.
            return Arrays.asList(newPath.split("/"));
        }
        return Arrays.asList(path.split("/"));
    }

    /**
     * 根据网络或者站点的实例id查询网络路径
     *
     * @param resIds 网络或者站点的实例id
     * @param viewEnum 拓扑视图枚举
     * @return 实例id和网络路径的映射
     */
    public Map<String, String> getNetPathByNetOrSiteIds(Collection<String> resIds, TopoViewEnum viewEnum) {
        if (CollectionUtils.isEmpty(resIds)) {
            return Maps.newHashMap();
        }
        return cacheBusiness.getNetPathMap(resIds, viewEnum);
    }

    /**
     * 根据网元Id查询所在的网络
     *
     * @param neIds 网元实例Id
     * @param viewEnum 拓扑视图枚举
     * @return 实例id和网络的映射
     * @throws ServiceException ServiceException
     */
    public Map<String, String> getNetPathByNeIds(List<String> neIds, TopoViewEnum viewEnum) throws ServiceException {
        if (CollectionUtils.isEmpty(neIds)) {
            return Maps.newHashMap();
        }
        // The DAO is chosen per view, so parents come from that view's relation data.
        UniTopoViewAbstractrDao viewDao = factory.build(viewEnum);
        List<UniTopoNodeRelationPO> relations = viewDao.queryParentByChilds(neIds);
        // An element with no parent relation is absent from this map and therefore from the
        // result.
        Map<String, String> neAndParentIdMap = UniTopoNodeRelationPO.toChildParentMap(relations);
        Collection<String> neParentIds = neAndParentIdMap.values();
        // All parent paths are fetched in one pipelined Redis round trip; an empty parent set
        // short-circuits to an empty map.
        Map<String, String> neParentPathMap = getNetPathByNetOrSiteIds(neParentIds, viewEnum);
        Map<String, String> nePathMap = Maps.newHashMap();

        neAndParentIdMap.forEach((neId, neParentId) -> {
            // Each element takes its parent's path: NE1 under subnet A stored as "/root/A" gets
            // "/root/A".
            String path = neParentPathMap.getOrDefault(neParentId, StringUtils.EMPTY);
            nePathMap.put(neId, path);
        });

        return nePathMap;

    }
}
