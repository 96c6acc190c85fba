/*
 * Moves data from the old node table into the newer view tables after a successful export task.
 * afterTaskSucceed checks a stored flag and whether the old table holds any node. If both checks
 * pass, it pages through the old nodes to upgrade domain and NCD view data, then upgrades the
 * super network view. The flag is written in a finally block, so later successful tasks skip the
 * migration.
 */
package com.huawei.sdno.unitoposervice.sync.full.v2.synchronizer.control;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.netmatrix.unicbb.util.page.PageHelper;
import com.huawei.sdno.unitoposervice.constant.DeployStaus;
import com.huawei.sdno.unitoposervice.dao.daos.TopoNodeInstanceDao;
import com.huawei.sdno.unitoposervice.dao.daos.UserDefinedAttrDao;
import com.huawei.sdno.unitoposervice.dao.model.NodeInstanceDo;
import com.huawei.sdno.unitoposervice.dao.model.QueryConditionDo;
import com.huawei.sdno.unitoposervice.exception.DBOperException;
import com.huawei.sdno.unitoposervice.sync.full.listener.impl.DefaultResourceExportTaskListener;
import com.huawei.sdno.unitoposervice.sync.full.v2.synchronizer.control.upgrade.DomainViewUpgrader;
import com.huawei.sdno.unitoposervice.sync.full.v2.synchronizer.control.upgrade.NcdViewUpgrader;
import com.huawei.sdno.unitoposervice.sync.full.v2.synchronizer.control.upgrade.SuperNetworkViewUpgrader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.MapUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 导入成功后从旧表升级数据
 *
 */
@Component
public class OldTableUpgradeProcess extends DefaultResourceExportTaskListener {

    private static final Logger LOGGER = LoggerFactory.getLogger(OldTableUpgradeProcess.class);

    /**
     * 每页查询条数
     */
    public static final int UPGRADE_PAGE_SIZE = 5000;

    /**
     * Used both as the attribute key and as the stored value that marks the upgrade as done.
     */
    private static final String UPGRADE_FLAG = "OldTableUpgradeProcess";

    @Autowired
    private UserDefinedAttrDao userDefinedAttrDao;

    @Autowired
    private TopoNodeInstanceDao topoNodeInstanceDao;

    @Autowired
    private DomainViewUpgrader domainViewUpgrader;

    @Autowired
    private NcdViewUpgrader ncdViewUpgrader;

    @Autowired
    private SuperNetworkViewUpgrader superNetworkViewUpgrader;

    @Override
    public void afterTaskSucceed(String taskId) throws ServiceException {
        try {
            // The flag is set in the finally block even when no upgrade was needed or an upgrade
            // step threw. A failed migration is therefore not retried on the next successful task.
            if (isNeedUpgrade()) {
                LOGGER.warn("Begin upgrade from old db.");
                // 分页查询
                new PageHelper(UPGRADE_PAGE_SIZE).forEachPage((pageNum, pageSize) -> {
                    QueryConditionDo condition = new QueryConditionDo();
                    condition.setPageSize(pageSize);
                    condition.setStartIndex(pageNum * pageSize);
                    List<NodeInstanceDo> nodeInstanceDos = topoNodeInstanceDao.getNodes(condition);
                    if (CollectionUtils.isNotEmpty(nodeInstanceDos)) {
                        LOGGER.warn("Begin ViewData upgrade from old db.");
                        // ViewData upgrade
                        upgradeViewData(nodeInstanceDos);
                    }
                    return nodeInstanceDos;
                });

                // SuperNetworkView upgrade
                LOGGER.warn("Begin SuperNetworkView upgrade from old db.");
                // Runs after paging completes and regardless of deployment type, unlike the
                // per-page view upgrade.
                superNetworkViewUpgrader.upgrade();
            }
        } finally {
            // 旧表升级过标记
            setOldTableUpgrade();
            LOGGER.warn("Finish upgrade from old db.");
        }
    }

    private void upgradeViewData(List<NodeInstanceDo> nodeInstanceDos) throws ServiceException {
        // Outside super and integrated deployments, the domain and NCD view upgrades are skipped
        // for every page, while paging still reads all old nodes.
        if (isSupportSuperView()) {
            domainViewUpgrader.upgrade(nodeInstanceDos);
            ncdViewUpgrader.upgrade(nodeInstanceDos);
        }
    }

    private boolean isSupportSuperView() {
        // 一体化部署、超级域部署支持超级视图
        return DeployStaus.getDelpoyStatus() == DeployStaus.SUPER_DEPLOY
            || DeployStaus.getDelpoyStatus() == DeployStaus.INTEGRATED_DEPLOY;
    }

    private boolean isNeedUpgrade() {
        // The flag check runs first, so once the flag is stored the old table is no longer
        // queried.
        return isOldTableNotHasUpgrade() && isOldDBHasData();
    }

    private boolean isOldDBHasData() {
        QueryConditionDo condition = new QueryConditionDo();
        condition.setPageSize(1);
        condition.setStartIndex(0);
        List<NodeInstanceDo> nodeInstanceDos = null;
        try {
            // Reads at most one row. A DBOperException, logged as the old database being absent,
            // leaves the list null, which counts as no data.
            nodeInstanceDos = topoNodeInstanceDao.getNodes(condition);
        } catch (DBOperException e) {
            LOGGER.error("Old db is not exist.");
        }
        return CollectionUtils.isNotEmpty(nodeInstanceDos);
    }

    private boolean isOldTableNotHasUpgrade() {
        Map<String, String> result = null;
        try {
            // A ServiceException leaves the result null, which is treated as not yet upgraded. Any
            // non-empty attribute map counts as upgraded.
            result = userDefinedAttrDao.getUserDefinedAttr(UPGRADE_FLAG);
        } catch (ServiceException e) {
            LOGGER.error("", e);
        }
        return MapUtils.isEmpty(result);
    }

    private void setOldTableUpgrade() throws ServiceException {
        // Writes the flag map under the flag key. A failure here propagates out of the finally
        // block of afterTaskSucceed.
        Map<String, String> userDefinedData = new HashMap<>();
        userDefinedData.put(UPGRADE_FLAG, UPGRADE_FLAG);
        userDefinedAttrDao.saveUserDefinedAttr(UPGRADE_FLAG, userDefinedData);
    }
}
