/*
 * Collects the resource ids of any list of stored records into a set.
 */
package com.huawei.sdno.unitoposervice.business.v2.converter;

import com.huawei.sdno.unitoposervice.dao.v2.model.BasePO;

import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * model的工具类，抽取出一个公用的方法返回批量的model信息
 */
public final class ModelUtils {
    private ModelUtils() {
    }

    /**
     * 获取POList的resId列表。
     * @param models po列表
     * @return 返回resId的集合
     */
    public static Set<String> getResIds(List<? extends BasePO> models) {
        // A Set removes duplicate ids and makes no promise about order; callers needing order must
        // not rely on it.
        return models.stream().map(BasePO::getResId).collect(Collectors.toSet());
    }
}
