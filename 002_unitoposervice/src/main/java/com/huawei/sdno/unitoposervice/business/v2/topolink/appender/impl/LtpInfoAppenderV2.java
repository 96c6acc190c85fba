/*
 * Copies the name, type, port type and slice ids of each link's A-end and Z-end LTPs onto the
 * link. It marks the link as sub when either end is a sub-LTP. append collects the distinct
 * non-empty LTP ids of all links and fetches their details in one LtpProxy call. It then updates
 * each link from the returned map keyed by LTP id.
 */
package com.huawei.sdno.unitoposervice.business.v2.topolink.appender.impl;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.netmatrix.unicbb.model.resource.nce.FixedNetworkLTPDO;
import com.huawei.sdno.unitoposervice.business.v2.topolink.appender.ILinkInfoAppenderV2;
import com.huawei.sdno.unitoposervice.business.v2.topolink.convert.TopoLinkModelConverter;
import com.huawei.sdno.unitoposervice.external.rms.LtpProxy;
import com.huawei.sdno.unitoposervice.model.CrossDomainLinkQuery;
import com.huawei.sdno.unitoposervice.model.TopoSingleCrossDomainLink;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 链路上 LTP信息补充
 * <p>
 * 补充两端LTP的名称、类型、端口类型及切片信息
 * </P>
 *
 */
@Component
public class LtpInfoAppenderV2 implements ILinkInfoAppenderV2 {

    @Autowired
    private TopoLinkModelConverter topoLinkModelConverter;

    @Override
    public void append(CrossDomainLinkQuery condition, List<TopoSingleCrossDomainLink> domainLinks)
            throws ServiceException {
        // Empty ids are skipped and shared ids are sent once. For example, links with ends (l1,l2)
        // and (l2,l3) query only three ids.
        List<String> ltpResIds = toLtpIdSet(domainLinks);
        Map<String, FixedNetworkLTPDO> ltpMap = LtpProxy.queryLtpDetail(ltpResIds);
        domainLinks.forEach(link -> appendOne(ltpMap, link));
    }

    private void appendOne(Map<String, FixedNetworkLTPDO> ltpMap, TopoSingleCrossDomainLink link) {
        boolean aEndSubLtp = false;
        // An end missing from the map keeps its LTP fields and counts as not sub.
        FixedNetworkLTPDO aEndLtp = ltpMap.get(link.getRefAEndLtp());
        if (Objects.nonNull(aEndLtp)) {
            updateAEndLtpInfo(link, aEndLtp);
            aEndSubLtp = isSubLtp(aEndLtp);
        }

        boolean zEndSubLtp = false;
        FixedNetworkLTPDO zEndLtp = ltpMap.get(link.getRefZEndLtp());
        if (Objects.nonNull(zEndLtp)) {
            updateZEndLtpInfo(link, zEndLtp);
            zEndSubLtp = isSubLtp(zEndLtp);
        }
        // The sub flag is always written, so it becomes false when neither end is found or neither
        // end is a sub-LTP. For example, a sub A-end with a missing Z-end gives true.
        link.setSub(aEndSubLtp || zEndSubLtp);
    }

    private void updateZEndLtpInfo(TopoSingleCrossDomainLink link, FixedNetworkLTPDO zEndLtp) {
        link.setRefZEndLtpName(zEndLtp.getName());
        link.setRefZEndLtpType(zEndLtp.getLtpTypeName());
        link.setRefZEndPortType(zEndLtp.getPortType());
        link.setRefZEndLtpSliceIdList(topoLinkModelConverter.getSliceIdListStr(zEndLtp.getSliceIdList()));
    }

    private void updateAEndLtpInfo(TopoSingleCrossDomainLink link, FixedNetworkLTPDO aEndLtp) {
        link.setRefAEndLtpName(aEndLtp.getName());
        link.setRefAEndLtpType(aEndLtp.getLtpTypeName());
        link.setRefAEndPortType(aEndLtp.getPortType());
        link.setRefAEndLtpSliceIdList(topoLinkModelConverter.getSliceIdListStr(aEndLtp.getSliceIdList()));
    }

    private Boolean isSubLtp(FixedNetworkLTPDO ltp) {
        // A null sub-LTP flag is read as false.
        return Optional.ofNullable(ltp.getIsSubLTP()).orElse(false);
    }

    private List<String> toLtpIdSet(List<TopoSingleCrossDomainLink> links) {
        Set<String> ltpResIdSet = new HashSet<>();
        links.forEach(link -> {
            if (StringUtils.isNotEmpty(link.getRefAEndLtp())) {
                ltpResIdSet.add(link.getRefAEndLtp());
            }
            if (StringUtils.isNotEmpty(link.getRefZEndLtp())) {
                ltpResIdSet.add(link.getRefZEndLtp());
            }
        });
        return new ArrayList<>(ltpResIdSet);
    }
}
