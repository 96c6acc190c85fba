/*
 * Stores and reads user-defined settings as name/value pairs grouped by a category string. Saving
 * turns the map into one UserDefinedDO row per entry and writes them in a single mapper call.
 * Reading turns the category's rows back into a map. Database errors are logged and then rethrown
 * as DBOperException or DBConnException.
 */
package com.huawei.sdno.unitoposervice.dao.daos;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.sdno.unitoposervice.dao.mapper.UserDefinedAttrMapper;
import com.huawei.sdno.unitoposervice.dao.model.UserDefinedDO;
import com.huawei.sdno.unitoposervice.errorcode.ExceptionErrorCode;
import com.huawei.sdno.unitoposervice.exception.DBConnException;
import com.huawei.sdno.unitoposervice.exception.DBOperException;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.dao.DataAccessException;
import org.springframework.stereotype.Component;

/**
 * 自定义配置dao
 */
@Component
public class UserDefinedAttrDao extends AbstractDao {
    private static final Logger LOGGER = LoggerFactory.getLogger(UserDefinedAttrDao.class);

    /**
     * Makes one row per map entry, each tagged with the same category; the row order follows the
     * map's iteration order. A null map throws NullPointerException.
     */
    private List<UserDefinedDO> getUserDefinedDOList(String category, Map<String, String> attrMap) {
        List<UserDefinedDO> attrDataList = Lists.newArrayList();
        attrMap.forEach((attrName, attrValue) -> {
            attrDataList.add(new UserDefinedDO(category, attrName, attrValue));
        });
        return attrDataList;
    }

    public Map<String, String> getUserDefinedAttr(String category) throws ServiceException {
        List<UserDefinedDO> userDataList;
        try {
            UserDefinedAttrMapper userDefinedAttrMapper = getMapper(UserDefinedAttrMapper.class);
            userDataList = userDefinedAttrMapper.getUserDefinedAttr(category);
            // A category with no rows, or a null result, gives a new empty map and a warning, not
            // an error.
            if (CollectionUtils.isEmpty(userDataList)) {
                LOGGER.warn("Warning, cannot find user defined attributes in {}.", category);
                return Maps.newHashMap();
            }
            Map<String, String> userAttrMap = Maps.newHashMap();
            // Rows with the same attribute name collapse to one key, and the last row read wins.
            userDataList.forEach(userData ->
                    userAttrMap.put(userData.getAttrName(), userData.getAttrValue())
            );
            return userAttrMap;
        } catch (SQLException ex) {
            LOGGER.error("Error, get user defined attr catch an exception.", ex);
            throw new DBOperException(ExceptionErrorCode.DB_OPER_FAIL, "get user defined attr failed.");
        } catch (DataAccessException ex) {
            LOGGER.error("Error, connect to database catch an exception: {}.", ex.getMessage());
            throw new DBConnException(ExceptionErrorCode.DB_CONN_FAIL, "db connect failed.");
        }
    }

    /**
     * Builds the rows before fetching the mapper, so a null map fails before any database access.
     * An empty map still reaches the mapper as an empty list.
     */
    public void saveUserDefinedAttr(String category, Map<String, String> userDefinedData) throws ServiceException {
        try {
            List<UserDefinedDO> userDataLists = getUserDefinedDOList(category, userDefinedData);
            UserDefinedAttrMapper userDefinedAttrMapper = getMapper(UserDefinedAttrMapper.class);
            // All entries go in one call, without the 500-row batching used by the inventory DAOs.
            userDefinedAttrMapper.saveUserDefinedAttr(userDataLists);
        } catch (SQLException ex) {
            LOGGER.error("Error, update user defined attr catch an exception.", ex);
            throw new DBOperException(ExceptionErrorCode.DB_OPER_FAIL, "update user defined attr failed.");
        } catch (DataAccessException ex) {
            LOGGER.error("Error, connect to database catch an exception: {}.", ex.getMessage());
            throw new DBConnException(ExceptionErrorCode.DB_CONN_FAIL, "db connect failed.");
        }
    }
}
