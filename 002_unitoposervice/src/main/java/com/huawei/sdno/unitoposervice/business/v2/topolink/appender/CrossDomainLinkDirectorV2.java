/*
 * Fills in extra fields on a list of cross-domain links by running injected appenders over the
 * same list in place. Each appender reads the query condition and writes into the link objects, so
 * nothing is returned. appendBasicInfo runs four appenders in a fixed order. appendDetailInfo runs
 * the same four and then adds the terminating-domain appender. appendByFields picks appenders
 * according to the expand fields named in the query. Several appenders write the same link fields,
 * so the call order decides which value a link keeps.
 */
package com.huawei.sdno.unitoposervice.business.v2.topolink.appender;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.sdno.unitoposervice.business.v2.topolink.appender.impl.BandWidthUsageInfoAppenderV2;
import com.huawei.sdno.unitoposervice.business.v2.topolink.appender.impl.FdInfoAppenderV2;
import com.huawei.sdno.unitoposervice.business.v2.topolink.appender.impl.LinkDetailAppenderV2;
import com.huawei.sdno.unitoposervice.business.v2.topolink.appender.impl.LtpInfoAppenderV2;
import com.huawei.sdno.unitoposervice.business.v2.topolink.appender.impl.PortForVEGroupLinkAppenderV2;
import com.huawei.sdno.unitoposervice.business.v2.topolink.model.LinkExpandField;
import com.huawei.sdno.unitoposervice.model.CrossDomainLinkQuery;
import com.huawei.sdno.unitoposervice.model.TopoSingleCrossDomainLink;

import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 跨域链路信息查询
 *
 */
@Component
public class CrossDomainLinkDirectorV2 {
    @Autowired
    private LtpInfoAppenderV2 ltpInfoAppender;

    @Autowired
    private BandWidthUsageInfoAppenderV2 bandWidthUsageInfoAppender;

    @Autowired
    private FdInfoAppenderV2 fdInfoAppender;

    @Autowired
    private LinkDetailAppenderV2 linkDetailAppender;

    @Autowired
    private PortForVEGroupLinkAppenderV2 portForVEGroupLinkAppender;

    /**
     * 补充链路基本信息
     * <p>
     * 包含的链路基本信息有：端口名称及端口粒度；VE Group关联的本域物理端口；链路上报的带宽信息；链路状态；链路时延；方向；链路协议类型；链路层速率；
     * </p>
     *
     * @param condition       查询条件
     * @param domainLinks 链路信息
     */
    public void appendBasicInfo(CrossDomainLinkQuery condition, List<TopoSingleCrossDomainLink> domainLinks)
            throws ServiceException {
        // The VE group port appender runs only on this path and on appendDetailInfo;
        // appendByFields never calls it.
        portForVEGroupLinkAppender.append(condition, domainLinks);
        ltpInfoAppender.append(condition, domainLinks);
        bandWidthUsageInfoAppender.append(condition, domainLinks);
        // Link details run after bandwidth usage here. For a link found in the detail response,
        // the bandwidth taken from link details replaces the one taken from metrics.
        linkDetailAppender.append(condition, domainLinks);
    }

    /**
     * 补充链路详情信息
     * <p>
     * 包含链路基本信息 + 链路终结域
     * </p>
     *
     * @param condition       查询条件
     * @param domainLinks 链路信息
     */
    public void appendDetailInfo(CrossDomainLinkQuery condition, List<TopoSingleCrossDomainLink> domainLinks)
            throws ServiceException {
        // Basic info comes first, then terminating domains. The domain appender returns early
        // unless the query names terminating-domain ids, so for such a query the result holds only
        // the basic fields.
        this.appendBasicInfo(condition, domainLinks);
        fdInfoAppender.append(condition, domainLinks);
    }

    /**
     * 根据外部请求传入的fields补充跨域链路信息
     *
     * @param condition       查询条件
     * @param domainLinks 链路信息
     */
    public void appendByFields(CrossDomainLinkQuery condition, List<TopoSingleCrossDomainLink> domainLinks)
            throws ServiceException {
        List<String> fieldsStr = condition.getExpandFieldsSelector();
        // Each selector string is turned into a LinkExpandField by its exact name. An empty
        // selector list gives no fields, so every step below is skipped and the links stay
        // unchanged.
        List<LinkExpandField> fields = fieldsStr.stream().map(LinkExpandField::valueOf).collect(Collectors.toList());
        this.appendDomainInfo(condition, domainLinks, fields);
        this.appendLtpInfo(condition, domainLinks, fields);
        this.appendLinkInfo(condition, domainLinks, fields);
        // Bandwidth usage runs last on this path, unlike appendBasicInfo. When both are requested,
        // the metric bandwidth overwrites the bandwidth written by the link detail appender just
        // before.
        this.appendBandWidthUsage(condition, domainLinks, fields);
    }

    /**
     * Each of these helpers calls its appender once when at least one requested field belongs to
     * its group's set. The call happens only once, however many requested fields match.
     */
    private void appendDomainInfo(CrossDomainLinkQuery condition, List<TopoSingleCrossDomainLink> domainLinks,
                                  List<LinkExpandField> fields) throws ServiceException {
        List<LinkExpandField> domainFields = filterFields(fields, LinkExpandField.DOMAIN_EXPAND_FIELDS);
        if (CollectionUtils.isNotEmpty(domainFields)) {
            fdInfoAppender.append(condition, domainLinks);
        }
    }

    private void appendBandWidthUsage(CrossDomainLinkQuery condition, List<TopoSingleCrossDomainLink> domainLinks,
                                      List<LinkExpandField> fields) throws ServiceException {
        List<LinkExpandField> usageFields = filterFields(fields, LinkExpandField.BAND_WIDTH_USAGE_EXPAND_FIELDS);
        if (CollectionUtils.isNotEmpty(usageFields)) {
            bandWidthUsageInfoAppender.append(condition, domainLinks);
        }
    }

    private void appendLinkInfo(CrossDomainLinkQuery condition, List<TopoSingleCrossDomainLink> domainLinks,
                                List<LinkExpandField> fields) throws ServiceException {
        List<LinkExpandField> linkFields = filterFields(fields, LinkExpandField.LINK_EXPAND_FIELDS);
        if (CollectionUtils.isNotEmpty(linkFields)) {
            linkDetailAppender.append(condition, domainLinks);
        }
    }

    private void appendLtpInfo(CrossDomainLinkQuery condition, List<TopoSingleCrossDomainLink> domainLinks,
                               List<LinkExpandField> fields) throws ServiceException {
        List<LinkExpandField> ltpFields = filterFields(fields, LinkExpandField.LTP_EXPAND_FIELDS);
        if (CollectionUtils.isNotEmpty(ltpFields)) {
            ltpInfoAppender.append(condition, domainLinks);
        }
    }

    /**
     * Keeps the requested fields that are in the given set, in request order and with any repeats.
     * Callers only test whether the result is empty.
     */
    private List<LinkExpandField> filterFields(List<LinkExpandField> fields, Set<LinkExpandField> ltpExpandFields) {
        return fields.stream().filter(ltpExpandFields::contains).collect(Collectors.toList());
    }
}
