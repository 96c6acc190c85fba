/*
 * Returns the outcome of a batch site import as one list of per-record results under
 * "batchImportRecord". Jackson binds it by field and ignores unknown keys.
 */
package com.huawei.sdno.unitoposervice.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

import javax.validation.Valid;
import javax.validation.constraints.Size;

/**
 * 批量导入返回结果
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY, getterVisibility = JsonAutoDetect.Visibility.NONE,
        setterVisibility = JsonAutoDetect.Visibility.NONE)
public class SiteBatchImportResultVo   {
  /**
   * Holds 0 to 10,000 records, each validated by cascade. A list of 10,001 results fails
   * validation, and an empty list passes.
   */
  @Size(max=10000,min=0)
  @Valid
  @JsonProperty("batchImportRecord")
  private List<SiteImportResult> batchImportRecord = new ArrayList<>();


/**
* 批量导入记录
* @return batchImportRecord
**/
  @JsonProperty("batchImportRecord")
  public List<SiteImportResult> getBatchImportRecord() {
    return batchImportRecord;
  }

  public void setBatchImportRecord(List<SiteImportResult> batchImportRecord) {
    this.batchImportRecord = batchImportRecord;
  }
}
