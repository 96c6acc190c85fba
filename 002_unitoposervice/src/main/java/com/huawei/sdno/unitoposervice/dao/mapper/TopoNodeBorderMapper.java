package com.huawei.sdno.unitoposervice.dao.mapper;

import com.huawei.sdno.unitoposervice.dao.model.NodeBorderDo;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 节点边框的数据库操作
 */
public interface TopoNodeBorderMapper extends ResourceMapper {
    /**
     * 根据节点实例id获取边框信息
     *
     * @param instanceList 节点实例id列表
     * @return 边框列表
     */
    List<NodeBorderDo> getBorderByInstanceIds(
            @Param("ids") List<String> instanceList);
}
