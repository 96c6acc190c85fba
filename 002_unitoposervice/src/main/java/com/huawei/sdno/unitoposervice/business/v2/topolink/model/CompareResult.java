/*
 * Holds the outcome of comparing links as three lists: links to add, links to update and links to
 * recover. Each list starts empty and mutable, so a getter returns a usable list until a setter
 * replaces it. A setter keeps the list reference it is given, and that may be null.
 */
package com.huawei.sdno.unitoposervice.business.v2.topolink.model;

import com.huawei.netmatrix.unicbb.model.resource.LinkMO;

import java.util.ArrayList;
import java.util.List;

/**
 * 比较结果
 */
public class CompareResult {
    private List<LinkMO> addLinks = new ArrayList<>();

    private List<LinkMO> updateLinks = new ArrayList<>();

    private List<LinkMO> recoverLinks = new ArrayList<>();


    public void setAddLinks(List<LinkMO> addLinks) {
        this.addLinks = addLinks;
    }

    public void setUpdateLinks(List<LinkMO> updateLinks) {
        this.updateLinks = updateLinks;
    }

    public void setRecoverLinks(List<LinkMO> recoverLinks) {
        this.recoverLinks = recoverLinks;
    }

    public List<LinkMO> getAddLinks() {
        return addLinks;
    }

    public List<LinkMO> getUpdateLinks() {
        return updateLinks;
    }


    public List<LinkMO> getRecoverLinks() {
        return recoverLinks;
    }

}
