/*
 * Fans each node write out to every view DAO that is active for the current deployment, so that
 * the view tables are updated together. Each public method picks the DAO list afresh on every
 * call, using the temp-table flag in SyncStatusCacheDao and the deploy status. It then calls the
 * same operation on each DAO in list order. IP deployment touches only the network view,
 * integrated deployment touches the domain, NCD, network and network super views, and any other
 * status touches domain and NCD.
 */
package com.huawei.sdno.unitoposervice.dao.v2.daos.view.proxy;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.sdno.unitoposervice.constant.DeployStaus;
import com.huawei.sdno.unitoposervice.dao.v2.cache.SyncStatusCacheDao;
import com.huawei.sdno.unitoposervice.dao.v2.daos.view.UniTopoViewAbstractrDao;
import com.huawei.sdno.unitoposervice.dao.v2.daos.view.domain.UniTopoDomainViewDao;
import com.huawei.sdno.unitoposervice.dao.v2.daos.view.ncd.UniTopoNcdViewDao;
import com.huawei.sdno.unitoposervice.dao.v2.daos.view.network.UniTopoNetworkSuperViewDao;
import com.huawei.sdno.unitoposervice.dao.v2.daos.view.network.UniTopoNetworkViewDao;
import com.huawei.sdno.unitoposervice.dao.v2.daos.view.temp.UniTopoTempDomainViewDao;
import com.huawei.sdno.unitoposervice.dao.v2.daos.view.temp.UniTopoTempNCDViewDao;
import com.huawei.sdno.unitoposervice.dao.v2.daos.view.temp.UniTopoTempNetworkViewDao;
import com.huawei.sdno.unitoposervice.dao.v2.model.UniTopoSuperNodePO;

import java.util.Arrays;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class UniTopoAllViewDao {
  @Autowired
  private UniTopoDomainViewDao uniTopoDomainViewDao;

  @Autowired
  private UniTopoNcdViewDao uniTopoNcdViewDao;

  @Autowired
  private UniTopoNetworkViewDao uniTopoNetworkViewDao;

  @Autowired
  private UniTopoNetworkSuperViewDao uniTopoNetworkSuperViewDao;

  @Autowired
  private UniTopoTempDomainViewDao uniTopoTempDomainViewDao;

  @Autowired
  private UniTopoTempNCDViewDao uniTopoTempNcdViewDao;

  @Autowired
  private UniTopoTempNetworkViewDao uniTopoTempNetworkViewDao;

  /**
   * The network super view is listed in its working form because no temp variant of it is
   * injected, so it receives writes in both the temp and the working integrated lists.
   */
  private List<UniTopoViewAbstractrDao> getIntegratedTempDao() {
    return Arrays.asList(new UniTopoViewAbstractrDao[] {this.uniTopoTempDomainViewDao,
        this.uniTopoTempNcdViewDao,
        this.uniTopoTempNetworkViewDao,
        this.uniTopoNetworkSuperViewDao});
  }

  private List<UniTopoViewAbstractrDao> getIntegratedWorkDao() {
    return Arrays.asList(new UniTopoViewAbstractrDao[] {this.uniTopoDomainViewDao,
        this.uniTopoNcdViewDao,
        this.uniTopoNetworkViewDao,
        this.uniTopoNetworkSuperViewDao});
  }

  private List<UniTopoViewAbstractrDao> getSuperTempDao() {
    return Arrays.asList(new UniTopoViewAbstractrDao[] { this.uniTopoTempDomainViewDao,
        this.uniTopoTempNcdViewDao});
  }

  private List<UniTopoViewAbstractrDao> getSuperWorkDao() {
    return Arrays.asList(new UniTopoViewAbstractrDao[] { this.uniTopoDomainViewDao,
        this.uniTopoNcdViewDao});
  }

  private List<UniTopoViewAbstractrDao> getIPTempDao() {
    return Arrays.asList(new UniTopoViewAbstractrDao[] { this.uniTopoTempNetworkViewDao});
  }

  private List<UniTopoViewAbstractrDao> getIPWorkDao() {
    return Arrays.asList(new UniTopoViewAbstractrDao[] { this.uniTopoNetworkViewDao});
  }

  // Picks the view DAOs by deploy mode, using the temp tables while a sync is writing to them.
  private List<UniTopoViewAbstractrDao> getCurrentUsingDao() {
    // The flag and the status are read anew on each call, so two consecutive writes can land in
    // different table sets if a sync starts or ends between them.
    if (SyncStatusCacheDao.isUsingTempTable()) {
      // If getDelpoyStatus returns null, the switch throws NullPointerException; any non-null
      // value other than IP_DEPLOY and INTEGRATED_DEPLOY falls to the default branch.
      switch (DeployStaus.getDelpoyStatus()) {
        case IP_DEPLOY:
          return getIPTempDao();
        case INTEGRATED_DEPLOY:
          return getIntegratedTempDao();
        default:
          return getSuperTempDao();
      }
    } else {
      switch (DeployStaus.getDelpoyStatus()) {
        case IP_DEPLOY:
          return getIPWorkDao();
        case INTEGRATED_DEPLOY:
          return getIntegratedWorkDao();
        default:
          return getSuperWorkDao();
      }
    }
  }

  /**
   * Loops over the chosen DAOs in order; if one throws ServiceException, the remaining DAOs are
   * not called and nothing here undoes the writes already made by earlier ones.
   */
  public void updateAttribute(List<UniTopoSuperNodePO> uniTopoSuperNodePOList)
      throws ServiceException {
    List<UniTopoViewAbstractrDao> currentDao = getCurrentUsingDao();
    for (UniTopoViewAbstractrDao dao : currentDao) {
      dao.updateAttribute(uniTopoSuperNodePOList);
    }
  }

  public void batchInsertNodePO(List<UniTopoSuperNodePO> uniTopoSuperNodePOList)
      throws ServiceException {
    List<UniTopoViewAbstractrDao> currentDao = getCurrentUsingDao();
    for (UniTopoViewAbstractrDao dao : currentDao) {
      dao.batchInsertNodePO(uniTopoSuperNodePOList);
    }
  }

  /**
   * Calls insertOrUpdateNodeViewPO on each DAO, the same method insertOrUpdateContainerPO calls,
   * so the two entry points behave identically.
   */
  public void insertOrUpdateNodePO(List<UniTopoSuperNodePO> uniTopoSuperNodePOList)
      throws ServiceException {
    List<UniTopoViewAbstractrDao> currentDao = getCurrentUsingDao();
    for (UniTopoViewAbstractrDao dao : currentDao) {
      dao.insertOrUpdateNodeViewPO(uniTopoSuperNodePOList);
    }
  }

  public void insertOrUpdateContainerPO(List<UniTopoSuperNodePO> uniTopoSuperNodePOList)
      throws ServiceException {
    List<UniTopoViewAbstractrDao> currentDao = getCurrentUsingDao();
    for (UniTopoViewAbstractrDao dao : currentDao) {
      dao.insertOrUpdateNodeViewPO(uniTopoSuperNodePOList);
    }
  }

  /**
   * Deletes the given resIds from every active view, with the same stop-on-first-failure behaviour
   * as the other fan-out methods.
   */
  public void deleteNodesByResId(List<String> resIds) throws ServiceException {
    List<UniTopoViewAbstractrDao> currentDao = getCurrentUsingDao();
    for (UniTopoViewAbstractrDao dao : currentDao) {
      dao.deleteNodesByResId(resIds);
    }
  }

  /**
   * Removes relations by child resId in each active view in turn; an empty list still reaches
   * every DAO, since nothing here checks it first.
   */
  public void deleteRelationsByChildResId(List<String> resIds) throws ServiceException {
    List<UniTopoViewAbstractrDao> currentDao = getCurrentUsingDao();
    for (UniTopoViewAbstractrDao dao : currentDao) {
      dao.deleteRelationsByChildResId(resIds);
    }
  }
}
