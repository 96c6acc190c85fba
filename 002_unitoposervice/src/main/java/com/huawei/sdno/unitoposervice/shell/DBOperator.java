/*
 * Runs the two statements that the cipher update needs on a connection supplied by the caller.
 * getInfos reads every TYPE and APIKEY pair into a map, and updateGisInfos writes one APIKEY back
 * by TYPE. SQL errors are logged and turned into a partial map or a zero count rather than
 * exceptions, and the connection is never closed here.
 */
package com.huawei.sdno.unitoposervice.shell;

import com.huawei.netmatrix.unicbb.util.exception.CommExceptionUtil;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.collections4.MapUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class DBOperator {

  private static final Logger LOGGER = LoggerFactory.getLogger(DBOperator.class);

  /**
   * These are 1-based JDBC parameter positions: INDEX1 binds APIKEY and INDEX2 binds TYPE in
   * UPDATE_CIPHER_VALUE.
   */
  private static final int INDEX1 = 1;

  private static final int INDEX2 = 2;

  private static final String SELECT_ALL_CIPHER_VALUE =
      "select TYPE, APIKEY from TBL_UNITOPO_GIS_INFO";

  private static final String UPDATE_CIPHER_VALUE =
      "update TBL_UNITOPO_GIS_INFO set APIKEY=? where TYPE=?";

  private DBOperator() {

  }

  /**
   * The Holder class is initialized on the first call, so the instance is created lazily and only
   * once under class-initialization rules.
   */
  public static DBOperator getInstance() {
    return Holder.INSTANCE;
  }

  /**
   * When two rows share a TYPE, the later row's APIKEY replaces the earlier one. After an
   * SQLException, the rows read so far are still returned.
   */
  Map<String, String> getInfos(Connection conn) {
    Map<String, String> resultMap = new HashMap<>();
    try (PreparedStatement pstmt = conn.prepareStatement(SELECT_ALL_CIPHER_VALUE)) {
      try (ResultSet rs = pstmt.executeQuery()) {
        while (rs.next()) {
          String type = rs.getString("TYPE");
          String value = rs.getString("APIKEY");

          resultMap.put(type, value);
        }

        final int size = MapUtils.size(resultMap);
        LOGGER.info("cipher row count is: {}", size);
        if (0 == size) {
          LOGGER.info("no cipher value found.");
          return resultMap;
        }
      }
    } catch (SQLException e) {
      LOGGER.error("get cipher cfgvalue error: {}", CommExceptionUtil.getCallStack(e));
    }
    return resultMap;
  }

  int updateGisInfos(Connection conn, String type, String value) {
    try (PreparedStatement pstmt = conn.prepareStatement(UPDATE_CIPHER_VALUE)) {
      pstmt.setString(INDEX1, value);
      pstmt.setString(INDEX2, type);
      // Returns the number of rows updated. A result of 0 means either that no row has this TYPE
      // or that the statement failed, and the caller cannot tell which.
      return pstmt.executeUpdate();
    } catch (SQLException e) {
      LOGGER.error("update cipher value error: {}", CommExceptionUtil.getCallStack(e));
    }

    return 0;
  }

  private static final class Holder {
    private static final DBOperator INSTANCE = new DBOperator();
  }
}
