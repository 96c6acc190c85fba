/*
 * Holds one GuiUrls object under a single namespaced RPC output key, so Jackson can bind, through
 * the field, a JSON body whose payload sits one level down, and write it back under that key.
 */
package com.huawei.sdno.unitoposervice.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import javax.validation.Valid;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY, getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
public class HopUrlWrapper {
    
    @Valid
    @JsonProperty("huawei-nce-sbi-oam-rpc:retrieve-gui-url:output")
    private GuiUrls huaweiNceSbiOamRpcretrieveGuiUrloutput = null;

    @JsonProperty("huawei-nce-sbi-oam-rpc:retrieve-gui-url:output")
    public GuiUrls getHuaweiNceSbiOamRpcretrieveGuiUrloutput() {
        return huaweiNceSbiOamRpcretrieveGuiUrloutput;
    }

    public void setHuaweiNceSbiOamRpcretrieveGuiUrloutput(
            GuiUrls huaweiNceSbiOamRpcretrieveGuiUrloutput) {
        this.huaweiNceSbiOamRpcretrieveGuiUrloutput = huaweiNceSbiOamRpcretrieveGuiUrloutput;
    }

}
