/*
 * Groups a data-source type and three string settings for value format, type transform and update
 * notification. It also holds one nested configuration object per source kind: local, inventory
 * and remote. Jackson binds the private fields from JSON and skips unknown keys. @Valid on the
 * nested objects extends validation into them. No field here carries a size or null constraint, so
 * any string or null is accepted.
 */
package com.huawei.sdno.unitoposervice.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import javax.validation.Valid;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonAutoDetect(
    fieldVisibility = JsonAutoDetect.Visibility.ANY,
    getterVisibility = JsonAutoDetect.Visibility.NONE,
    setterVisibility = JsonAutoDetect.Visibility.NONE)
public class DataSourceConf {
    /**
     * Held as a plain string, so this class does not restrict which values are accepted.
     */
    @Valid
    @JsonProperty("dataSourceType")
    private String dataSourceType = null;

    @Valid
    @JsonProperty("valueFormat")
    private String valueFormat = null;

    @Valid
    @JsonProperty("valueTypeTransform")
    private String valueTypeTransform = null;

    @Valid
    @JsonProperty("valueUpdateNotify")
    private String valueUpdateNotify = null;

    /**
     * All three nested configurations default to null, and nothing here ties the one that is set
     * to dataSourceType, so readers must check each for null.
     */
    @Valid
    @JsonProperty("local")
    private LocalDSConf local = null;

    @Valid
    @JsonProperty("inventory")
    private InventoryDSConf inventory = null;

    @Valid
    @JsonProperty("remote")
    private RemoteDSConf remote = null;

    /**
     * 值获取方式
     */

    @JsonProperty("dataSourceType")
    public String getDataSourceType() {
        return dataSourceType;
    }

    public void setDataSourceType(String dataSourceType) {
        this.dataSourceType = dataSourceType;
    }

    /**
     * 值格式
     */

    @JsonProperty("valueFormat")
    public String getValueFormat() {
        return valueFormat;
    }

    public void setValueFormat(String valueFormat) {
        this.valueFormat = valueFormat;
    }

    /**
     * 值类型转换
     */

    @JsonProperty("valueTypeTransform")
    public String getValueTypeTransform() {
        return valueTypeTransform;
    }

    public void setValueTypeTransform(String valueTypeTransform) {
        this.valueTypeTransform = valueTypeTransform;
    }

    /**
     * 数值更新通知
     */

    @JsonProperty("valueUpdateNotify")
    public String getValueUpdateNotify() {
        return valueUpdateNotify;
    }

    public void setValueUpdateNotify(String valueUpdateNotify) {
        this.valueUpdateNotify = valueUpdateNotify;
    }

    @JsonProperty("local")
    public LocalDSConf getLocal() {
        return local;
    }

    public void setLocal(LocalDSConf local) {
        this.local = local;
    }

    @JsonProperty("inventory")
    public InventoryDSConf getInventory() {
        return inventory;
    }

    public void setInventory(InventoryDSConf inventory) {
        this.inventory = inventory;
    }

    @JsonProperty("remote")
    public RemoteDSConf getRemote() {
        return remote;
    }

    public void setRemote(RemoteDSConf remote) {
        this.remote = remote;
    }

}
