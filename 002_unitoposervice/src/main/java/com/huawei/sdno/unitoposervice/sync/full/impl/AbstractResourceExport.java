/*
 * Base class for full resource exporters; it gives subclasses helpers for turning query rows into
 * export data and logging the results. It converts a deleteTime string to seconds, builds join
 * conditions with a relation name, and parses numeric strings to Double. It implements none of the
 * IResourceExport methods itself and never assigns resourceExportStrategy, so subclasses provide
 * both.
 */
package com.huawei.sdno.unitoposervice.sync.full.impl;

import com.huawei.baize.base.string.StringConvertUtils;
import com.huawei.netmatrix.unicbb.util.collector.ListUtil;
import com.huawei.sdno.unitoposervice.sync.common.ResourceAttributes;
import com.huawei.sdno.unitoposervice.sync.full.inf.IResourceExport;
import com.huawei.sdno.unitoposervice.sync.model.JoinCondition;
import com.huawei.sdno.unitoposervice.sync.model.ResourceExportStrategy;

import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * resource export
 * 
 *
 */
public abstract class AbstractResourceExport implements IResourceExport {
    /** 单次最大分页数量. */
    protected static final int DEFAULT_ROW_SIZE = 50;

    private static final Logger LOGGER = LoggerFactory.getLogger(AbstractResourceExport.class);

    protected ResourceExportStrategy resourceExportStrategy;

    @Autowired
    protected ResourceAttributes resourceAttributes;

    /**
     * Reads "deleteTime" as a string, parses it as a long with 0 as the default, divides by 1000
     * and narrows the result to int, so "5000" gives 5.
     */
    protected Integer retriveDeletTime(Map<String, Object> data) {
        String delStr = (String) data.get("deleteTime");
        return (int) (StringConvertUtils.parseLong(delStr, 0L) / 1000);
    }

    /**
     * The relation name is set after construction because the constructor used here takes only
     * direction, alias and selectors.
     */
    protected JoinCondition createJoinCondition(String relationName, String direction, String alias,
            String... contentSelector) {
        JoinCondition joinCondition = new JoinCondition(direction, alias, contentSelector);
        joinCondition.setRelationName(relationName);
        return joinCondition;
    }

    /**
     * The total count is logged at WARN every time. The per-batch lines and the list split happen
     * only when INFO is enabled. Labels come from the index alone: with rowSize 50, batches are
     * labelled [1,50], [51,100], [101,150].
     */
    protected <T> void printToLog(String type, List<T> data, int rowSize) {
        if (CollectionUtils.isEmpty(data)) {
            return;
        }
        LOGGER.warn("Export {} total size: {}", type, data.size());
        if (LOGGER.isInfoEnabled()) {
            List<List<T>> batchResults = ListUtil.splitList(data, rowSize);
            for (int index = 0; index < batchResults.size(); index++) {
                LOGGER.info("Export {} [{},{}]:{}", type, index * rowSize + 1, (index + 1) * rowSize,
                        batchResults.get(index).toString());
            }
        }
    }

    /**
     * Same as above, but logs one INFO line per element instead of per batch.
     */
    protected <T> void printToLog(String type, List<T> datas) {
        if (CollectionUtils.isEmpty(datas)) {
            return;
        }

        LOGGER.warn("Export {} total size: {}", type, datas.size());
        if (LOGGER.isInfoEnabled()) {
            for (T data : datas) {
                LOGGER.info("Export result: {}", data.toString());
            }
        }
    }

    /**
     * Null gives null; otherwise the value must be a String and is parsed as it is, so "12.5"
     * gives 12.5, with no unit conversion.
     */
    protected Double toDoubleWithMiniSeconds(Object value) {
        if (value != null) {
            return Double.valueOf((String) value);
        }
        return null;
    }
}
