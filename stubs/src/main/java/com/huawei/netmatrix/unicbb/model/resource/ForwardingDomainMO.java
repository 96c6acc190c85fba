// Stand-in for the inventory's forwarding domain managed object: a domain with the ids of its nested domains.
package com.huawei.netmatrix.unicbb.model.resource;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class ForwardingDomainMO extends ResourceMO {
    /**
     * Ids of the forwarding domains nested in this one.
     */
    private List<String> fdIDs;
}
