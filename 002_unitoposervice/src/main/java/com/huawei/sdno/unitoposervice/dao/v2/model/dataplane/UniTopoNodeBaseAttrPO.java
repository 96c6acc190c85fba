/*
 * Holds an inventory object's resource id with its longitude and latitude, using Lombok getters
 * and setters. The coordinates are primitive doubles, so the no-argument constructor leaves them
 * at 0.0 rather than null.
 */
package com.huawei.sdno.unitoposervice.dao.v2.model.dataplane;

import lombok.Getter;
import lombok.Setter;

/**
 * UniTopoNodeBaseAttrPO
 */
@Getter
@Setter
public class UniTopoNodeBaseAttrPO {

    private String invObjResId;

    private double longitude;

    private double latitude;

    public UniTopoNodeBaseAttrPO() {
    }

    public UniTopoNodeBaseAttrPO(String invObjResId, double longitude, double latitude) {
        this.invObjResId = invObjResId;
        this.longitude = longitude;
        this.latitude = latitude;
    }
}
