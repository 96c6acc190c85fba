/*
 * Holds a link's A-end and Z-end node references, instance IDs and tree levels.
 */
package com.huawei.sdno.unitoposervice.dao.model;

import lombok.Data;

@Data
public class BoundaryLinkNodeDo {
    private String refAendNode;
    private String refAendNodeInsId;
    private int aTreeLevel;
    private String refZendNode;
    private String refZendNodeInsId;
    private int zTreeLevel;

}
