/*
 * Finds a user's resource group ids through two calls to the permission service: the user's role
 * ids first, then the group ids of all those roles together. Both calls go through query, which
 * fails on any non-2xx status and keeps the distinct non-null values of one key from the returned
 * rows.
 */
package com.huawei.sdno.unitoposervice.util;

import com.fasterxml.jackson.core.type.TypeReference;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.util.restclient.RestfulResponse;
import com.huawei.netmatrix.unicbb.restclient.resthelper.RestfulProxy;
import com.huawei.netmatrix.unicbb.util.json.JsonUtil;
import com.huawei.sdno.unitoposervice.constant.IamConstant;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;

/**
 * 用户的资源组：先查用户的角色，再查角色的资源组；资源组"2"表示全部设备
 */
public final class UserGroup {
    private static final TypeReference<List<Map<String, Object>>> ROWS = new TypeReference<List<Map<String, Object>>>() {
    };

    private UserGroup() {
    }

    /**
     * 查询用户所属的资源组标识
     *
     * @param userId 用户标识
     * @return 资源组标识，用户为空时为空列表
     * @throws ServiceException 调用权限服务失败
     */
    public static List<String> getUserGroupIds(String userId) throws ServiceException {
        if (StringUtils.isEmpty(userId)) {
            return Collections.emptyList();
        }
        List<String> roleIds = query(IamConstant.AUTH_USER_ROLES_QUERY_URL.replace(IamConstant.USER_ID_STR, userId),
                IamConstant.ID);
        // No roles means no groups, so the second call is skipped.
        if (roleIds.isEmpty()) {
            return Collections.emptyList();
        }
        // All role ids go into one URL, joined by ROLES_SEP.
        return query(IamConstant.AUTH_RES_GROUPID_QUERY_URL.replace(IamConstant.ROLE_IDS_STR,
                String.join(IamConstant.ROLES_SEP, roleIds)), IamConstant.GROUP_ID);
    }

    private static List<String> query(String url, String key) throws ServiceException {
        RestfulResponse response = RestfulProxy.get(url);
        // Integer division keeps only the status class: 204 gives 2 and passes, while 404 gives 4
        // and throws.
        if (response.getStatus() / 100 != 2) {
            throw new ServiceException("Query " + url + " failed, status " + response.getStatus());
        }
        List<Map<String, Object>> rows = JsonUtil.fromJson(response.getResponseContent(), ROWS);
        if (rows == null) {
            return Collections.emptyList();
        }
        // String.valueOf turns numeric ids into text; distinct drops repeats and keeps first-seen
        // order.
        return rows.stream().map(row -> row.get(key)).filter(Objects::nonNull).map(String::valueOf).distinct()
                .collect(Collectors.toList());
    }
}
