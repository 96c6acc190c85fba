/*
 * Fetches link-like resources (VEGroup, FixedNetworkLink, IGPLink, TELink) from RSSProxy in
 * batches and merges the batches. The get…Detail methods send batches of up to 1000 IDs through
 * getLinks, which uses queryObjectByRelations and a per-type field selector, and return lists of
 * sync-model objects. The query…ByIds methods send batches of 100 through getResources with
 * caller-chosen fields and return maps keyed by resId. Each type-specific selector starts from
 * getLinkContentSelector and appends its own fields. Batches that parse to null or come back empty
 * are skipped in both families.
 */
package com.huawei.sdno.unitoposervice.external.rms;

import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.util.restclient.RestfulResponse;
import com.huawei.netmatrix.unicbb.model.resource.nce.IGPLinkNceDO;
import com.huawei.netmatrix.unicbb.model.resource.nce.LinkNceDO;
import com.huawei.netmatrix.unicbb.model.resource.nce.TELinkNceDO;
import com.huawei.netmatrix.unicbb.model.resource.nce.VEGroupDO;
import com.huawei.netmatrix.unicbb.model.resource.nce.base.NceBaseResourceDO;
import com.huawei.netmatrix.unicbb.proxy.rmservice.RSSProxy;
import com.huawei.netmatrix.unicbb.proxy.rmservice.request.ObjectQueryParam;
import com.huawei.netmatrix.unicbb.proxy.rmservice.response.QueryResponse;
import com.huawei.sdno.unitoposervice.sync.model.FixedNetworkLink;
import com.huawei.sdno.unitoposervice.sync.model.IGPLink;
import com.huawei.sdno.unitoposervice.sync.model.TELink;
import com.huawei.sdno.unitoposervice.sync.model.VEGroupLink;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;

public final class LinkProxy {

    private LinkProxy() {

    }

    /**
     * Uses only the shared base fields. There is no empty check, but an empty list yields no
     * batches and no calls; a null list fails in Iterables.partition.
     */
    public static List<VEGroupLink> getVEGroupDetail(List<String> resIds) throws ServiceException {
        List<VEGroupLink> igpLinks = new ArrayList<>();
        // For example, 2500 IDs give batches of 1000, 1000 and 500, which means three remote
        // calls.
        for (List<String> ids : Iterables.partition(resIds, 1000)) {
            RestfulResponse response = getLinks(ids, getLinkContentSelector(), "VEGroup");
            QueryResponse<VEGroupLink> links = RSSProxy.toQueryResponse(response.getResponseContent(), VEGroupLink.class);
            // A null or empty batch result is skipped, so IDs that were not found simply do not
            // appear in the list.
            if (isValidResponse(links)) {
                igpLinks.addAll(links.getObjList());
            }
        }
        return igpLinks;
    }

    /**
     * Same batching as getVEGroupDetail, but adds link type, length and the A/Z end LTP references
     * to the selected fields.
     */
    public static List<FixedNetworkLink> getFixedNetworkLinkDetail(List<String> resIds) throws ServiceException {
        List<FixedNetworkLink> linkList = new ArrayList<>();
        for (List<String> ids : Iterables.partition(resIds, 1000)) {
            RestfulResponse response = getLinks(ids, getFixedNetworkLinkContentSelector(), "FixedNetworkLink");
            QueryResponse<FixedNetworkLink> links = RSSProxy.toQueryResponse(response.getResponseContent(), FixedNetworkLink.class);
            if (isValidResponse(links)) {
                linkList.addAll(links.getObjList());
            }
        }
        return linkList;
    }

    /**
     * Same batching as getVEGroupDetail, but adds the A/Z end LTP IDs to the selected fields.
     */
    public static List<IGPLink> getIGPLinkDetail(List<String> resIds) throws ServiceException {
        List<IGPLink> igpLinks = new ArrayList<>();
        for (List<String> ids : Iterables.partition(resIds, 1000)) {
            RestfulResponse response = getLinks(ids, getIGPLinkContentSelector(), "IGPLink");
            QueryResponse<IGPLink> links = RSSProxy.toQueryResponse(response.getResponseContent(), IGPLink.class);
            if (isValidResponse(links)) {
                igpLinks.addAll(links.getObjList());
            }
        }
        return igpLinks;
    }

    /**
     * Same batching as getVEGroupDetail, but adds SRLGs and the A/Z end LTP references to the
     * selected fields.
     */
    public static List<TELink> getTELinkDetail(List<String> resIds) throws ServiceException {
        List<TELink> teLinks = new ArrayList<>();
        for (List<String> ids : Iterables.partition(resIds, 1000)) {
            RestfulResponse response = getLinks(ids, getTELinkContentSelector(), "TELink");
            QueryResponse<TELink> links = RSSProxy.toQueryResponse(response.getResponseContent(), TELink.class);
            if (isValidResponse(links)) {
                teLinks.addAll(links.getObjList());
            }
        }
        return teLinks;
    }


    /**
     * Builds an object query that matches resId against the batch and returns only the selector's
     * fields, for the given resource type.
     */
    private static RestfulResponse getLinks(List<String> ids, List<String> selector, String resourceType) throws ServiceException {
        ObjectQueryParam param = ResourceProxy.getObjectQueryParam(selector, "resId", ids);
        return RSSProxy.queryObjectByRelations(resourceType, param);
    }

    private static <T> boolean isValidResponse(QueryResponse<T> response) {
        return Objects.nonNull(response) && CollectionUtils.isNotEmpty(response.getObjList());
    }

    /**
     * Empty or null IDs return an empty map without any call. Otherwise it queries 100 IDs per
     * request and keeps only the fields passed in.
     */
    public static Map<String, LinkNceDO> queryFixedNetworkLinkInfoByIds(List<String> resIds, List<String> fields) throws ServiceException {
        Map<String, LinkNceDO> result = Maps.newHashMap();
        if (CollectionUtils.isEmpty(resIds)) {
            return result;
        }
        for (List<String> linkIds : Iterables.partition(resIds, 100)) {
            RestfulResponse response = RSSProxy.getResources("FixedNetworkLink", ResourceProxy.buildResParams(linkIds, fields));
            QueryResponse<LinkNceDO> resp = RSSProxy.toQueryResponse(response.getResponseContent(), LinkNceDO.class);
            if (Objects.isNull(resp) || CollectionUtils.isEmpty(resp.getObjList())) {
                continue;
            }
            // A resId repeated within one batch makes Collectors.toMap throw
            // IllegalStateException; across batches, a later batch overwrites an earlier one.
            result.putAll(resp.getObjList().parallelStream().collect(Collectors.toMap(NceBaseResourceDO::getResId, Function.identity())));
        }
        return result;
    }

    /**
     * Same pattern as queryFixedNetworkLinkInfoByIds, applied to the IGPLink type.
     */
    public static Map<String, IGPLinkNceDO> queryIGPLinkByIds(List<String> resIds, List<String> fields) throws ServiceException {
        Map<String, IGPLinkNceDO> result = Maps.newHashMap();
        if (CollectionUtils.isEmpty(resIds)) {
            return result;
        }
        for (List<String> linkIds : Iterables.partition(resIds, 100)) {
            RestfulResponse response = RSSProxy.getResources("IGPLink", ResourceProxy.buildResParams(linkIds, fields));
            QueryResponse<IGPLinkNceDO> resp = RSSProxy.toQueryResponse(response.getResponseContent(), IGPLinkNceDO.class);
            if (Objects.isNull(resp) || CollectionUtils.isEmpty(resp.getObjList())) {
                continue;
            }
            result.putAll(resp.getObjList().parallelStream().collect(Collectors.toMap(NceBaseResourceDO::getResId, Function.identity())));
        }
        return result;
    }

    /**
     * Same pattern as queryFixedNetworkLinkInfoByIds, applied to the TELink type.
     */
    public static Map<String, TELinkNceDO> queryTELinkByIds(List<String> resIds, List<String> fields) throws ServiceException {
        Map<String, TELinkNceDO> result = Maps.newHashMap();
        if (CollectionUtils.isEmpty(resIds)) {
            return result;
        }
        for (List<String> linkIds : Iterables.partition(resIds, 100)) {
            RestfulResponse response = RSSProxy.getResources("TELink", ResourceProxy.buildResParams(linkIds, fields));
            QueryResponse<TELinkNceDO> resp = RSSProxy.toQueryResponse(response.getResponseContent(), TELinkNceDO.class);
            if (Objects.isNull(resp) || CollectionUtils.isEmpty(resp.getObjList())) {
                continue;
            }
            result.putAll(resp.getObjList().parallelStream().collect(Collectors.toMap(NceBaseResourceDO::getResId, Function.identity())));
        }
        return result;
    }

    /**
     * Same pattern as queryFixedNetworkLinkInfoByIds, applied to the VEGroup type.
     */
    public static Map<String, VEGroupDO> queryVEGroupByIds(List<String> resIds, List<String> fields) throws ServiceException {
        Map<String, VEGroupDO> result = Maps.newHashMap();
        if (CollectionUtils.isEmpty(resIds)) {
            return result;
        }
        for (List<String> linkIds : Iterables.partition(resIds, 100)) {
            RestfulResponse response = RSSProxy.getResources("VEGroup", ResourceProxy.buildResParams(linkIds, fields));
            QueryResponse<VEGroupDO> resp = RSSProxy.toQueryResponse(response.getResponseContent(), VEGroupDO.class);
            if (Objects.isNull(resp) || CollectionUtils.isEmpty(resp.getObjList())) {
                continue;
            }
            result.putAll(resp.getObjList().parallelStream().collect(Collectors.toMap(NceBaseResourceDO::getResId, Function.identity())));
        }
        return result;
    }


    /**
     * The base list is a fresh list on each call, so appending here does not change the selectors
     * used by other calls.
     */
    private static List<String> getFixedNetworkLinkContentSelector() {
        List<String> contentSelector = getLinkContentSelector();
        contentSelector.add("linkTypeName");
        contentSelector.add("length");
        contentSelector.add("refAEndLTP");
        contentSelector.add("refZEndLTP");
        return contentSelector;
    }

    private static List<String> getTELinkContentSelector() {
        List<String> contentSelector = getLinkContentSelector();
        contentSelector.add("srlgs");
        contentSelector.add("refAEndLTP");
        contentSelector.add("refZEndLTP");
        return contentSelector;
    }

    private static List<String> getIGPLinkContentSelector() {
        List<String> contentSelector = getLinkContentSelector();
        contentSelector.add("aEndLtpId");
        contentSelector.add("zEndLtpId");
        return contentSelector;
    }

    /**
     * Lists.newArrayList returns a new mutable list, which the appending selectors need; a shared
     * or immutable list would break them.
     */
    private static List<String> getLinkContentSelector() {
        // fields shared by all link types; callers append type-specific ones
        return Lists.newArrayList("resId", "name", "remark", "nativeId", "ownerId", "adminState", "layerRate", "direction", "bandwidth");
    }
}
