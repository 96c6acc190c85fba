/*
 * Spring component that hands the parent ViewNodeAttrUpdater two injected DAOs, the temporary
 * domain view and temporary NCD view, and no network view DAO.
 */
package com.huawei.sdno.unitoposervice.sync.full.v2.synchronizer.viewplane.nodeattr;

import com.huawei.sdno.unitoposervice.dao.v2.daos.view.UniTopoViewAbstractrDao;
import com.huawei.sdno.unitoposervice.dao.v2.daos.view.temp.UniTopoTempDomainViewDao;
import com.huawei.sdno.unitoposervice.dao.v2.daos.view.temp.UniTopoTempNCDViewDao;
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
public class SuperDeployNodeAttrUpdate extends ViewNodeAttrUpdater {
    @Autowired
    private UniTopoTempNCDViewDao uniTopoTempNCDViewDao;

    @Autowired
    private UniTopoTempDomainViewDao uniTopoTempDomainViewDao;

    @Override
    protected List<UniTopoViewAbstractrDao> getUniTopoViewTempAbstractrDaos() {
        // Order is domain then NCD, the same leading order as the four-DAO list in
        // IntegrateDeployNodeAttrUpdate; the returned list cannot be resized.
        return Arrays.asList(uniTopoTempDomainViewDao, uniTopoTempNCDViewDao);
    }
}
