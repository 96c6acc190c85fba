/*
 * Holds the service's error code strings as constants. Each is built once, at class
 * initialisation, by ExceptionUtil.getErrorCode from a resource type and an error suffix. Every
 * code has the form "unitoposervice.<type>.<suffix>", so codes with the same suffix stay distinct
 * when their types differ. The types used are site, topo, metric, adapter_url, resource, invoke,
 * redis, sync, db, serviceregister, scope and coordinate.
 */
package com.huawei.sdno.unitoposervice.errorcode;

public final class ExceptionErrorCode {
    /**
     * Resolves to "unitoposervice.site.create_single_ne_site_bad_format". The site constants below
     * follow the same pattern, each with its own suffix.
     */
    public static final String CREATE_SINGLE_NE_SITE_BAD_FORMAT = ExceptionUtil.getErrorCode(
            ExceptionUtil.SITE_TYPE, "create_single_ne_site_bad_format");

    public static final String CREATE_SITE_USING_ADDED_NE = ExceptionUtil.getErrorCode(
            ExceptionUtil.SITE_TYPE, "create_site_using_added_ne");

    public static final String CREATE_SITE_USING_SAME_NAME = ExceptionUtil.getErrorCode(
            ExceptionUtil.SITE_TYPE, "create_site_using_same_name");

    public static final String MODIFY_SITE_USING_SAME_NAME = ExceptionUtil.getErrorCode(
            ExceptionUtil.SITE_TYPE, "modify_site_using_same_name");

    public static final String EXCEED_MAXIMUM_SITE_NUMBER = ExceptionUtil.getErrorCode(
            ExceptionUtil.SITE_TYPE, "exceed_maximum_site_number");

    public static final String EXCEED_MAXIMUM_SITE_NE_NUMBER = ExceptionUtil.getErrorCode(
            ExceptionUtil.SITE_TYPE, "exceed_maximum_site_ne_number");

    /**
     * The suffix reads "exceed_site_ne_not_unique", and that spelling is what appears in the
     * resulting code, whatever the constant's name says.
     */
    public static final String EXCEED_SITE_NE_NOT_UNIUQE = ExceptionUtil.getErrorCode(
            ExceptionUtil.SITE_TYPE, "exceed_site_ne_not_unique");

    public static final String EXCEED_SITE_NE_REPEATED_ADD = ExceptionUtil.getErrorCode(
            ExceptionUtil.SITE_TYPE, "exceed_site_ne_repeated_add");

    /**
     * Uses the coordinate type, giving "unitoposervice.coordinate.translate_rule_invalid", unlike
     * the site constants around it.
     */
    public static final String INVALID_TRANSLATE_RULE = ExceptionUtil.getErrorCode(
            ExceptionUtil.COORDINATE, "translate_rule_invalid");

    /**
     * The suffix "add_using_added_ne" yields "unitoposervice.site.add_using_added_ne", which is
     * distinct from the create_site_using_added_ne code above.
     */
    public static final String SITE_ADD_NE_USING_ADDED_NE = ExceptionUtil.getErrorCode(
            ExceptionUtil.SITE_TYPE, "add_using_added_ne");

    /**
     * Topology codes take the "unitoposervice.topo." prefix, for example
     * "unitoposervice.topo.add_using_non_exist_site".
     */
    public static final String TOPO_ADD_SITE_USING_NON_EXIST_SITE = ExceptionUtil.getErrorCode(
            ExceptionUtil.TOPO_TYPE, "add_using_non_exist_site");

    /**
     * Uses the site type even though it sits among topo codes, giving
     * "unitoposervice.site.add_ne_with_duplicate_type".
     */
    public static final String SITE_ADD_NE_WITH_DUPLICATE_TYPE = ExceptionUtil.getErrorCode(
            ExceptionUtil.SITE_TYPE, "add_ne_with_duplicate_type");

    public static final String SITE_ALREADY_ADDED_TO_TOPOLOGY = ExceptionUtil.getErrorCode(
            ExceptionUtil.TOPO_TYPE, "site_already_added_to_topology");

    public static final String SOME_SITES_ALREADY_ADDED_TO_TOPOLOGY = ExceptionUtil.getErrorCode(
            ExceptionUtil.TOPO_TYPE, "some_sites_already_added_to_topology");

    public static final String TOPO_ADD_SITES_USING_SOME_NON_EXIST_SITE = ExceptionUtil.getErrorCode(
            ExceptionUtil.TOPO_TYPE, "add_sites_using_some_non_exist_site");

    public static final String TOPO_ADD_SINGLE_NE_SITES_USING_SOME_NON_EXIST_SITE = ExceptionUtil.getErrorCode(
            ExceptionUtil.TOPO_TYPE, "add_single_ne_sites_using_some_non_exist_site");

    public static final String ADD_SITES_TO_NON_EXIST_TARGET = ExceptionUtil.getErrorCode(
            ExceptionUtil.TOPO_TYPE, "add_sites_to_non_exist_target");

    public static final String ADD_SINGLE_NE_SITES_TO_NON_EXIST_TARGET = ExceptionUtil.getErrorCode(
            ExceptionUtil.TOPO_TYPE, "add_single_ne_sites_to_non_exist_target");

    public static final String TOPO_GET_DISTRIBUTED_LOCK_FAILED = ExceptionUtil.getErrorCode(
            ExceptionUtil.TOPO_TYPE, "get_distributed_lock_failed");

    /**
     * Metric codes start here: this one is "unitoposervice.metric.unsupport". The adapter URL
     * "unsupport" code below shares the suffix but differs by type.
     */
    public static final String UNSUPPORT_METRIC_ERROR = ExceptionUtil.getErrorCode(
            ExceptionUtil.METRIC_TYPE, "unsupport");

    public static final String METRIC_PARAM_INVALID_ERROR = ExceptionUtil.getErrorCode(
            ExceptionUtil.METRIC_TYPE, "param_invalid");

    public static final String METRIC_GET_DATA_FAIL = ExceptionUtil.getErrorCode(
            ExceptionUtil.METRIC_TYPE, "get_data_fail");

    public static final String METRIC_PATH_CALCULATE_RESULT_EMPTY = ExceptionUtil.getErrorCode(
            ExceptionUtil.METRIC_TYPE, "calculate_empty_result");

    /**
     * Adapter URL codes carry the underscored type, for example
     * "unitoposervice.adapter_url.query_fail".
     */
    public static final String QUERY_ADAPTER_URL_FAILED = ExceptionUtil.getErrorCode(
            ExceptionUtil.ADAPTERURL_TYPE, "query_fail");

    public static final String QUERY_ADAPTER_URL_NOT_SUPPORT = ExceptionUtil.getErrorCode(
            ExceptionUtil.ADAPTERURL_TYPE, "unsupport");

    /**
     * The resource, invoke and redis types each contribute one code, such as
     * "unitoposervice.redis.not_ready" for REDIS_NOT_READY.
     */
    public static final String RESOURCE_GET_FAILED = ExceptionUtil.getErrorCode(
            ExceptionUtil.RESOURCE_TYPE, "get_failed");

    public static final String URL_PARAM_ILLEGAL = ExceptionUtil.getErrorCode(
            ExceptionUtil.INVOKE_TYPE, "url_param_illegal");

    public static final String REDIS_NOT_READY = ExceptionUtil.getErrorCode(
            ExceptionUtil.REDIS_TYPE, "not_ready");

    /**
     * The sync suffixes are "loading_cahce" and "synch_cahce", spelled exactly that way in the
     * codes, for example "unitoposervice.sync.loading_cahce".
     */
    public static final String SYNC_REJECT_LOADING = ExceptionUtil.getErrorCode(
            ExceptionUtil.SYNC_TYPE, "loading_cahce");

    public static final String SYNC_REJECT_DUPLICATE = ExceptionUtil.getErrorCode(
            ExceptionUtil.SYNC_TYPE, "synch_cahce");

    /**
     * The file, export, import and NE codes return to the site type, for example
     * "unitoposervice.site.file_size_exceed".
     */
    public static final String FILE_BAD_FORMAT = ExceptionUtil.getErrorCode(
            ExceptionUtil.SITE_TYPE, "file_bad_format");

    public static final String FILE_SIZE_EXCEED = ExceptionUtil.getErrorCode(
            ExceptionUtil.SITE_TYPE, "file_size_exceed");

    public static final String EXPORT_SITE_IN_PROGRESS = ExceptionUtil.getErrorCode(
            ExceptionUtil.SITE_TYPE, "export_site_in_progress");

    public static final String IMPORT_SITE_IN_PROGRESS = ExceptionUtil.getErrorCode(
            ExceptionUtil.SITE_TYPE, "import_site_in_progress");

    public static final String NE_AND_CONTROLLER_ERROR = ExceptionUtil.getErrorCode(
            ExceptionUtil.SITE_TYPE, "ne_and_controller_error");

    public static final String DUPLICATE_TYPE_IP_OR_T_CONTROLLER_ERROR = ExceptionUtil.getErrorCode(
            ExceptionUtil.SITE_TYPE, "duplicate_type_ip_or_t_controller_error");

    public static final String NE_NOT_EXIST = ExceptionUtil.getErrorCode(
            ExceptionUtil.SITE_TYPE, "ne_not_exist");

    public static final String FILE_WRITE_FAILED = ExceptionUtil.getErrorCode(
            ExceptionUtil.SITE_TYPE, "file_write_failed");

    /**
     * Database codes use the short type "db", giving "unitoposervice.db.error" and
     * "unitoposervice.db.conn_error".
     */
    public static final String DB_OPER_FAIL = ExceptionUtil.getErrorCode(
            ExceptionUtil.DATABASE_TYPE, "error");

    public static final String DB_CONN_FAIL = ExceptionUtil.getErrorCode(
            ExceptionUtil.DATABASE_TYPE, "conn_error");

    /**
     * Gives "unitoposervice.serviceregister.request_url_unregistered"; the type has no separator
     * inside it.
     */
    public static final String REQUEST_URL_UNREGISTERED = ExceptionUtil.getErrorCode(
            ExceptionUtil.SERVICE_REGISTER_TYPE, "request_url_unregistered");

    public static final String CALCULATE_SCOPE_FAILED = ExceptionUtil.getErrorCode(
            ExceptionUtil.SCOPE_TYPE, "calculate_failed");

    /**
     * The second coordinate code, "unitoposervice.coordinate.translate_coordinate_in_progress".
     */
    public static final String TRANSLATE_COORDINATE_IN_PROGRESS = ExceptionUtil.getErrorCode(
            ExceptionUtil.COORDINATE, "translate_coordinate_in_progress");


    /**
     * The private constructor stops this constant holder from being instantiated.
     */
    private ExceptionErrorCode() {
    }
}
