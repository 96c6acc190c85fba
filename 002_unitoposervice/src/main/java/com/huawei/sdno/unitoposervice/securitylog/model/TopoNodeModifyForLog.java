/*
 * Log record for a node rename, holding the current name, the new name and the resource id. The
 * new name comes from the request. The current name is resolved by resource id through
 * UniTopoInvDaoProxy, taken from the Spring context.
 */
package com.huawei.sdno.unitoposervice.securitylog.model;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.netmatrix.unicbb.util.spring.SpringContextHelper;
import com.huawei.sdno.unitoposervice.dao.v2.daos.dataplane.UniTopoInvDaoProxy;
import com.huawei.sdno.unitoposervice.model.BaseInfo;

import java.util.Map;
import java.util.Objects;
import java.util.Optional;

import org.apache.commons.collections4.SetUtils;

public class TopoNodeModifyForLog {
    private String name;

    private String newName;

    private String resId;

    public TopoNodeModifyForLog() {
    }

    /**
     * A null info leaves all three fields null. Otherwise the lookup runs during construction, and
     * any ServiceException it throws escapes the constructor.
     */
    public TopoNodeModifyForLog(BaseInfo info) throws ServiceException {
        if (Objects.nonNull(info)) {
            this.newName = info.getName();

            UniTopoInvDaoProxy invDaoProxy = SpringContextHelper.getBean(UniTopoInvDaoProxy.class);
            Map<String, String> result = invDaoProxy.queryLeafNameByID(SetUtils.hashSet(new String[]{info.getResId()}));

            // Falls back to the resource id when the result is null or lacks an entry; for
            // example, resId "r1" with result {} gives name "r1".
            this.name = Optional.ofNullable(result).map(temp -> temp.get(info.getResId())).orElse(info.getResId());
            this.resId = info.getResId();
        }
    }

    public String getName() {
        return this.name;
    }

    public String getNewName() {
        return this.newName;
    }

    public String getResId() {
        return this.resId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNewName(String newName) {
        this.newName = newName;
    }

    public void setResId(String resId) {
        this.resId = resId;
    }

    public String toString() {
        return "TopoNodeModifyForLog(name=" + getName() + ", newName=" + getNewName() + ", resId=" + getResId() + ")";
    }
}
