package com.huawei.sdno.unitoposervice.dao.v2.model.dataplane;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * Base for persisted resources that are keyed by resId.
 */
public class BaseResPO {
    protected String resId;

    /**
     * 将实体类列表转为idToObjMap
     *
     * @param baseResPOList 待转换的列表
     * @param <T> 实体类类型
     * @return id到实体类的Map
     */
    public static <T extends BaseResPO> Map<String, T> buildIDToObjMap(List<T> baseResPOList) {
        return baseResPOList.stream().collect(Collectors.toMap(BaseResPO::getResId, po -> po));
    }

    /**
     * 构建实体类id列表
     *
     * @param baseResPOList 待构建实体类列表数据
     * @param <T> 实体类类型
     * @return 实体类id列表
     */
    public static <T extends BaseResPO> List<String> buildIDList(List<T> baseResPOList) {
        return baseResPOList.stream().map(BaseResPO::getResId).collect(Collectors.toList());
    }

    /**
     * 构建实体类id集合
     *
     * @param baseResPOList 实体类列表数据
     * @param <T> 实体类类型
     * @return 实体类id集合
     */
    public static <T extends BaseResPO> Set<String> buildIDSet(List<T> baseResPOList) {
        return baseResPOList.stream().map(BaseResPO::getResId).collect(Collectors.toSet());
    }

    public String getResId() {
        return resId;
    }

    public void setResId(String resId) {
        this.resId = resId;
    }
}
