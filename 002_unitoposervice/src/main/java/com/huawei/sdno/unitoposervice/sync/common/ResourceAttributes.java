/*
 * Holds, per resource type, the names of exported attributes and of modified attributes; each
 * setter replaces its whole map.
 */
package com.huawei.sdno.unitoposervice.sync.common;

import com.google.common.collect.Lists;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ResourceAttributes {

  //导出的属性信息，主要是导出字段可配
  private Map<String, List<String>> exportedAttributes = new HashMap<>();

  //修改的属性信息
  private Map<String, List<String>> modifiedAttributes = new HashMap<>();

  /**
   * For a present key this returns the stored list itself, so changes to it persist. For a missing
   * key it returns a new empty list that is not stored.
   */
  public List<String> getExportedAttributes(String resourceType) {
    if (exportedAttributes.containsKey(resourceType)) {
      return exportedAttributes.get(resourceType);
    }
    return Lists.newArrayList();
  }

  public void setExportedAttributes(
      Map<String, List<String>> exportedAttributes) {
    this.exportedAttributes = exportedAttributes;
  }


  /**
   * Uses the same lookup rule as getExportedAttributes, applied to the modified-attribute map.
   */
  public List<String> getModifiedAttributes(String resourceType) {
    if (modifiedAttributes.containsKey(resourceType)) {
      return modifiedAttributes.get(resourceType);
    }
    return Lists.newArrayList();
  }

  public void setModifiedAttributes(
      Map<String, List<String>> modifiedAttributes) {
    this.modifiedAttributes = modifiedAttributes;
  }
}
