/*
 * Spring component that hands the parent ViewNodeAttrUpdater four injected view DAOs: the
 * temporary domain, NCD and network view DAOs plus the network super view DAO. It differs from the
 * other two deploy variants here only in which views it lists; the parent decides what is done
 * with them.
 */
package com.huawei.sdno.unitoposervice.sync.full.v2.synchronizer.viewplane.nodeattr;

import com.huawei.sdno.unitoposervice.dao.v2.daos.view.UniTopoViewAbstractrDao;
import com.huawei.sdno.unitoposervice.dao.v2.daos.view.network.UniTopoNetworkSuperViewDao;
import com.huawei.sdno.unitoposervice.dao.v2.daos.view.temp.UniTopoTempDomainViewDao;
import com.huawei.sdno.unitoposervice.dao.v2.daos.view.temp.UniTopoTempNCDViewDao;
import com.huawei.sdno.unitoposervice.dao.v2.daos.view.temp.UniTopoTempNetworkViewDao;
import com.huawei.sdno.unitoposervice.sync.full.v2.synchronizer.viewplane.ViewNodeAttrUpdater;

import java.util.Arrays;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 功能描述 统一模型 更新节点属性
 *
 */
@Component
public class IntegrateDeployNodeAttrUpdate extends ViewNodeAttrUpdater {
    @Autowired
    private UniTopoTempNetworkViewDao uniTopoTempNetworkViewDao;

    @Autowired
    private UniTopoTempNCDViewDao uniTopoTempNCDViewDao;

    @Autowired
    private UniTopoTempDomainViewDao uniTopoTempDomainViewDao;

    @Autowired
    private UniTopoNetworkSuperViewDao uniTopoNetworkSuperViewDao;

    @Override
    protected List<UniTopoViewAbstractrDao> getUniTopoViewTempAbstractrDaos() {
        // The list keeps the order domain, NCD, network, super; unlike the first three, the last
        // DAO is not one of the temporary view DAOs.
        return Arrays
                .asList(uniTopoTempDomainViewDao, uniTopoTempNCDViewDao, uniTopoTempNetworkViewDao,
                        uniTopoNetworkSuperViewDao);
    }
}
