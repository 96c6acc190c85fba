/*
 * Shared settings for the topology service: store names, JSON keys for ids and positions, page and
 * batch sizes, integer yes/no flags, and one deployment switch read from the environment.
 * PREPARE_TOPO reads the same variable as DeployStaus's IP flag, once at class load. It can be
 * true while DeployStaus reports INTEGRATED_DEPLOY, because that method checks the integrated flag
 * first.
 */
package com.huawei.sdno.unitoposervice.constant;

import com.huawei.bsp.deploy.util.SystemUtil;

public final class TopoConstants {
    private TopoConstants() {}

    public static final String PATH_SEPARATOR = "/";

    /**
     * Differs from REDIS_NAME ("unitopordb") by a single letter, so keep the two apart.
     */
    public static final String DB_NAME = "unitopodb";

    public static final double MIN_DISTANCE = 1e-6;

    public static final String RESID = "resId";

    public static final String TYPE_ID = "typeId";

    public static final int DEFAULT_LAYER = -1;

    public static final String LONGITUDE = "longitude";

    public static final String LATITUDE = "latitude";

    public static final String X_AXIS = "xAxis";

    public static final String Y_AXIS = "yAxis";
    // 缺省查询返回限制
    public static final int DEFAULELIMIT = 1000;
    // 查询关键字处理
    public static final String START_MODE = "start";
    // 每次查询子网数量
    public static final int PER_PAGE_SIZE = 1000;
    // 查询数量限制
    public static final int QUERY_SIZE_LIMIT = 100;
    // NCD
    public static final String NCD = "NCD";
    // 分域
    public static final String FD = "FD";
    // NE
    public static final String NE = "NE";

    public static final String SUBNET = "Subnet";

    public static final String UNITOPO_SERVICE_DOMAIN = "unitoposervice";

    public static final String REDIS_NAME = "unitopordb";

    /**
     * A string, and separate from ROOT_ID ("0").
     */
    public static final String ROOT_SUBNET_RESID = "3";
    public static final String EXIT_ID_CONNECTION_SIGN = "_";// ID连接符

    /**
     * For example, at 300 per update operation, 750 records take three operations of 300, 300 and
     * 150.
     */
    public static final int NUM_PER_DB_UPDATE_OPERATION = 300;
    /**
     * The yes/no flags are ints, 1 or 0, rather than booleans.
     */
    public static final int DIRECT_YES = 1;
    public static final int DIRECT_NO = 0;

    public static final String ROOT_ID = "0";
    public static final boolean PREPARE_TOPO = Boolean.TRUE.toString().equals(SystemUtil.getenv("enablePrepareTopo"));

    // 公网NE标记
    public static final int INTERNETNE_YES = 1;
    public static final int INTERNETNE_NO = 0;
    // 子网连接标记
    public static final int CONNETSUBNET_YES = 1;
    public static final int CONNETSUBNET_NO = 0;

    // 关系获取分页大小
    public static final int RELATION_PAGE_SIZE = 20000;
    public static final String DEVICE_NETWORK_PLANEID = "deviceNetworkPlaneId";

    public static final String OWNERID = "ownerId";

    /**
     * 二层平面合并策略关键字配置
     */
    public static final String DOMAIN_ADD_POLICY_CFG_KEY = "domainAddingPolicy";

    /**
     * Url中路径分隔符
     */
    public static final String NET_PATH_SEPARATOR = "/";

    /**
     * Keys for the link-state and element-state payloads.
     */
    public static final String LINK_STATE_MESSAGE_KEY = "linkStateMessage";
    public static final String NE_STATE_MESSAGE_KEY = "neStateMessage";

    /**
     * 拓扑同步冲突提示信息
     */
    public static final String TOPO_SYNC_CONFLICT = "TOPO_SYNC_CONFLICT";

}
