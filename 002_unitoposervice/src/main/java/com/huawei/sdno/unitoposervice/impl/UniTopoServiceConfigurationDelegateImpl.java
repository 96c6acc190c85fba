/*
 * Answers the domain-add policy query with a single flag, taken from ConfigurationBusiness, that
 * says whether subnets map to domains. A new DomainAddPolicyCfg is built on each call, and the
 * HTTP context is ignored.
 */
package com.huawei.sdno.unitoposervice.impl;

import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.sdno.unitoposervice.business.configuration.ConfigurationBusiness;
import com.huawei.sdno.unitoposervice.delegate.UniTopoServiceConfigurationDelegate;
import com.huawei.sdno.unitoposervice.model.DomainAddPolicyCfg;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 拓扑配置查询接口，返回域添加策略配置。
 *
 */
@Component
public class UniTopoServiceConfigurationDelegateImpl implements UniTopoServiceConfigurationDelegate {
    @Autowired
    private ConfigurationBusiness configurationBusiness;

    @Override
    public DomainAddPolicyCfg queryDomainAddPolicyCfg(HttpContext context) {
        DomainAddPolicyCfg domainAddPolicyCfg = new DomainAddPolicyCfg();
        // The subnet-convergence flag is copied directly from isSubnetMappingDomain; no other
        // field of the result is set here.
        domainAddPolicyCfg.setIsSubnetConvergence(this.configurationBusiness.isSubnetMappingDomain());
        return domainAddPolicyCfg;
    }


}
