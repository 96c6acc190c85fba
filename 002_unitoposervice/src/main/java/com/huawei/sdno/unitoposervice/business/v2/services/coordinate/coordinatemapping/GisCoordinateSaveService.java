/*
 * Stores GIS longitude and latitude for topology nodes in two places: first the view-specific
 * table through the DAO, then the resource inventory through RSSProxy. save writes the whole list
 * locally in one call, then sends it to the inventory in slices. An exception from the DAO stops
 * the call before any inventory update is sent.
 */
package com.huawei.sdno.unitoposervice.business.v2.services.coordinate.coordinatemapping;

import com.google.common.collect.Maps;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.netmatrix.unicbb.proxy.rmservice.RSSProxy;
import com.huawei.netmatrix.unicbb.util.collector.ListUtil;
import com.huawei.sdno.unitoposervice.business.v2.model.TopoViewEnum;
import com.huawei.sdno.unitoposervice.dao.v2.daos.view.UniTopoViewAbstractrDao;
import com.huawei.sdno.unitoposervice.dao.v2.daos.view.UniTopoViewDaoFactory;
import com.huawei.sdno.unitoposervice.dao.v2.model.dataplane.UniTopoNodeBaseAttrPO;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * gis坐标保存
 */
@Component
public class GisCoordinateSaveService {
    @Autowired
    private UniTopoViewDaoFactory factory;

    /**
     * 更新数据库，且更新资管位置表
     *
     * @param viewEnum views
     * @param baseAttrs coordinates
     * @throws ServiceException if failed
     */
    public void save(TopoViewEnum viewEnum, List<UniTopoNodeBaseAttrPO> baseAttrs) throws ServiceException {
        // Null or empty input returns at once, so callers may pass filtered pages that came out
        // empty.
        if (CollectionUtils.isEmpty(baseAttrs)) {
            return;
        }
        UniTopoViewAbstractrDao viewDao = factory.build(viewEnum);
        viewDao.insertOrUpdateBaseAttrs(baseAttrs);
        updateInventoryCoordinates(baseAttrs);
    }

    private List<Map<String, Object>> toUpdateMaps(List<UniTopoNodeBaseAttrPO> baseAttrs) {
        return baseAttrs.stream().map(this::buildUpdateDo).collect(Collectors.toList());
    }

    private void updateInventoryCoordinates(List<UniTopoNodeBaseAttrPO> baseAttrs) throws ServiceException {
        // Slices hold at most 1000 entries per remote call; if a later slice throws, the earlier
        // slices have already been sent.
        List<List<UniTopoNodeBaseAttrPO>> batchBaseAttrs = ListUtil.splitList(baseAttrs, 1000);
        for (List<UniTopoNodeBaseAttrPO> batchBaseAttr : batchBaseAttrs) {
            List<Map<String, Object>> updateMaps = toUpdateMaps(batchBaseAttr);
            // Every map is sent as a FixedNetworkElement resource, identified by its resId entry.
            RSSProxy.updateResources("FixedNetworkElement", updateMaps);
        }
    }

    private Map<String, Object> buildUpdateDo(UniTopoNodeBaseAttrPO node) {
        Map<String, Object> nodeForCreateDo = Maps.newHashMap();
        // Only three keys go out, the inventory resource id and both coordinates; a null
        // coordinate is placed in the map as it is.
        nodeForCreateDo.put("resId", node.getInvObjResId());
        nodeForCreateDo.put("latitude",  node.getLatitude());
        nodeForCreateDo.put("longitude",  node.getLongitude());
        return nodeForCreateDo;
    }
}
