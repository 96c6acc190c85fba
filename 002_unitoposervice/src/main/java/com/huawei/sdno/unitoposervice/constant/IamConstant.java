/*
 * REST paths and JSON keys for looking up a user's roles, the resource groups of those roles, and
 * device-set access rights. The URL templates contain the {userid} and {role-ids} tokens, which
 * match USER_ID_STR and ROLE_IDS_STR character for character, so either constant can locate its
 * token for replacement.
 */
package com.huawei.sdno.unitoposervice.constant;

public final class IamConstant {
    private IamConstant() {}

    public static final String AUTH_USER_ROLES_QUERY_URL = "/rest/plat/uam/v1/users/{userid}/roles";

    public static final String AUTH_RES_GROUPID_QUERY_URL = "/rest/plat/priv/v1/role-resource-groups/{role-ids}";

    /**
     * The query string is built into the template, so the {role-ids} token sits in the path before
     * "?deviceSetAccess=true".
     */
    public static final String AUTH_DEVICE_SET_RIGHT_QUERY_URL =
            "/rest/plat/priv/v1/operations/auth/{role-ids}?deviceSetAccess=true";
    public static final String OM_TOKEN = "x-user-token";

    // 管理员角色的权限组ID，权限组ID=2，说明有全部权限
    public static final String AUTH_HAS_ALL_DEVICE_SET_RIGHT_GROUP_ID = "2";

    // 私有角色
    public static final String PRIVATE_ROLE_TYPE = "2";
    /**
     * Right identifiers for device access and sharing, each a dotted string.
     */
    public static final String AUTH_DEVICE_SET_RIGHT_ACCESS = "base.resource.device.access";
    public static final String AUTH_DEVICE_SET_RIGHT_SHARE = "base.resource.device.share";
    public static final String AUTH_GROUP_DEVICE_SET_RIGHT_RESID = "resId";
    public static final String AUTH_GROUP_DEVICE_SET_RIGHT_ACCESSID = "accessId";
    public static final String ROLE_TYPE_KEY = "type";
    /**
     * A string, not a boolean, so it is compared as text.
     */
    public static final String AUTH_HAS_DEVICE_SET_RIGHT = "true";
    public static final String USER_ID = "user-id";
    public static final String USER_ID_STR = "{userid}";
    public static final String ROLE_IDS_STR = "{role-ids}";
    public static final String ID = "id";
    public static final String ROLES_SEP = "&";

    // 角色-权限组
    public static final String GROUP_ID = "groupId";
}
