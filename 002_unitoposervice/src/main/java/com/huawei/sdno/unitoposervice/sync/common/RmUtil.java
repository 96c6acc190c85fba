package com.huawei.sdno.unitoposervice.sync.common;

import com.huawei.sdno.unitoposervice.dao.model.LayerEnum;
import com.huawei.sdno.unitoposervice.dao.v2.model.dataplane.UniTopoInvLeafPO;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.apache.commons.lang3.BooleanUtils;

/**
 * Rm Util.
 *
 */
public final class RmUtil {

  private static final List<String> AVAILABLE_TELINK_TYPE = Arrays.asList("ODU", "OTS", "OPS", "OMS");

  private static final List<String> OPTICAL_NE_PRODUCT_NAMES = Arrays
      .asList("Idle Optical NE", "DWDM_OTM", "DWDM_OEQ", "DWDM_OLA", "DWDM_OADM");

  private RmUtil() {
  }

  /**
   * Sets the enableAson value from the ASON flag and the tags.
   *
   * @param data element data
   * @param createDo leaf PO to update
   */
  public static void checkEnableAson2ndTags(Map<String, Object> data, UniTopoInvLeafPO createDo) {
    // With no ASON flag the element defaults to IP, whatever its tags say.
    Object enableAson = data.get("ASON.enableAson");
    if (Objects.isNull(enableAson)) {
      createDo.setEnableAson(LayerEnum.IP.getValue());
    } else {
      createDo.setEnableAson(getNETypeByTags(data));
    }
  }

  /**
   * Setting the NE type.
   *
   * @param enableAson Whether to enable Ason
   * @param tags Label resource data
   * @return The NE type is identified
   */
  public static Integer getNeType(Object enableAson, String tags) {
    if (Objects.isNull(enableAson) || Objects.isNull(tags)) {
      return LayerEnum.IP.getValue();
    }
    return getNeTypeByTag(tags);
  }

  /**
   * Get NE Type ByTags.
   *
   * @param data element data
   * @return Ne Type
   */
  private static Integer getNETypeByTags(Map<String, Object> data) {
    Object tags = data.get("tags");
    return getNETypeByTags(tags);
  }

  /**
   * Get NE Type ByTags.
   *
   * @param tags tags.
   * @return Ne Type
   */
  public static Integer getNETypeByTags(Object tags) {
    if (Objects.isNull(tags)) {
      return LayerEnum.IP.getValue();
    }
    // A tags object that is not a String is treated as empty text, which results in IP.
    String tagsStr = "";
    if (tags instanceof String) {
      tagsStr = (String) tags;
    }
    return getNeTypeByTag(tagsStr);
  }

  /**
   * Get NE type by tag.
   *
   * @param tags tags
   * @return NE type
   */
  public static Integer getNeTypeByTag(String tags) {
    // The length check rejects the empty list [""], so the substring below always has at least one
    // char.
    if (tags.startsWith("[\"") && tags.endsWith("\"]")
        && tags.length() > "[\"\"]".length()) {
      String neDomainType = tags
          .substring(2, tags.length() - 2);
      if (!neDomainType.contains("=")) {
        return LayerEnum.IP.getValue();
      }

      // Only the text after the first "=" is compared. "a=0=x" also takes case "0", since split
      // cuts the value short at the next "=".
      switch (neDomainType.split("=", -1)[1]) {
        case "0":
          return LayerEnum.OPTICAL.getValue();

        case "1":
          return LayerEnum.ELECTRICAL.getValue();

        case "2":
          return LayerEnum.ELECTRICAL_OPTICAL.getValue();
        default:
          return LayerEnum.IP.getValue();
      }

    } else if (tags.contains("neDomainType=1")) {
      return LayerEnum.ELECTRICAL.getValue();

    } else if (tags.contains("neDomainType=0")) {
      return LayerEnum.OPTICAL.getValue();

    } else if (tags.contains("neDomainType=2")) {
      return LayerEnum.ELECTRICAL_OPTICAL.getValue();
    }

    return LayerEnum.IP.getValue();
  }

  /**
   * Check link type with resource name.
   *
   * @param resName resource name
   * @param typeId link type
   * @return true or false
   */
  public static boolean isValidLink(String resName, String typeId) {
    // Only links named TELink, in any letter case, are restricted to the listed types. Every other
    // name is valid. A null resName throws.
    return !resName.equalsIgnoreCase("TELink") || AVAILABLE_TELINK_TYPE.contains(typeId);
  }

  /**
   * Check the productName.
   *
   * @param productName productName
   * @return true or false
   */
  public static boolean isExpectedNeProductName(Object productName) {
    // A value that is missing or not a String counts as expected, and only the listed optical
    // product names are rejected.
    if (BooleanUtils.isFalse(productName instanceof String)) {
      return true;
    }
    return !(OPTICAL_NE_PRODUCT_NAMES.contains(productName));
  }
}
