/*
 * Abstract base for view synchronizers that listen for export-task events and expose, through
 * getUniTopoViewAbstractrDao, the view DAO they operate on.
 */
package com.huawei.sdno.unitoposervice.sync.full.v2.synchronizer.viewplane.base;

import com.huawei.sdno.unitoposervice.dao.v2.daos.view.UniTopoViewAbstractrDao;
import com.huawei.sdno.unitoposervice.sync.full.listener.impl.DefaultResourceExportTaskListener;

/**
 * 通用 View 同步
 *
 */
public abstract class ViewBaseSynchronizer extends DefaultResourceExportTaskListener {

    protected abstract UniTopoViewAbstractrDao getUniTopoViewAbstractrDao();
}
