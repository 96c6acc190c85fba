/*
 * Holds a cross-domain link record: the inherited resId, the ids of its two end domains, and
 * domain names that default to empty strings. Two records are equal when their resIds match and
 * their domain pair matches in either order. hashCode adds the two domain hashes, so swapping
 * source and sink gives the same hash, which keeps equals and hashCode consistent in hash sets.
 * getLinkIds reduces a list of records to its distinct resIds.
 */
package com.huawei.sdno.unitoposervice.dao.v2.model.dataplane;

import com.huawei.sdno.unitoposervice.dao.v2.model.condition.links.CrossDomainLinkKey;

import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

public class UniTopoInvCrossLinkPO extends BaseResPO {

    private Integer id;

    private String sourceDomainId;

    private String sinkDomainId;

    private String sourceDomainName = "";

    private String sinkDomainName = "";

    /**
     * Copies the key's link resource id and its A and Z domain ids into resId, source and sink;
     * both domain names stay empty strings.
     */
    public UniTopoInvCrossLinkPO(CrossDomainLinkKey crossDomainLinkKey) {
        this.resId = crossDomainLinkKey.getLinkResId();
        this.sourceDomainId = crossDomainLinkKey.getADomainId();
        this.sinkDomainId = crossDomainLinkKey.getZDomainId();
    }

    /**
     * 默认构造函数
     *
     */
    public UniTopoInvCrossLinkPO() {
    }

    /**
     * 获取链路Id
     */
    public static Set<String> getLinkIds(List<UniTopoInvCrossLinkPO> crossLinkPOS) {
        // Collecting into a set drops duplicate resIds, so two records for one link in opposite
        // directions yield one id; a null list throws NullPointerException.
        return crossLinkPOS.stream().map(UniTopoInvCrossLinkPO::getResId).collect(Collectors.toSet());
    }

    /**
     * 重写equals方法
     * 根据域Ⅰ id，域Ⅱ id的组合（不分方向）及链路resId
     *
     * @param obj 作为判断的对象
     * @return 是否相等
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof UniTopoInvCrossLinkPO) {
            UniTopoInvCrossLinkPO other = (UniTopoInvCrossLinkPO) obj;
            // Example: source "d1" with sink "d2" equals source "d2" with sink "d1" when the
            // resIds match; because && binds tighter than ||, the brackets group both direction
            // checks before the resId check.
            return (Objects.equals(other.sourceDomainId, this.sourceDomainId)
                    && Objects.equals(other.sinkDomainId, this.sinkDomainId)
                    || Objects.equals(other.sourceDomainId, this.sinkDomainId)
                    && Objects.equals(other.sinkDomainId, this.sourceDomainId)
            ) && Objects.equals(other.resId, this.resId);
        }
        return false;
    }

    /**
     * 重写hashCode方法，与equals一致，不区分域的方向
     *
     * @return hashCode
     */
    @Override
    public int hashCode() {
        // The sum of the two domain hashes is independent of order, since hash("d1")+hash("d2")
        // equals hash("d2")+hash("d1"), so reversed records land in the same bucket; an int
        // overflow only wraps and stays symmetric.
        return Objects.hash(this.resId, Objects.hashCode(this.sourceDomainId) + Objects.hashCode(this.sinkDomainId));
    }

    public Integer getId() {
        return id;
    }

    public String getSourceDomainId() {
        return sourceDomainId;
    }

    public String getSinkDomainId() {
        return sinkDomainId;
    }

    public String getSourceDomainName() {
        return sourceDomainName;
    }

    public String getSinkDomainName() {
        return sinkDomainName;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setSourceDomainId(String sourceDomainId) {
        this.sourceDomainId = sourceDomainId;
    }

    public void setSinkDomainId(String sinkDomainId) {
        this.sinkDomainId = sinkDomainId;
    }

    public void setSourceDomainName(String sourceDomainName) {
        this.sourceDomainName = sourceDomainName;
    }

    public void setSinkDomainName(String sinkDomainName) {
        this.sinkDomainName = sinkDomainName;
    }
}
