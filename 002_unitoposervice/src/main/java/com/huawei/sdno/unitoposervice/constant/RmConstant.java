/*
 * Names the resource classes, attribute keys and relation types used when reading network
 * elements, links, ports and domains, plus the query path for those reads. Some keys carry a class
 * prefix ("IP.", "TE.", "Plan.", "Eth.") and others are bare, so one idea such as latency or
 * available bandwidth has a separate key for each link class. A few names share a value:
 * CONTROLLERID and CONTROLLER_ID are both "controllerId", and AVAILABLE_BANDWIDTH equals
 * TELINK_AVAILABLE_BANDWIDTH. RSS_RESOURCE_URL ends in the RESOURCE_TYPE token, which takes a
 * class name.
 */
package com.huawei.sdno.unitoposervice.constant;

public final class RmConstant {
    private RmConstant() {}

    public static final String SERVICE_NAME = "RMService";
    /**
     * Prefixed key; the prefix is part of the attribute name, not a separate path step.
     */
    public static final String NE_ASNUMBER = "IP.asNumber";
    public static final String ROLES = "roles";
    /**
     * Prefixed form of ROLES, which is the bare "roles".
     */
    public static final String NE_ROLES = "Plan.roles";
    public static final String SLICE_ID_LIST = "sliceIdList";
    public static final String NE_IPADDRESS = "ipAddress";
    /**
     * Latency keys differ by link class: IGP links use "TE_latency", TE links "latency", and fixed
     * network links "Plan.upLatency".
     */
    public static final String IGPLINK_LATENCY = "TE_latency";
    public static final String TELINK_LATENCY = "latency";
    public static final String FIXEDNETWORKLINK_LATENCY = "Plan.upLatency";
    public static final String REF_AEND_NE = "refAEndNE";
    public static final String REF_ZEND_NE = "refZEndNE";
    public static final String REF_AEND_LTP = "refAEndLTP";
    public static final String REF_ZEND_LTP = "refZEndLTP";
    public static final String PRODUCT_NAME = "productName";
    public static final String FDIDS = "fdIDs";
    public static final String DIRECTION = "direction";
    public static final String BANDWIDTH = "bandwidth";
    /**
     * A string, like DELETED ("0") further down; the two are distinct values and are compared as
     * text.
     */
    public static final String DELETED_DEFAULT_VALUE = "-1";
    // 空闲带宽
    public static final String AVAILABLE_BANDWIDTH = "availableBandwidth";
    /**
     * Available-bandwidth keys also differ by class: fixed links use the IP-prefixed key, IGP
     * links the TE-prefixed total, and TE links the bare key.
     */
    public static final String LINK_AVAILABLE_BANDWIDTH = "IP.remainingUpBandwidth";
    public static final String IGPLINK_AVAILABLE_BANDWIDTH = "TE.totalAvailableBandwidth";
    public static final String TELINK_AVAILABLE_BANDWIDTH = "availableBandwidth";
    public static final String TYPE_ID = "typeId";
    // VEGroup
    public static final String VEGROUP = "VEGroup";
    // refParentNE
    public static final String REF_PARENT_NE = "refParentNE";
    // refL2VE
    public static final String REF_L2_VE = "refL2VE";
    // refL3VE
    public static final String REF_L3_VE = "refL3VE";

    public static final String IGP_LINK = "IGPLink";
    /**
     * A class-qualified state path, the same form StateConstant uses for IGP_LINK_STATE.
     */
    public static final String IGP_LINK_OPERATESTATE = "IGPLink.operateState";
    // igpLink_aEndNeId
    public static final String AEND_NE_ID = "aEndNeId";
    // igpLink_zEndNeId
    public static final String ZEND_NE_ID = "zEndNeId";
    // igpLink_aEndLtpId
    public static final String AEND_LTP_ID = "aEndLtpId";
    // igpLink_zEndLtpId
    public static final String ZEND_LTP_ID = "zEndLtpId";
    /**
     * ENABLE_ASON is the qualified key and ASON the bare key for the same flag.
     */
    public static final String ENABLE_ASON = "ASON.enableAson";
    public static final String ASON = "enableAson";
    public static final String TAGS = "tags";

    // fixedNetworkElement
    public static final String DIVISIONPLAN = "divisionPlan";

    public static final String BPHYVIEW = "bPhyView";
    public static final String NAME = "name";

    public static final String LONGITUDE = "longitude";
    public static final String LATITUDE = "latitude";

    public static final String LTP_TYPE_NAME = "ltpTypeName";
    public static final String PORT_TYPE = "portType";
    public static final String REMARK = "remark";

    // RM返回结果key
    public static final String OWNERID = "ownerId";
    /**
     * Same value as CONTROLLER_ID further down, so either constant produces the key
     * "controllerId".
     */
    public static final String CONTROLLERID = "controllerId";
    public static final String NE_VERSION = "version";
    public static final String ADMINSTATE = "adminState";
    public static final String LAYRATE = "layerRate";
    public static final String LINK_LENGTH = "length";
    public static final String DELETETIME = "deleteTime";
    /**
     * "0" here differs from DELETED_DEFAULT_VALUE's "-1".
     */
    public static final String DELETED = "0";
    public static final String CREATE_TIME = "createTime";
    public static final String LINK_SRLGS = "srlgs";

    // 网络域
    public static final String NETWORKCONTROLLDOMAIN = "NetworkControllDomain";
    // 分域
    public static final String FORWARDINGDOMAIN = "ForwardingDomain";
    // 管理Ne
    public static final String MEIDS = "managementElementIDs";

    // 设备RM返回关键字
    public static final String FIXEDNETWORKELEMENT = "FixedNetworkElement";
    public static final String FIXEDNETWORKELEMENT_OPERATESTATE = "FixedNetworkLink.operateState";

    // 虚拟链路
    public static final String FIXEDNETWORKLINK = "FixedNetworkLink";
    /**
     * Class-qualified operate-state path for fixed network links.
     */
    public static final String FIXEDNETWORKLINK_OPERATESTATE = "FixedNetworkLink.operateState";

    // 虚拟端口
    public static final String FIXEDNETWORKLTP = "FixedNetworkLTP";

    // 二层网络平面
    public static final String NETWORKPLANE = "NetWorkPlane";
    // TE链路
    public static final String TELINK = "TELink";
    // TE链路操作状态
    public static final String TELINK_OPERATESTATE = "TELink.operateState";

    // 普通分域
    public static final String SUBNET = "Subnet";

    // RSS资源名称变量，用于拼接查询路径
    public static final String RESOURCE_TYPE = "{className}";

    /**
     * Relation type names used in place of attribute keys.
     */
    public static final String REALTION_NE_IN_SUBNET = "NeLocatedInSubnet";
    public static final String REALTION_SUBNET_IN_SUBNET = "SubnetLocatedInSubnet";
    public static final String SUBNETIDS = "subnetIDs";
    public static final String REALTION_FDNESTESFDS = "FDNestesFDS";
    /**
     * Unlike the camelCase keys in the rest of this class, these two keys use underscores and
     * mixed case.
     */
    public static final String SOURCE_INSTANCE_ID = "source_Instance_Id";
    public static final String TARGET_INSTANCE_ID = "target_Instance_Id";
    // 资源搜索的通用条件
    public static final String RESOURCE_CONTENT_SELECTOR = "content-selector";
    /**
     * Used with RESOURCE_CONTENT_SELECTOR as the keys of a search request.
     */
    public static final String RESOURCE_CONDITION = "condition";
    public static final String RELATION_FDHASNES = "FDHasNEs";
    public static final String RELATION_NCDHASNES = "NCDHasNEs";
    /**
     * Distinct from RESID ("resId") and ID-like keys such as OWNERID.
     */
    public static final String NATIVE_ID = "nativeId";
    public static final String SYNCTASKID = "syncTaskId";

    public static final String RESID = "resId";

    /**
     * Eth-prefixed counterpart of SLICE_ID_LIST.
     */
    public static final String ETH_SLICE_ID_LIST = "Eth.sliceIdList";

    // 控制器Id
    public static final String CONTROLLER_ID = "controllerId";

    // 链路类型名称
    public static final String LINK_TYPE_NAME = "linkTypeName";
    // 链路类型
    public static final String LINK_TYPE = "linkType";
    // 操作状态
    public static final String OPERATE_STATE = "operateState";
    // 通信状态
    public static final String COMMU_STATE = "commuState";
    // TE链路的ODU,OTS,OPS,OMS字段
    public static final String TELINK_ODU = "ODU";
    /**
     * Together with TELINK_ODU, these four are bare uppercase field names on a TE link.
     */
    public static final String TELINK_OTS = "OTS";
    public static final String TELINK_OPS = "OPS";
    public static final String TELINK_OMS = "OMS";
    // 是否是子端口
    public static final String SUB_LTP = "isSubLtp";
    // 分域类型
    public static final String FD_TYPE = "fdType";
    // 服务能力
    public static final String SERVICE_CAPABILITY = "serviceCapability";
    // RSS资源查询URL
    public static final String RSS_RESOURCE_URL = "/rest/resource/v3/instances/objects/{className}";
}
