/*
 * Supplies the parent ViewNodeAttrUpdater with a single view DAO, the temporary network view DAO,
 * which Spring injects into this component.
 */
package com.huawei.sdno.unitoposervice.sync.full.v2.synchronizer.viewplane.nodeattr;

import com.huawei.sdno.unitoposervice.dao.v2.daos.view.UniTopoViewAbstractrDao;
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
public class IPDeployNodeAttrUpdate extends ViewNodeAttrUpdater {
    @Autowired
    private UniTopoTempNetworkViewDao uniTopoTempNetworkViewDao;

    @Override
    protected List<UniTopoViewAbstractrDao> getUniTopoViewTempAbstractrDaos() {
        // Arrays.asList gives a fixed-size one-element list, so the parent gets a list it can read
        // but not grow.
        return Arrays.asList(uniTopoTempNetworkViewDao);
    }
}
