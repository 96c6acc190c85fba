/*
 * Implements the scope query delegate as a Spring component. Its queryScope returns a newly
 * constructed ScopeQueryResult on each call and uses neither the context nor the condition.
 */
package com.huawei.sdno.unitoposervice.impl;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.sdno.unitoposervice.delegate.UniTopoServiceScopeDelegate;
import com.huawei.sdno.unitoposervice.model.ScopeQueryCondition;
import com.huawei.sdno.unitoposervice.model.ScopeQueryResult;

import org.springframework.stereotype.Component;

@Component
public class UniTopoServiceScopeDelegateImpl implements UniTopoServiceScopeDelegate {
    @Override
    public ScopeQueryResult queryScope(HttpContext context, ScopeQueryCondition condition) throws ServiceException {
        return new ScopeQueryResult();
    }
}
