/*
 * Extends the base link record with stored-row data: end node names, layer span, creation time,
 * sync task and slice IDs. Objects are built either from raw link identifiers or by copying the
 * link attributes of a LinkResultBaseDO. Both constructors leave the row-only fields at their
 * defaults for the caller to set.
 */
package com.huawei.sdno.unitoposervice.dao.model;

import com.huawei.sdno.unitoposervice.dao.model.link.LinkResultBaseDO;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

import org.apache.commons.lang3.StringUtils;

@Getter
@Setter
@NoArgsConstructor
public class LinkResultDo extends LinkResultBaseDO {
    private Long rowId;
    /**
     * 链路A端节点名称
     */
    private String refAendNodeName;

    /**
     * 链路Z端节点名称
     */
    private String refZendNodeName;

    /**
     * 所跨的分层层次
     */
    private int toLayer;

    /**
     * 所在层次
     */
    private int linkLayer;

    /**
     * 创建时间
     */
    private Long createTime;

    /**
     * 同步任务ID
     */
    private String syncTaskId;

    /**
     * sliceId列表
     */
    private String sliceIdList;

    /**
     * 构造函数
     *
     * @param resId      链路resId
     * @param name       链路name
     * @param refAendNode  链路A端节点ID
     * @param refZendNode  链路Z端节点ID
     * @param direction  链路方向
     */
    public LinkResultDo(String resId, String name, String refAendNode,
                        String refZendNode, String direction) {
        this.resId = resId;
        this.name = name;
        this.refAendNode = refAendNode;
        this.refZendNode = refZendNode;
        // When direction is null or empty, the field keeps the value LinkResultBaseDO initializes
        // it with.
        if (StringUtils.isNotEmpty(direction)) {
            this.direction = direction;
        }
    }

    /**
     * 构造函数
     *
     * @param baseDO 链路基类
     */
    public LinkResultDo(LinkResultBaseDO baseDO) {
        // Delegating first sets the IDs, name and ends. The lines below then copy the remaining
        // link attributes; names, layers, rowId, createTime, syncTaskId and sliceIdList are not
        // copied.
        this(baseDO.getResId(), baseDO.getName(), baseDO.getRefAendNode(),
            baseDO.getRefZendNode(), baseDO.getDirection());
        this.refAendDomain = baseDO.getRefAendDomain();
        this.refZendDomain = baseDO.getRefZendDomain();
        this.linkType = baseDO.getLinkType();
        // This repeats the assignment without the emptiness check, so the copy always takes
        // baseDO's direction, even when it is empty.
        this.direction = baseDO.getDirection();
        this.refAendPort = baseDO.getRefAendPort();
        this.refZendPort = baseDO.getRefZendPort();
        this.fromLayer = baseDO.getFromLayer();
        this.bandWidth = baseDO.getBandWidth();
        this.operateState = baseDO.getOperateState();
        this.latency = baseDO.getLatency();
    }

}
