/*
 * Hands out the view DAO for a topology view type, choosing between a work-table DAO and a
 * temp-table DAO. After injection, init fills two maps keyed by the same four TopoViewEnum values,
 * and every build overload ends in the two-argument enum lookup over them. The string overloads
 * convert through TopoViewEnum.load, and the overloads without a flag ask SyncStatusCacheDao which
 * table set is in use.
 */
package com.huawei.sdno.unitoposervice.dao.v2.daos.view;

import com.huawei.sdno.unitoposervice.business.v2.model.TopoViewEnum;
import com.huawei.sdno.unitoposervice.dao.v2.cache.SyncStatusCacheDao;
import com.huawei.sdno.unitoposervice.dao.v2.daos.view.domain.UniTopoDomainViewDao;
import com.huawei.sdno.unitoposervice.dao.v2.daos.view.ncd.UniTopoNcdViewDao;
import com.huawei.sdno.unitoposervice.dao.v2.daos.view.network.UniTopoNetworkSuperViewDao;
import com.huawei.sdno.unitoposervice.dao.v2.daos.view.network.UniTopoNetworkViewDao;
import com.huawei.sdno.unitoposervice.dao.v2.daos.view.temp.UniTopoTempDomainViewDao;
import com.huawei.sdno.unitoposervice.dao.v2.daos.view.temp.UniTopoTempNCDViewDao;
import com.huawei.sdno.unitoposervice.dao.v2.daos.view.temp.UniTopoTempNetworkViewDao;
import com.huawei.sdno.unitoposervice.dao.v2.daos.view.temp.UniTopoTempSuperNetworkViewDao;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import javax.annotation.PostConstruct;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class UniTopoViewDaoFactory {

    @Autowired
    private UniTopoDomainViewDao domainViewDao;
    @Autowired
    private UniTopoNcdViewDao ncdViewDao;
    @Autowired
    private UniTopoNetworkViewDao networkViewDao;
    @Autowired
    private UniTopoNetworkSuperViewDao superViewDao;

    @Autowired
    private UniTopoTempDomainViewDao tempDomainViewDao;
    @Autowired
    private UniTopoTempNCDViewDao tempNcdViewDao;
    @Autowired
    private UniTopoTempNetworkViewDao tempNetworkViewDao;
    @Autowired
    private UniTopoTempSuperNetworkViewDao tempSuperViewDao;

    /**
     * Written only in init and only read by build afterwards.
     */
    private final Map<TopoViewEnum, UniTopoViewAbstractrDao> viewDaoMap = new HashMap<>();
    private final Map<TopoViewEnum, UniTopoViewAbstractrDao> tempViewDaoMap = new HashMap<>();

    /**
     * Runs after the fields above are injected, so each map value is a ready bean. NETWORK pairs
     * with the super-network DAOs and PREPARE_NETWORK with the plain network DAOs.
     */
    @PostConstruct
    public void init() {
        viewDaoMap.put(TopoViewEnum.NETWORK, superViewDao);
        viewDaoMap.put(TopoViewEnum.CONTROLLER, ncdViewDao);
        viewDaoMap.put(TopoViewEnum.DOMAIN, domainViewDao);
        viewDaoMap.put(TopoViewEnum.PREPARE_NETWORK, networkViewDao);

        tempViewDaoMap.put(TopoViewEnum.NETWORK, tempSuperViewDao);
        tempViewDaoMap.put(TopoViewEnum.CONTROLLER, tempNcdViewDao);
        tempViewDaoMap.put(TopoViewEnum.DOMAIN, tempDomainViewDao);
        tempViewDaoMap.put(TopoViewEnum.PREPARE_NETWORK, tempNetworkViewDao);
    }

    public UniTopoViewAbstractrDao build(String viewType) {
        TopoViewEnum topoViewEnum = TopoViewEnum.load(viewType);
        return build(topoViewEnum);
    }

    /**
     * The caller chooses the table set here instead of the sync-status flag.
     */
    public UniTopoViewAbstractrDao build(String viewType, boolean isTempTable) {
        TopoViewEnum topoViewEnum = TopoViewEnum.load(viewType);
        return build(topoViewEnum, isTempTable);
    }

    /**
     * The flag is read on every call, so the same enum can yield the temp DAO at one moment and
     * the work DAO after the flag changes.
     */
    public UniTopoViewAbstractrDao build(TopoViewEnum viewEnum) {
        boolean isTempTable = SyncStatusCacheDao.isUsingTempTable();
        return build(viewEnum, isTempTable);
    }

    public UniTopoViewAbstractrDao build(TopoViewEnum viewEnum, boolean isTempTable) {
        // Example: (NETWORK, true) gives tempSuperViewDao and (NETWORK, false) gives superViewDao.
        // A null enum or one outside the four keys finds nothing and ends in
        // IllegalArgumentException rather than a null return.
        UniTopoViewAbstractrDao viewDao = isTempTable ? tempViewDaoMap.get(viewEnum) : viewDaoMap.get(viewEnum);
        if (Objects.isNull(viewDao)) {
            throw new IllegalArgumentException("Unexpected topo view mode");
        }

        return viewDao;
    }

}
