/*
 * Builds a log snapshot of a site from a create request, from an update request, or from a site id
 * plus NE ids. Site names are resolved through UniTopoSiteDao and NE ids through
 * UniTopoInvDaoProxy. Both beans are fetched from the Spring context on each call, so the context
 * must be initialised first. The create path and buildSiteInfoForLog translate NE ids into names;
 * the update path does not.
 */
package com.huawei.sdno.unitoposervice.securitylog.model;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.netmatrix.unicbb.util.spring.SpringContextHelper;
import com.huawei.sdno.unitoposervice.dao.v2.daos.dataplane.UniTopoInvDaoProxy;
import com.huawei.sdno.unitoposervice.dao.v2.daos.dataplane.UniTopoSiteDao;
import com.huawei.sdno.unitoposervice.dao.v2.model.dataplane.SitePO;
import com.huawei.sdno.unitoposervice.model.Coordinate;
import com.huawei.sdno.unitoposervice.model.SiteCreateVo;
import com.huawei.sdno.unitoposervice.model.SiteUpdateVo;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.MapUtils;
import org.apache.commons.lang3.StringUtils;

public class SiteInfoForLog {
    private String name;

    private String description;

    private String address;

    private Coordinate coordinate;

    private Boolean fixedCoordinate;

    /**
     * Holds resolved NE names, not ids. It stays null when nothing is resolved.
     */
    private List<String> neNames;

    public SiteInfoForLog() {
    }

    /**
     * A null site leaves every field null. Otherwise the request's NE ids are resolved to names,
     * and the lookup's ServiceException propagates to the caller.
     */
    public SiteInfoForLog(SiteCreateVo site) throws ServiceException {
        if (Objects.nonNull(site)) {
            this.name = site.getName();
            this.description = site.getDescription();
            this.address = site.getAddress();
            this.coordinate = site.getCoordinate();
            this.fixedCoordinate = site.getFixedCoordinate();
            buildNeNames(site.getNeIds());
        }
    }

    /**
     * Copies only the descriptive fields; neNames stays null because update requests are not
     * resolved here.
     */
    public SiteInfoForLog(SiteUpdateVo site) {
        if (Objects.nonNull(site)) {
            this.name = site.getName();
            this.description = site.getDescription();
            this.address = site.getAddress();
            this.coordinate = site.getCoordinate();
            this.fixedCoordinate = site.getFixedCoordinate();
        }
    }

    /**
     * Falls back to the id itself when no site matches, for example "s1" with no stored site
     * returns "s1". A null or empty id is returned unchanged without querying the DAO.
     */
    public static String getSiteNameById(String siteId) {
        if (StringUtils.isEmpty(siteId)) {
            return siteId;
        }

        UniTopoSiteDao topoNodeDao = SpringContextHelper.getBean(UniTopoSiteDao.class);
        SitePO node = topoNodeDao.getSiteById(siteId);

        return Objects.isNull(node) ? siteId : node.getName();
    }

    /**
     * Only the name and the NE names are filled in; description, address and coordinate remain
     * null.
     */
    public static SiteInfoForLog buildSiteInfoForLog(String siteId, List<String> neIds) throws ServiceException {
        String siteName = getSiteNameById(siteId);
        SiteInfoForLog siteInfoForLog = new SiteInfoForLog();
        siteInfoForLog.setName(siteName);
        siteInfoForLog.buildNeNames(neIds);
        return siteInfoForLog;
    }

    /**
     * A null or empty list is stored as given. If the lookup returns nothing, neNames keeps its
     * previous value, which is null on a new object.
     */
    private void buildNeNames(List<String> ids) throws ServiceException {
        if (CollectionUtils.isEmpty(ids)) {
            this.neNames = ids;
            return;
        }
        UniTopoInvDaoProxy invDaoProxy = SpringContextHelper.getBean(UniTopoInvDaoProxy.class);
        // Duplicate ids collapse in the set. The names come from the result map's values, so their
        // order follows the map rather than the input, and ids absent from the map are dropped.
        // For example, ids [a, a, b] with result {a=N1} give [N1].
        Map<String, String> result = invDaoProxy.queryLeafNameByID(new HashSet<>(ids));
        if (MapUtils.isNotEmpty(result)) {
            this.neNames = new ArrayList<>(result.values());
        }
    }

    public String getName() {
        return this.name;
    }

    public String getDescription() {
        return this.description;
    }

    public String getAddress() {
        return this.address;
    }

    public Coordinate getCoordinate() {
        return this.coordinate;
    }

    public Boolean getFixedCoordinate() {
        return this.fixedCoordinate;
    }

    public List<String> getNeNames() {
        return this.neNames;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCoordinate(Coordinate coordinate) {
        this.coordinate = coordinate;
    }

    public void setFixedCoordinate(Boolean fixedCoordinate) {
        this.fixedCoordinate = fixedCoordinate;
    }

    public void setNeNames(List<String> neNames) {
        this.neNames = neNames;
    }

    /**
     * Prints neNames as resolved names; a null list shows as "null".
     */
    public String toString() {
        return "SiteInfoForLog(name=" + getName() + ", description=" + getDescription() + ", address=" +
                getAddress() + ", coordinate=" + getCoordinate() + ", fixedCoordinate=" + getFixedCoordinate() +
                ", neNames=" + getNeNames() + ")";
    }
}
