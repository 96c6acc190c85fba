/*
 * Turns exported fixed network link rows into link records, plus slice records for links that
 * carry slice ids, and writes both in batches. handleExportResult logs the rows and removes links
 * whose two NE ends match. It then builds and inserts the link records before the slice records,
 * using the same filtered list for both. Each link record takes its operational state from a map
 * loaded once for the filtered rows, and its type from the link type converter. Slice records
 * exist only for rows with a sliceIdList; the bracketed text of that field is rewritten as a JSON
 * array string.
 */
package com.huawei.sdno.unitoposervice.sync.full.v2.synchronizer.dataplane;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.netmatrix.unicbb.util.collector.ListUtil;
import com.huawei.netmatrix.unicbb.util.json.JsonUtil;
import com.huawei.sdno.unitoposervice.dao.converter.LinkTypeConverter;
import com.huawei.sdno.unitoposervice.dao.model.LinkTypeEnum;
import com.huawei.sdno.unitoposervice.dao.v2.daos.dataplane.UniTopoInvLinkDao;
import com.huawei.sdno.unitoposervice.dao.v2.daos.dataplane.UniTopoInvLinkSliceDao;
import com.huawei.sdno.unitoposervice.dao.v2.model.dataplane.UniTopoInvLinkPO;
import com.huawei.sdno.unitoposervice.dao.v2.model.dataplane.UniTopoInvLinkSlicePO;
import com.huawei.sdno.unitoposervice.sync.model.ResourceExportStrategy;

import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

public class LinkDataSynchronizer extends AbstractV2LinkExport {
    private static final Logger LOGGER = LoggerFactory.getLogger(LinkDataSynchronizer.class);

    @Autowired
    private UniTopoInvLinkDao topoLinkDao;

    @Autowired
    private UniTopoInvLinkSliceDao uniTopoInvLinkSliceDao;

    @Autowired
    private LinkTypeConverter linkTypeConverter;

    @Override
    public ResourceExportStrategy getResourceExportStrategy() {
        // The strategy is built once with the "FixedNetworkLink" attributes and cached in the
        // inherited field.
        if (resourceExportStrategy == null) {
            List<String> attributes = resourceAttributes.getExportedAttributes("FixedNetworkLink");
            resourceExportStrategy = new ResourceExportStrategy("FixedNetworkLink", null, attributes);
        }

        return resourceExportStrategy;
    }

    @Override
    public void handleExportResult(List<Map<String, Object>> links) throws ServiceException {
        if (CollectionUtils.isEmpty(links)) {
            return;
        }

        printToLog("Link", links, DEFAULT_ROW_SIZE);
        // Objects.equals treats two missing ends as equal, so such links are dropped too. Both
        // inserts read this filtered list, so no slice record is written for a link that was
        // dropped here.
        List<Map<String, Object>> filteredLinks = filterLinks(links);

        List<UniTopoInvLinkPO> invLinkPOS = buildToCreateLinks(filteredLinks);
        // Link records are inserted before slice records are built. If this insert throws, no
        // slice records are written.
        topoLinkDao.batchInsert(true, invLinkPOS);

        List<UniTopoInvLinkSlicePO> slicePOS = buildToCreateSliceLinks(filteredLinks);
        uniTopoInvLinkSliceDao.batchInsert(true, slicePOS);
    }

    private List<Map<String, Object>> filterLinks(List<Map<String, Object>> links) {
        return links.stream()
                .filter((link) -> !Objects.equals(link.get("refAEndNE"), link.get("refZEndNE")))
                .collect(Collectors.toList());
    }

    private List<UniTopoInvLinkPO> buildToCreateLinks(List<Map<String, Object>> links) throws ServiceException {
        // Unlike the IGP link path, states here are loaded only for the links that survived the
        // filter.
        Map<String, String> statusMap = loadOperStateMap(links);
        return links.stream().map((link) -> buildLinkPo(statusMap, link)).collect(Collectors.toList());
    }

    private UniTopoInvLinkPO buildLinkPo(Map<String, String> statusMap, Map<String, Object> link) {
        LOGGER.info(link.toString());
        UniTopoInvLinkPO createDo = new UniTopoInvLinkPO();
        createDo.setResId((String) link.get("resId"));
        createDo.setName((String) link.get("name"));
        createDo.setRefAendNode((String) link.get("refAEndNE"));
        createDo.setRefZendNode((String) link.get("refZEndNE"));
        createDo.setDirection((String) link.get("direction"));
        createDo.setOperateState(statusMap.get(createDo.getResId()));


        // When the converter returns null for "linkTypeName", the value of LinkTypeEnum.NULL is
        // stored instead.
        Byte linkType = linkTypeConverter.convert((String) link.get("linkTypeName"));
        createDo.setLinkType(null == linkType ? LinkTypeEnum.NULL.getValue() : linkType);

        createDo.setRefAendPort((String) link.get("refAEndLTP"));
        createDo.setRefZendPort((String) link.get("refZEndLTP"));
        createDo.setDeleteTime(retriveDeletTime(link));
        createDo.setIsContainCrossDomainLink(false);
        Object bandwidth = link.get("bandwidth");
        // Missing bandwidth stays null, and non-numeric text throws NumberFormatException, which
        // stops the whole batch.
        createDo.setBandwidth(Objects.isNull(bandwidth) ? null : Double.parseDouble(bandwidth.toString()));
        // Available bandwidth is read from "IP.remainingUpBandwidth" here, while IGP links read
        // "TE.totalAvailableBandwidth".
        Object availableBandwidth = link.get("IP.remainingUpBandwidth");
        createDo.setAvailableBandwidth(
                Objects.isNull(availableBandwidth) ? null : Double.parseDouble(availableBandwidth.toString()));

        return createDo;
    }

    private List<UniTopoInvLinkSlicePO> buildToCreateSliceLinks(List<Map<String, Object>> links) {

        // buildSlicePo returns null for rows without slice ids. The nonNull filter removes those
        // rows, so only links that carry a sliceIdList produce slice records.
        return links.stream()
                .map(this::buildSlicePo)
                .filter(Objects::nonNull)
                .collect(Collectors.toList());
    }

    private UniTopoInvLinkSlicePO buildSlicePo(Map<String, Object> link) {
        // Only null is checked here. The cast below assumes any present value is a String.
        if (Objects.isNull(link.get("sliceIdList"))) {
            return null;
        }
        UniTopoInvLinkSlicePO linkSliceResultDo = new UniTopoInvLinkSlicePO();
        linkSliceResultDo.setResId((String) link.get("resId"));
        String sliceIdList = toSliceIdJsonStr((String) link.get("sliceIdList"));
        linkSliceResultDo.setSliceIdList(sliceIdList);

        return linkSliceResultDo;
    }

    private String toSliceIdJsonStr(String hfsSliceIdStr) {
        // replaceAll removes every square bracket, not only those at the ends, so "[a,b]" becomes
        // "a,b". The remaining text goes to ListUtil.stringToList, and the resulting list is
        // serialized back to JSON.
        String newhfsSliceIdStr = hfsSliceIdStr.replaceAll("\\[", "");
        newhfsSliceIdStr = newhfsSliceIdStr.replaceAll("\\]", "");

        List<String> idList = ListUtil.stringToList(newhfsSliceIdStr);
        return JsonUtil.toJson(idList);
    }

    /**
     * Fixed network links need no work after the export.
     */
    @Override
    public void postExported(String syncTaskId) {

    }
}
