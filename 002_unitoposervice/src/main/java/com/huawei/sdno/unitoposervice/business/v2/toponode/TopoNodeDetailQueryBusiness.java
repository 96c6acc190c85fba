/*
 * Fetches network element details for a comma-separated set of node ids. The ids are deduplicated
 * and extended with the inner NE ids that the site query returns for them. The whole list is then
 * fetched from the NE proxy with a fixed attribute list, and each entry is converted to a NeMo.
 */
package com.huawei.sdno.unitoposervice.business.v2.toponode;

import com.google.common.collect.Lists;
import com.google.common.collect.Sets;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.netmatrix.unicbb.model.resource.nce.MENceDO;
import com.huawei.sdno.unitoposervice.business.v2.converter.NeMoConverter;
import com.huawei.sdno.unitoposervice.business.v2.toposite.TopoSiteQueryBusiness;
import com.huawei.sdno.unitoposervice.external.rms.NeProxy;
import com.huawei.sdno.unitoposervice.model.NeMo;

import java.net.HttpURLConnection;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * <节点详情查询业务><br>
 */
@Component
public class TopoNodeDetailQueryBusiness {
    @Autowired
    private TopoSiteQueryBusiness topoSiteQueryBusiness;

    @Autowired
    private NeMoConverter neMoConverter;

    /**
     * 获取站点的管理网元信息
     * @param nodeIds 发起请求的资源ID
     * @return 网元信息列表
     * @throws ServiceException ServiceException
     */
    public List<NeMo> getNodeDetail(String nodeIds) throws ServiceException {
        if (StringUtils.isEmpty(nodeIds)) {
            throw new ServiceException("nodeIds illegal", HttpURLConnection.HTTP_BAD_REQUEST);
        }

        // Splitting and then passing through a HashSet drops duplicates and input order. For
        // example, "a,b,a" gives a and b in hash order. An empty segment, as in the middle of
        // "a,,b", stays as an empty id.
        List<String> nodeIdList = Lists.newArrayList(Sets.newHashSet(nodeIds.split(",")));

        // This check is still needed after the empty-string check. Input such as "," or ",,,"
        // splits to no elements, because trailing empty strings are dropped, and that also ends in
        // a 400.
        if (CollectionUtils.isEmpty(nodeIdList)) {
            throw new ServiceException("nodeIds illegal", HttpURLConnection.HTTP_BAD_REQUEST);
        }

        // The inner NE ids are appended to the same list, so a single proxy call covers both the
        // requested nodes and their inner elements.
        nodeIdList.addAll(topoSiteQueryBusiness.queryInnerNeId(nodeIdList));

        List<String> fields = buildFields();
        // 查询网元信息
        Map<String, MENceDO> result = NeProxy.queryNeInfoByIds(nodeIdList, fields);

        // The output follows the iteration order of the returned map, not the order of the ids.
        return result.values().stream()
                .map(meNceDO -> neMoConverter.convert(meNceDO))
                .collect(Collectors.toList());
    }

    /**
     * Builds a new list on each call, naming the only attributes requested from the proxy.
     */
    private static List<String> buildFields() {
        return Lists.newArrayList("resId",
                "name",
                "ipAddress",
                "roles",
                "Plan.roles",
                "productName",
                "IP.asNumber",
                "commuState",
                "ownerId",
                "version");
    }
}
