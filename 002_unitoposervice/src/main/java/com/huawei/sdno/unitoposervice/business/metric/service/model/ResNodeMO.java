/*
 * Carries a resource's id, name and type for metric handling; Lombok @Data supplies the accessors,
 * equals, hashCode and toString.
 */
package com.huawei.sdno.unitoposervice.business.metric.service.model;

import com.huawei.sdno.unitoposervice.model.TopoSingleLink;

import java.util.List;
import java.util.stream.Collectors;

import lombok.Data;

@Data
public class ResNodeMO {
    private String resId;
    private String resName;
    private String resType;

    /**
     * Maps the links one to one, in input order, taking each link's link type as the resource
     * type.
     */
    public static List<ResNodeMO> toResNodeMOS(List<TopoSingleLink> links) {
        return links.stream()
                .map(link -> new ResNodeMO(link.getResId(), link.getName(), link.getLinkType()))
                .collect(Collectors.toList());
    }

    public ResNodeMO(String resId, String resName, String resType) {
        this.resId = resId;
        this.resName = resName;
        this.resType = resType;
    }
}
