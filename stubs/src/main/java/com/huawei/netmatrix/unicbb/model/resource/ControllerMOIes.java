// Stand-in for the access-system (controller) record answered by the controller info service.
package com.huawei.netmatrix.unicbb.model.resource;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class ControllerMOIes extends ResourceMO {
    /**
     * Controller type; controllers of the same type share it.
     */
    private String productName;
}
