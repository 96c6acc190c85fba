/*
 * Pairs a link resId with its slice ID list, with Lombok-generated accessors and equality.
 */
package com.huawei.sdno.unitoposervice.dao.model;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class LinkSliceResultDo {
    private String resId;
    private String sliceIdList;
}
