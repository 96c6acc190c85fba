/*
 * Re-encrypts every APIKEY value stored in TBL_UNITOPO_GIS_INFO, but only when the program is
 * started with the shared key name as its argument. main checks that argument and opens a
 * connection through DBInitializer. queryAndReCipherAll reads all TYPE-to-APIKEY rows via
 * DBOperator and replaces each value with the result of reCipherOne. putToDb then writes every map
 * entry back by TYPE on the same connection, and main closes that connection at the end. Failures
 * are logged, not thrown.
 */
package com.huawei.sdno.unitoposervice.shell;

import com.huawei.bsp.encrypt.cbb.CipherException;
import com.huawei.bsp.encrypt.cbb.CipherManager;
import com.huawei.bsp.encrypt.cbb.KeyType;
import com.huawei.netmatrix.unicbb.util.exception.CommExceptionUtil;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.Map;

import org.apache.commons.collections.MapUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.dao.DataAccessException;
import org.springframework.util.ObjectUtils;

public final class CipherUpdater {

  private static final Logger LOGGER = LoggerFactory.getLogger(CipherUpdater.class);

  private static final DBInitializer DB_INITIALIZER = DBInitializer.getInstance();

  private static final DBOperator DB_OPERATOR = DBOperator.getInstance();

  private static final CipherUpdater INSTANCE = new CipherUpdater();

  /**
   * The first argument must equal this key name, and the same name is passed to every decrypt and
   * encrypt call.
   */
  private static final String CIPHER_TYPE = "common_shared";

  private CipherUpdater() {

  }

  /**
   * getInstance.
   *
   * @return getInstance.
   */
  public static CipherUpdater getInstance() {
    return INSTANCE;
  }

  /**
   * Main.
   *
   * @param args param.
   */
  public static void main(String[] args) {
    LOGGER.warn("begin updateKey.");

    if (ObjectUtils.isEmpty(args)) {
      LOGGER.warn("cipher type is null. do not update cipher.");
      return;
    }

    // Only the first argument is read; any further arguments are ignored.
    final String keyType = args[0];
    if (!CIPHER_TYPE.equals(keyType)) {
      // Tabs, carriage returns and line feeds are removed so the logged value stays on one log
      // line.
      final String tmpMsg = keyType.replaceAll("[\\t\\r\\n]*", "");
      LOGGER.warn("cipher changed keyname to {} not listened. do not update cipher.", tmpMsg);
      return;
    }

    // The try-with-resources block closes the connection after all updates, also when one of them
    // throws.
    try (Connection conn = DB_INITIALIZER.getConnection()) {
      if (null == conn) {
        return;
      }

      // All rows are read and re-encrypted before any update is issued; an empty table yields
      // null, and putToDb then writes nothing.
      putToDb(conn, queryAndReCipherAll(conn));
    } catch (SQLException | DataAccessException e) {
      LOGGER.error("update cipher failed.", e);
    }
  }

  private static void putToDb(Connection conn, Map<String, String> newCipher) {
    if (MapUtils.isEmpty(newCipher)) {
      return;
    }
    for (Map.Entry<String, String> entry : newCipher.entrySet()) {
      String key = entry.getKey();
      String value = entry.getValue();
      DB_OPERATOR.updateGisInfos(conn, key, value);
    }
  }

  private static Map<String, String> queryAndReCipherAll(Connection conn) {
    Map<String, String> cipherDatas = DB_OPERATOR.getInfos(conn);
    if (MapUtils.isEmpty(cipherDatas)) {
      return null;
    }

    for (Map.Entry<String, String> entry : cipherDatas.entrySet()) {
      String key = entry.getKey();
      // A value that fails to re-encrypt comes back as a single NUL char, and that row keeps its
      // stored value.
      char[] reCiphered = reCipherOne(entry.getValue());
      if (reCiphered.length == 1 && reCiphered[0] == '\0') {
        continue;
      }
      // Putting a value under a key already in the map is not a structural change, so the
      // entry-set iteration continues without a ConcurrentModificationException.
      String value = String.valueOf(reCiphered);
      cipherDatas.put(key, value);
    }

    return cipherDatas;
  }

  /**
   * Returns the value decrypted and then re-encrypted under the shared key; a null value or a
   * CipherException from either call yields a single NUL char instead.
   */
  private static char[] reCipherOne(String value) {
    if (null == value) {
      LOGGER.warn("original cipher code is null.");
      return new char[] {'\0'};
    }

    char[] plain = null;
    try {
      CipherManager cmIntance = CipherManager.getInstance();
      plain = cmIntance.decrypt(value.toCharArray(), KeyType.SHARE,
          CIPHER_TYPE);
      return cmIntance.encrypt(plain, KeyType.SHARE, CIPHER_TYPE);
    } catch (CipherException e) {
      LOGGER.error("cipher error: {}", CommExceptionUtil.getCallStack(e));
    } finally {
      // The decrypted plaintext is zeroed after use, including after a successful encrypt has
      // already produced the return value.
      if (plain != null) {
        Arrays.fill(plain, '\0');
      }
    }

    return new char[] {'\0'};
  }

}
