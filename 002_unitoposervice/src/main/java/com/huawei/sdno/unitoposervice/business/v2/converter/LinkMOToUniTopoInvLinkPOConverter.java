/*
 * Turns link records returned by the resource service into inventory link records for storage. It
 * copies id, name, direction, end nodes, end ports and operating state. The logical type string is
 * mapped to an integer code and the latency text is parsed into a Double. The delete time is
 * copied only when present, and the cross-domain flag is always set to false.
 */
package com.huawei.sdno.unitoposervice.business.v2.converter;

import com.huawei.netmatrix.unicbb.model.resource.LinkMO;
import com.huawei.sdno.unitoposervice.dao.v2.model.dataplane.UniTopoInvLinkPO;
import com.huawei.sdno.unitoposervice.dao.v2.model.enummodel.LinkTypeEnum;

import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import org.eclipse.jetty.util.StringUtil;
import org.springframework.stereotype.Component;

/**
 * 资源Service查询的LinkMO到链路PO转换器类
 */
@Component
public class LinkMOToUniTopoInvLinkPOConverter implements BaseConverter<LinkMO, UniTopoInvLinkPO> {
    /**
     * convert方法的批量转换
     *
     * @param models LinkMO模型
     * @return 链路PO集合
     */
    @Override
    public List<UniTopoInvLinkPO> batchConvert(List<LinkMO> models) {
        // Parallel conversion; the collected list keeps the input order because each link converts
        // independently.
        return models.parallelStream()
                .map(this::convert)
                .collect(Collectors.toList());
    }

    /**
     * linkMO转换为InvLink
     *
     * @param link linkMO模型
     * @return linkDo
     */
    @Override
    public UniTopoInvLinkPO convert(LinkMO link) {
        UniTopoInvLinkPO linkResultDo = new UniTopoInvLinkPO();
        // The A/Z end ME values become node references, and the A/Z end values become port
        // references.
        linkResultDo.setResId(link.getId());
        linkResultDo.setName(link.getName());
        linkResultDo.setDirection(link.getDirection());
        linkResultDo.setLinkType(convertLinkType(link.getLogicalType()));
        linkResultDo.setLatency(convertLatency(link.getLatency()));
        linkResultDo.setRefAendNode(link.getAEndME());
        linkResultDo.setRefZendNode(link.getZEndME());
        linkResultDo.setRefAendPort(link.getAEnd());
        linkResultDo.setRefZendPort(link.getZEnd());
        linkResultDo.setOperateState(link.getOperState());
        // Delete time is copied only when present and narrowed with intValue, so a value outside
        // int range does not survive unchanged.
        if (Objects.nonNull(link.getDeletetime())) {
            linkResultDo.setDeleteTime(link.getDeletetime().intValue());
        }
        linkResultDo.setIsContainCrossDomainLink(false);
        return linkResultDo;
    }

    /**
     * The integer code is whatever LinkTypeEnum maps the logical type string to.
     */
    private Integer convertLinkType(String linkType) {
        return LinkTypeEnum.getIntValue(linkType);
    }

    private Double convertLatency(String latency) {
        // Blank text and the literal string "null" give a null latency; "3.5" gives 3.5; any other
        // non-numeric text makes parseDouble throw NumberFormatException out of convert.
        if (StringUtil.isBlank(latency) || "null".equals(latency)) {
            return null;
        }
        return Double.parseDouble(latency);
    }
}
