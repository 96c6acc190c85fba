/*
 * Turns one batch of cross-domain link auto IDs into export rows. It first queries the details of
 * all links in the batch as a single page and maps each link to a CrossLinkExportModel. It then
 * sends one batch request to the VPN design proxy for ODUk channel usage, keyed by link ID, and
 * attaches each link's usage list to its row. The ODUk phase builds its query from the rows of the
 * first phase, so the two phases must run in this order. As a Callable, the task can be submitted
 * to an executor and returns the rows for its batch.
 */
package com.huawei.sdno.unitoposervice.business.linkexport.task;

import com.google.common.collect.Lists;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.netmatrix.unicbb.util.spring.SpringContextHelper;
import com.huawei.sdno.unitoposervice.business.linkexport.model.CrossLinkExportModel;
import com.huawei.sdno.unitoposervice.business.linkexport.model.ODUKExportModel;
import com.huawei.sdno.unitoposervice.business.v2.topolink.CrossDomainLinkQueryBusiness;
import com.huawei.sdno.unitoposervice.dao.v2.model.condition.TopoInvCrossLinkQueryCondition;
import com.huawei.sdno.unitoposervice.external.vpndesign.VPNDesignProxy;
import com.huawei.sdno.unitoposervice.model.OdukChannelUsage;
import com.huawei.sdno.unitoposervice.model.SingleInterDomainLinkInfo;
import com.huawei.sdno.unitoposervice.model.TopoSingleCrossDomainLink;
import com.huawei.sdno.unitoposervice.util.ResContentFormatUtil;

import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.Callable;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;

public class ExportLinkSubTask implements Callable<List<CrossLinkExportModel>> {
    /**
     * IDs of the links this task exports; the size of this list also sets the page size of the
     * query.
     */
    private final List<Long> autoIds;

    /**
     * Looked up from the Spring context in the field initializer, when the task object is
     * constructed, so the context must be ready before a task is created.
     */
    private final CrossDomainLinkQueryBusiness crossDomainLinkBusiness =
            SpringContextHelper.getBean(CrossDomainLinkQueryBusiness.class);

    public ExportLinkSubTask(List<Long> autoIds) {
        this.autoIds = autoIds;
    }

    @Override
    public List<CrossLinkExportModel> call() throws ServiceException {
        // 组装跨域链路查询条件
        TopoInvCrossLinkQueryCondition topoInvCrossLinkQueryCondition = new TopoInvCrossLinkQueryCondition();
        topoInvCrossLinkQueryCondition.setAutoIds(autoIds);
        // Start index 0 and a page size equal to the number of IDs make one page cover the whole
        // batch, e.g. 50 IDs give startIndex 0 and pageSize 50.
        topoInvCrossLinkQueryCondition.setStartIndex(0);
        topoInvCrossLinkQueryCondition.setPageSize(autoIds.size());
        List<TopoSingleCrossDomainLink> linkDetails = crossDomainLinkBusiness.queryCrossDomainLinks(
                topoInvCrossLinkQueryCondition, true);
        // collect on a parallel stream keeps encounter order, so the rows follow the order of
        // linkDetails.
        List<CrossLinkExportModel> result = linkDetails.parallelStream().map(this::getCrossLinkExportModel)
                .collect(Collectors.toList());

        // 设置ODUK
        List<SingleInterDomainLinkInfo> linkODUCondition = result.parallelStream().map(data -> {
            SingleInterDomainLinkInfo condition = new SingleInterDomainLinkInfo();
            condition.setLinkId(data.getLinkId());
            condition.setPorts(Lists.newArrayList(data.getSrcPortId(), data.getDstPortId()));
            return condition;
        }).collect(Collectors.toList());
        // The returned map is keyed by link ID, which the next step uses to find each row's usage
        // list.
        Map<String, List<OdukChannelUsage>> odukInfos = VPNDesignProxy.batchQueryCDLinkOdukUsage(linkODUCondition);

        // Each row gets its own new list, so rows handled in parallel never share a list; a link
        // missing from the map ends up with an empty list rather than null.
        result.parallelStream().forEach(data -> {
            List<ODUKExportModel> odukInfo = Lists.newArrayList();
            List<OdukChannelUsage> odukChannelUsages = odukInfos.get(data.getLinkId());
            updateOdukInfo(odukChannelUsages, odukInfo);
            data.setOdukInfo(odukInfo);
        });
        return result;
    }

    /**
     * Copies link identity, bandwidth and the A end (source) and Z end (destination) domain, NE
     * and port data into an export row; the two bandwidths are formatted through
     * ResContentFormatUtil, while the utilization is copied as is.
     */
    private CrossLinkExportModel getCrossLinkExportModel(TopoSingleCrossDomainLink data) {
        CrossLinkExportModel exportModel = new CrossLinkExportModel();
        exportModel.setLinkId(data.getResId());
        exportModel.setLinkName(data.getName());
        exportModel.setAvailableBandwidth(ResContentFormatUtil.formatBandwidth(data.getAvailableBandwidth()));
        exportModel.setBandWidthUsage(data.getBandwidthUtilization());
        exportModel.setTotalBandwidth(ResContentFormatUtil.formatBandwidth(data.getBandwidth()));

        exportModel.setSrcDomainName(data.getRefAEndName());
        exportModel.setSrcDomainId(data.getRefAEnd());
        exportModel.setSrcNeId(data.getRefAEndNE());
        exportModel.setSrcNeName(data.getRefAEndNEName());
        exportModel.setSrcPortId(data.getRefAEndLtp());
        exportModel.setSrcPortName(data.getRefAEndLtpName());

        exportModel.setDstDomainName(data.getRefZEndName());
        exportModel.setDstDomainId(data.getRefZEnd());
        exportModel.setDstNeId(data.getRefZEndNE());
        exportModel.setDstNeName(data.getRefZEndNEName());
        exportModel.setDstPortId(data.getRefZEndLtp());
        exportModel.setDstPortName(data.getRefZEndLtpName());
        return exportModel;
    }
    /**
     * Appends one ODUKExportModel per usage entry to odukInfo, and a null or empty input leaves
     * odukInfo unchanged. Numeric values are turned into strings; when a source value is null, the
     * field is set back to the value it already holds in the new model.
     */
    private void updateOdukInfo(List<OdukChannelUsage> odukChannelUsages, List<ODUKExportModel> odukInfo) {
        if (CollectionUtils.isEmpty(odukChannelUsages)) {
            return;
        }
        odukChannelUsages.forEach(odukChannelUsage -> {
            ODUKExportModel odukExportModel = new ODUKExportModel();
            odukExportModel.setType(odukChannelUsage.getType());
            odukExportModel.setAvailableNum(Objects.nonNull(odukChannelUsage.getAvailableNum())
                    ? String.valueOf(odukChannelUsage.getAvailableNum()) : odukExportModel.getAvailableNum());
            odukExportModel.setTotalNum(Objects.nonNull(odukChannelUsage.getTotalNum())
                    ? String.valueOf(odukChannelUsage.getTotalNum()) : odukExportModel.getTotalNum());
            odukExportModel.setAvailableRatio(Objects.nonNull(odukChannelUsage.getAvailableRatio())
                    ? String.valueOf(odukChannelUsage.getAvailableRatio()) : odukExportModel.getAvailableRatio());
            odukInfo.add(odukExportModel);
        });
    }
}
