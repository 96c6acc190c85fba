/*
 * Base type for state handlers, which the dispatcher looks up by bean name. Each subclass turns
 * the flattened maps into stored state through the shared, injected redisDao.
 */
package com.huawei.sdno.unitoposervice.business.state.incremental.msghandler;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.sdno.unitoposervice.business.state.incremental.dao.MessageStateRedisDao;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;

public abstract class StateChangeHandler {
    @Autowired
    protected MessageStateRedisDao redisDao;

    /**
     * 资源状态变化的事件处理
     *
     * @param modifiedMap 提取后局部字段属性变化的Map集合
     * @throws ServiceException 处理异常
     */
    public abstract void handleMessage(List<Map<String, String>> modifiedMap) throws ServiceException;
}
