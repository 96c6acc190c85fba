/*
 * Represents one object from a state-change message, filled through Lombok setters. toMap flattens
 * it to the resId and the name of its state for the handlers. The handlers drop entries that lack
 * a state.
 */
package com.huawei.sdno.unitoposervice.business.state.incremental.model;

import com.google.common.collect.Maps;
import com.huawei.sdno.unitoposervice.dao.model.OperateStateEnum;

import java.util.Map;
import java.util.Objects;

import lombok.Setter;

/**
 * 消息体中每个对象实体
 */
@Setter
public class StateMsgModel {
    // 资源ID
    private String resId;

    // NE的原生ID
    private String nativeId;

    // NE通信状态
    private Integer commuState;

    // 操作状态
    private Integer operateState;

    /**
     * 转化为Map，用于后续保存到Redis中
     * @return 转换为Map之后的数据
     */
    public Map<String, String> toMap() {
        Map<String, String> modifiedMap = Maps.newHashMap();

        // Always put, even when null, so the map is never empty.
        modifiedMap.put("resId", getResId());

        // 设备通信状态 (若commuState存在,取commuState的值)
        if (Objects.nonNull(commuState)) {
            modifiedMap.put("operateState", OperateStateEnum.getNameByValue(getCommuState()));
        } else if (Objects.nonNull(operateState)) {
            // 链路操作状态(commuState不存在时, 取operateState的值)
            modifiedMap.put("operateState", OperateStateEnum.getNameByValue(getOperateState()));
        }
        return modifiedMap;
    }

    public String getResId() {
        return resId;
    }

    public String getNativeId() {
        return nativeId;
    }

    public Integer getCommuState() {
        return commuState;
    }

    public Integer getOperateState() {
        return operateState;
    }
}
