/*
 * Fetches link details of four resource types from the resource service by id. Each public method
 * splits the ids into batches of 100 and sends one getResources call per batch. It asks for a
 * fixed list of content fields and appends every non-empty batch result to one list. The field
 * lists share a base set of nine fields, and each link type adds its own endpoint or attribute
 * fields. The class holds no state, so calls are independent and need no order.
 */
package com.huawei.sdno.unitoposervice.external.v2.rms;

import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.util.restclient.RestfulResponse;
import com.huawei.netmatrix.unicbb.proxy.rmservice.RSSProxy;
import com.huawei.netmatrix.unicbb.proxy.rmservice.response.QueryResponse;
import com.huawei.sdno.unitoposervice.external.rms.ResourceProxy;
import com.huawei.sdno.unitoposervice.sync.v2.model.FixedNetworkLink;
import com.huawei.sdno.unitoposervice.sync.v2.model.IGPLink;
import com.huawei.sdno.unitoposervice.sync.v2.model.TELink;
import com.huawei.sdno.unitoposervice.sync.v2.model.VEGroupLink;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.apache.commons.collections4.CollectionUtils;

/**
 * 链路资源 RMS代理类
 */
public final class LinkProxy {
    /**
     * Only static methods are offered, so instances are never created.
     */
    private LinkProxy() {
    }

    /**
     * 通过RMS 查询VE Group的详细数据
     *
     * @param resIds 资源ids
     * @return VE Group资源列表
     * @throws ServiceException 服务异常
     */
    public static List<VEGroupLink> getVEGroupDetail(List<String> resIds) throws ServiceException {
        List<VEGroupLink> igpLinks = new ArrayList<>();
        // Iterables.partition gives consecutive sublists of at most 100 ids, so 250 ids become
        // three requests of 100, 100 and 50. An empty id list sends no request and returns an
        // empty list.
        for (List<String> strings : Iterables.partition(resIds, 100)) {
            // Only the base nine fields are requested for VE groups; no type-specific fields are
            // added.
            RestfulResponse response = RSSProxy.getResources("VEGroup",
                    ResourceProxy.buildResParams(strings, getLinkContentSelector()));
            QueryResponse<VEGroupLink> links = RSSProxy.toQueryResponse(response.getResponseContent(),
                    VEGroupLink.class);
            // A batch that parses to null or carries no objects is skipped, so the result holds
            // only what the service returned, in batch order.
            if (!Objects.isNull(links) && !CollectionUtils.isEmpty(links.getObjList())) {
                igpLinks.addAll(links.getObjList());
            }
        }
        return igpLinks;
    }

    /**
     * 通过RMS 查询FixedNetworkLink的详细数据
     *
     * @param resIds 资源ids
     * @return FixedNetworkLink资源列表
     * @throws ServiceException 服务异常
     */
    public static List<FixedNetworkLink> getFixedNetworkLinkDetail(List<String> resIds) throws ServiceException {
        List<FixedNetworkLink> fixedNetworkLinkList = new ArrayList<>();
        // Same batching as the VE group query; a ServiceException from any batch propagates and
        // the results already collected are dropped.
        for (List<String> strings : Iterables.partition(resIds, 100)) {
            RestfulResponse response = RSSProxy.getResources("FixedNetworkLink",
                    ResourceProxy.buildResParams(strings, getFixedNetworkLinkContentSelector()));
            // Each batch response is parsed into FixedNetworkLink objects before its list is
            // merged.
            QueryResponse<FixedNetworkLink> links = RSSProxy.toQueryResponse(response.getResponseContent(),
                    FixedNetworkLink.class);
            if (!Objects.isNull(links) && !CollectionUtils.isEmpty(links.getObjList())) {
                fixedNetworkLinkList.addAll(links.getObjList());
            }
        }
        return fixedNetworkLinkList;
    }

    /**
     * 通过RMS 查询IGPLink的详细数据
     *
     * @param resIds 资源ids
     * @return IGPLink资源列表
     * @throws ServiceException 服务异常
     */
    public static List<IGPLink> getIGPLinkDetail(List<String> resIds) throws ServiceException {
        List<IGPLink> igpLinks = new ArrayList<>();
        for (List<String> strings : Iterables.partition(resIds, 100)) {
            RestfulResponse response = RSSProxy.getResources("IGPLink",
                    ResourceProxy.buildResParams(strings, getIGPLinkContentSelector()));
            // IGP links use the IGP selector, which adds the A and Z end LTP id fields.
            QueryResponse<IGPLink> links = RSSProxy.toQueryResponse(response.getResponseContent(), IGPLink.class);
            if (!Objects.isNull(links) && !CollectionUtils.isEmpty(links.getObjList())) {
                igpLinks.addAll(links.getObjList());
            }
        }
        return igpLinks;
    }

    /**
     * 通过RMS 查询TeLink的详细数据
     *
     * @param resIds 资源ids
     * @return TeLink资源列表
     * @throws ServiceException 服务异常
     */
    public static List<TELink> getTELinkDetail(List<String> resIds) throws ServiceException {
        List<TELink> teLinks = new ArrayList<>();
        for (List<String> strings : Iterables.partition(resIds, 100)) {
            RestfulResponse response = RSSProxy.getResources("TELink",
                    ResourceProxy.buildResParams(strings, getTELinkContentSelector()));
            // TE links use the TE selector, which adds SRLGs and the A and Z end LTP references.
            QueryResponse<TELink> links = RSSProxy.toQueryResponse(response.getResponseContent(), TELink.class);
            if (!Objects.isNull(links) && !CollectionUtils.isEmpty(links.getObjList())) {
                teLinks.addAll(links.getObjList());
            }
        }
        return teLinks;
    }

    /**
     * Requests the nine base fields plus link type name, length and both end LTP references, 13
     * fields in all.
     */
    private static List<String> getFixedNetworkLinkContentSelector() {
        List<String> contentSelector = getLinkContentSelector();
        contentSelector.add("linkTypeName");
        contentSelector.add("length");
        contentSelector.add("refAEndLTP");
        contentSelector.add("refZEndLTP");
        return contentSelector;
    }

    /**
     * Requests the nine base fields plus SRLGs and both end LTP references, 12 fields in all.
     */
    private static List<String> getTELinkContentSelector() {
        List<String> contentSelector = getLinkContentSelector();
        contentSelector.add("srlgs");
        contentSelector.add("refAEndLTP");
        contentSelector.add("refZEndLTP");
        return contentSelector;
    }

    /**
     * Requests the nine base fields plus both end LTP ids, 11 fields in all.
     */
    private static List<String> getIGPLinkContentSelector() {
        List<String> contentSelector = getLinkContentSelector();
        contentSelector.add("aEndLtpId");
        contentSelector.add("zEndLtpId");
        return contentSelector;
    }

    /**
     * Returns a new mutable list on each call. The type-specific selectors append to it, so
     * sharing one list would let the fields of one link type leak into another.
     */
    private static List<String> getLinkContentSelector() {
        return Lists.newArrayList("resId", "name", "remark", "nativeId", "ownerId", "adminState", "layerRate",
                "direction", "bandwidth");
    }
}
