/*
 * State change notification holding a resource class name and its list of state models, accessed
 * through Lombok getters and setters.
 */
package com.huawei.sdno.unitoposervice.sync.incremental.model;

import com.huawei.sdno.unitoposervice.business.state.incremental.model.StateMsgModel;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class ResourceStateChangeMessage {

    private String className;

    private List<StateMsgModel> objList;
}
