/*
 * Base for creating sites in a view; subclasses supply batchCreate and reuse the package-private
 * helpers. createBaseAttr turns each site into a base-attribute row keyed by site id. It copies
 * longitude and latitude only when present and writes all rows in a single insertOrUpdateBaseAttrs
 * call. getParentResId takes the parent instance id from the first node, treating it as shared by
 * the whole batch.
 */
package com.huawei.sdno.unitoposervice.business.v2.toponode;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.sdno.unitoposervice.dao.v2.daos.view.UniTopoViewAbstractrDao;
import com.huawei.sdno.unitoposervice.dao.v2.model.dataplane.SitePO;
import com.huawei.sdno.unitoposervice.dao.v2.model.dataplane.UniTopoNodeBaseAttrPO;
import com.huawei.sdno.unitoposervice.model.NodeForCreateVo;

import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;

public abstract class AbstractTopoSiteCreateBusiness {
    /**
     * Package-private so subclasses in this package can reach the injected allocator directly.
     */
    @Autowired
    SiteCoordinateAllocator siteCoordinateAllocator;

    public abstract void batchCreate(List<NodeForCreateVo> nodes, String viewType) throws ServiceException;

    void createBaseAttr(List<SitePO> siteDos, UniTopoViewAbstractrDao viewDao) throws ServiceException {
        List<UniTopoNodeBaseAttrPO> baseAttrs = siteDos.stream().map(sitePO -> {
            UniTopoNodeBaseAttrPO baseAttrPO = new UniTopoNodeBaseAttrPO();
            baseAttrPO.setInvObjResId(sitePO.getSiteId());
            // A null longitude or latitude is left unset on the new row rather than copied across.
            if (!Objects.isNull(sitePO.getLongitude())) {
                baseAttrPO.setLongitude(sitePO.getLongitude());
            }
            if (!Objects.isNull(sitePO.getLatitude())) {
                baseAttrPO.setLatitude(sitePO.getLatitude());
            }
            return baseAttrPO;
        }).collect(Collectors.toList());
        viewDao.insertOrUpdateBaseAttrs(baseAttrs);

    }

    /**
     * A null or empty list throws ServiceException("Invalid node param"); otherwise only the first
     * node's parent id is read, even if later nodes differ.
     */
    String getParentResId(List<NodeForCreateVo> nodes) throws ServiceException {
        if(CollectionUtils.isNotEmpty(nodes)){
            return nodes.get(0).getParentInsId();
        }
        throw new ServiceException("Invalid node param");
    }
}
