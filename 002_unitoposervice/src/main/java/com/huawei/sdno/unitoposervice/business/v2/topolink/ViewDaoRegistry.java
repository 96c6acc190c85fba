/*
 * Holds a mutable map from view type string to view DAO; a lookup returns null for any type never
 * put in the map.
 */
package com.huawei.sdno.unitoposervice.business.v2.topolink;

import com.huawei.sdno.unitoposervice.dao.v2.daos.view.UniTopoViewAbstractrDao;

import java.util.HashMap;
import java.util.Map;

import lombok.Data;

@Data
public class ViewDaoRegistry {
    private Map<String, UniTopoViewAbstractrDao> viewTypeDaoTypeMap = new HashMap<>();

    public UniTopoViewAbstractrDao getViewDaoByViewType(String viewType) {
        return viewTypeDaoTypeMap.get(viewType);
    }
}
