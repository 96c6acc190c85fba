package com.huawei.sdno.unitoposervice.model;

import java.util.HashMap;

/**
 * User-defined attributes of a category, as attribute name to value; read and written as a JSON
 * object.
 */
public class UserDefinedData extends HashMap<String, String> {
    /**
     * Fixed serial id; changing it breaks reading of already serialized instances.
     */
    private static final long serialVersionUID = 1L;
}
