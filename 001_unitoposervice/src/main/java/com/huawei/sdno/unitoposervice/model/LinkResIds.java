package com.huawei.sdno.unitoposervice.model;

import java.util.ArrayList;

/**
 * Resource IDs of the links to remove. The request body is a plain JSON array of IDs, and the
 * object is passed on wherever a list of IDs is expected.
 */
public class LinkResIds extends ArrayList<String> {
    /**
     * Fixed because ArrayList is Serializable; keeps serialized instances readable across edits.
     */
    private static final long serialVersionUID = 1L;
}
