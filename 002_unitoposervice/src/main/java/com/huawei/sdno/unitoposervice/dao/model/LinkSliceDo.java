/*
 * Adds its own sliceIdList to a link row, included in equals with the superclass's.
 */
package com.huawei.sdno.unitoposervice.dao.model;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;

@EqualsAndHashCode(callSuper = true)
@Getter
@Setter
public class LinkSliceDo extends LinkResultDo {
    private String sliceIdList;
}
