package com.huawei.sdno.unitoposervice.sync.business;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.sdno.unitoposervice.dao.v2.daos.dataplane.UniTopoInvCrossLinkDao;
import com.huawei.sdno.unitoposervice.dao.v2.model.dataplane.CrossDomainLinkPO;
import com.huawei.sdno.unitoposervice.dao.v2.model.dataplane.UniTopoInvLinkPO;

import java.util.Arrays;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Determines whether links are cross-domain links.
 */
@Component
public class CrossDomainLinkBaseCaculator {

  @Autowired
  private UniTopoInvCrossLinkDao uniTopoInvCrossLinkDao;

  /**
   * Checks whether the link is a cross-domain link.
   *
   * @param isTempTable is temp table
   * @param linkPO link PO
   * @return true Or false
   */
  public boolean isCrossDomainLink(final boolean isTempTable, final UniTopoInvLinkPO linkPO)
      throws ServiceException {

    // The link is cross-domain if a cross-domain link record exists for its resource ID.
    final List<CrossDomainLinkPO> crossDomainLinkPOS = uniTopoInvCrossLinkDao
        .queryCrossDomainLinkKeysByLinkIds(isTempTable, Arrays.asList(linkPO.getResId()));

    return CollectionUtils.isNotEmpty(crossDomainLinkPOS);
  }
}
