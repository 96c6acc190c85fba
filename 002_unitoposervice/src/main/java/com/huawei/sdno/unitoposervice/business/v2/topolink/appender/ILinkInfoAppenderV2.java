package com.huawei.sdno.unitoposervice.business.v2.topolink.appender;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.sdno.unitoposervice.model.CrossDomainLinkQuery;
import com.huawei.sdno.unitoposervice.model.TopoSingleCrossDomainLink;

import java.util.List;

/**
 * 输出补充接口
 *
 */
public interface ILinkInfoAppenderV2 {
    /**
     * 补充链路相关信息
     *
     * @param condition       查询条件
     * @param domainLinks 链路信息
     */
    void append(CrossDomainLinkQuery condition, List<TopoSingleCrossDomainLink> domainLinks) throws ServiceException;
}
