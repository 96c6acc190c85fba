/*
 * Fetches metric rows from a local table through MetricDataDao, using the table name and the
 * comma-separated column list from LocalDSConf. The table name, every column and every requested
 * resource id are first checked against a character whitelist. Only then is the DAO bean looked up
 * from the Spring context and queried. Row conversion is left to AbstractDSHandler.
 */
package com.huawei.sdno.unitoposervice.business.metric.datasource;

import com.google.common.collect.Lists;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.sdno.unitoposervice.business.metric.converter.inf.ValueConverter;
import com.huawei.sdno.unitoposervice.dao.daos.MetricDataDao;
import com.huawei.sdno.unitoposervice.errorcode.ExceptionErrorCode;
import com.huawei.sdno.unitoposervice.exception.BadReqException;
import com.huawei.sdno.unitoposervice.exception.InnerServiceException;
import com.huawei.sdno.unitoposervice.model.LocalDSConf;
import com.huawei.sdno.unitoposervice.util.SpringContextUtil;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 本地数据源获取指标数据
 */
public class LocalDSHandler extends AbstractDSHandler {
    private static final Logger LOGGER = LoggerFactory.getLogger(LocalDSHandler.class);

    /**
     * Characters allowed after lowercasing: digits, lowercase ASCII letters, hyphen and
     * underscore.
     */
    private static final String VALID_CHARS = "0123456789abcdefghijklmnopqrstuvwxyz-_";

    private final LocalDSConf dsConf;

    public LocalDSHandler(LocalDSConf dsConf, ValueConverter valueConverter, String valueFormat) {
        super(valueConverter, valueFormat);
        this.dsConf = dsConf;
    }

    /**
     * 通过id列表获取指标数据
     *
     * @param resIds 资源id列表
     * @return 数据列表
     */
    @Override
    protected List<Map<String, Object>> getMetricDataList(List<String> resIds) throws ServiceException {
        LOGGER.warn("Begin to get metric data {} from {}.", dsConf.getColumns(), dsConf.getTableName());
        String tableName = dsConf.getTableName();
        // Splitting "resid,value" on commas gives the columns [resid, value], and each one is
        // validated like the table name.
        List<String> columns = Lists.newArrayList(StringUtils.split(dsConf.getColumns(), ','));
        verifyParameters(Collections.singletonList(tableName));
        verifyParameters(columns);
        verifyParameters(resIds);
        // The DAO is looked up only after all inputs pass, so a bad name fails with
        // BadReqException without reaching the database; a missing bean becomes
        // InnerServiceException.
        MetricDataDao metricDataDao = SpringContextUtil.getBean(MetricDataDao.class);
        if (Objects.isNull(metricDataDao)) {
            LOGGER.error("Error, cannot get metricdata dao info.");
            throw new InnerServiceException(ExceptionErrorCode.METRIC_GET_DATA_FAIL, "get metric data fail");
        }
        return metricDataDao.getData(tableName, columns, resIds);
    }

    private void verifyParameters(List<String> strList) throws ServiceException {
        for (String value : strList) {
            // Values are lowercased before the check, so "Link_Table-1" passes as "link_table-1",
            // while "a b" or "x;y" throw; containsOnly is false for null, so a null value is
            // rejected as well.
            if (!StringUtils.containsOnly(StringUtils.lowerCase(value), VALID_CHARS)) {
                LOGGER.error("Error, value {} is invalid.", value);
                throw new BadReqException(ExceptionErrorCode.METRIC_PARAM_INVALID_ERROR, new String[]{value});
            }
        }
    }
}
