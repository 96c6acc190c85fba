package com.huawei.sdno.unitoposervice.sync.full.inf;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.sdno.unitoposervice.sync.model.ResourceExportStrategy;

import java.util.List;
import java.util.Map;

/**
 * 资源全量导出接口
 * 
 *
 */
public interface IResourceExport {

    /**
     * 发送前数据操作
     * 
     * @param taskId taskId.
     */
    void postExported(String taskId);

    /**
     * export资源策略
     * 
     * @return resourceExportStrategy
     */
    ResourceExportStrategy getResourceExportStrategy();

    /**
     * 处理查询到数据库收集的采集器数据
     * 
     * @param result 数据
     */
    void handleExportResult(List<Map<String, Object>> result) throws ServiceException;

}
