/*
 * Opens a JDBC connection to the data source configured under the id unitopodb. getConnection
 * returns null, after logging, when no metadata is configured or the builder throws. Callers must
 * check for null and close the connection themselves.
 */
package com.huawei.sdno.unitoposervice.shell;

import com.huawei.bsp.biz.init.common.ConnectionBuilder;
import com.huawei.bsp.biz.init.common.DataSourceConfig;
import com.huawei.bsp.biz.init.common.DataSourceMeta;
import com.huawei.bsp.remoteservice.exception.ServiceException;

import java.sql.Connection;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class DBInitializer {

  private static final Logger LOGGER = LoggerFactory.getLogger(DBInitializer.class);

  private static final String DATA_SOURCE_ID = "unitopodb";

  private static volatile DBInitializer instance = new DBInitializer();

  private DBInitializer() {

  }

  /**
   * getInstance.
   *
   * @return getInstance.
   */
  public static DBInitializer getInstance() {
    return instance;
  }

  Connection getConnection() {
    final DataSourceMeta[] dsMetas = DataSourceConfig.getConfig(DATA_SOURCE_ID);
    if (null == dsMetas || dsMetas.length == 0) {
      LOGGER.error("get data metas error.");
      return null;
    }

    try {
      // Only the first metadata entry is used; any further entries are ignored.
      return new ConnectionBuilder(dsMetas[0]).build();
    } catch (ServiceException e) {
      LOGGER.error("get connection error", e);
    }

    return null;
  }

}
