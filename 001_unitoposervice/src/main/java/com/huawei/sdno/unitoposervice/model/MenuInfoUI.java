/*
 * Groups the menu data for a controller, menu structures, item URLs and translation entries plus
 * the controller's id, all bound by Jackson through the fields. The three lists start empty, so an
 * omitted key gives an empty list rather than null.
 */
package com.huawei.sdno.unitoposervice.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

import javax.validation.Valid;
import javax.validation.constraints.Size;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY, getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
public class MenuInfoUI {
    
    @Valid
    @JsonProperty("menuStructures")
    private List<MenuStructure> menuStructures = new ArrayList<MenuStructure>();
    
    @Valid
    @JsonProperty("menuItemUrls")
    private List<MenuItemUrl> menuItemUrls = new ArrayList<MenuItemUrl>();
    
    @Valid
    @JsonProperty("i18nTrans")
    private List<I18nTran> i18nTrans = new ArrayList<I18nTran>();
    
    /**
     * min and max are both 36, so the id must be exactly 36 characters: 35 or 37 fail, null
     * passes.
     */
    @Size(max = 36, min = 36)
    @Valid
    @JsonProperty("controllerId")
    private String controllerId = null;

    @JsonProperty("menuStructures")
    public List<MenuStructure> getMenuStructures() {
        return menuStructures;
    }

    public void setMenuStructures(List<MenuStructure> menuStructures) {
        this.menuStructures = menuStructures;
    }

    @JsonProperty("menuItemUrls")
    public List<MenuItemUrl> getMenuItemUrls() {
        return menuItemUrls;
    }

    public void setMenuItemUrls(List<MenuItemUrl> menuItemUrls) {
        this.menuItemUrls = menuItemUrls;
    }

    @JsonProperty("i18nTrans")
    public List<I18nTran> getI18nTrans() {
        return i18nTrans;
    }

    public void setI18nTrans(List<I18nTran> i18nTrans) {
        this.i18nTrans = i18nTrans;
    }

    @JsonProperty("controllerId")
    public String getControllerId() {
        return controllerId;
    }

    public void setControllerId(String controllerId) {
        this.controllerId = controllerId;
    }

}
