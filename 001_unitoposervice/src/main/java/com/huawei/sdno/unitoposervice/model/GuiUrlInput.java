/*
 * Wraps the input of a retrieve-gui-url RPC under a single namespaced JSON key, so the request
 * body is one object whose only property holds an Input.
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
public class GuiUrlInput {
    @Valid
    @JsonProperty("huawei-nce-sbi-oam-rpc:retrieve-gui-url:input")
    private Input huaweiNceSbiOamRpcretrieveGuiUrlinput = null;

    @JsonProperty("huawei-nce-sbi-oam-rpc:retrieve-gui-url:input")
    public Input getHuaweiNceSbiOamRpcretrieveGuiUrlinput() {
        return huaweiNceSbiOamRpcretrieveGuiUrlinput;
    }

    public void setHuaweiNceSbiOamRpcretrieveGuiUrlinput(
        Input huaweiNceSbiOamRpcretrieveGuiUrlinput) {
        this.huaweiNceSbiOamRpcretrieveGuiUrlinput = huaweiNceSbiOamRpcretrieveGuiUrlinput;
    }

}
