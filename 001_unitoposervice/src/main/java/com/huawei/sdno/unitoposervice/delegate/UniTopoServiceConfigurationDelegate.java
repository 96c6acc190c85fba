/*
 * Declares one query that returns the domain add policy configuration, with the HTTP context as
 * its only input.
 */
package com.huawei.sdno.unitoposervice.delegate;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.sdno.unitoposervice.model.DomainAddPolicyCfg;

/**
 * Errors are reported through ServiceException.
 */
public interface UniTopoServiceConfigurationDelegate {

    /**
     * queryDomainAddPolicyCfg 查询域添加策略配置
     * 
     * @param context 上下文
     * @return 域添加策略配置
     */
    DomainAddPolicyCfg queryDomainAddPolicyCfg(HttpContext context)
            throws ServiceException;

}
