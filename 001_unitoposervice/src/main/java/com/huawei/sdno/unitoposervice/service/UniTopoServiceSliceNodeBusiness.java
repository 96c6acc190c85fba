/*
 * Serves a single GET on /unitopo/v1/slice-topo/tree that returns a list of NcdTree for an owner
 * and a slice. Both filters come from query parameters and go to the delegate unchanged.
 */
package com.huawei.sdno.unitoposervice.service;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.annotation.Consumes;
import com.huawei.bsp.roa.annotation.GET;
import com.huawei.bsp.roa.annotation.Path;
import com.huawei.bsp.roa.annotation.Produces;
import com.huawei.bsp.roa.annotation.QueryParam;
import com.huawei.bsp.roa.annotation.Target;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.sdno.unitoposervice.delegate.UniTopoServiceSliceNodeBusinessDelegate;
import com.huawei.sdno.unitoposervice.model.NcdTree;

import java.util.List;

import javax.validation.constraints.Size;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("com.huawei.sdno.unitoposervice.service.UniTopoServiceSliceNodeBusiness")
@Path("/unitopo/v1/slice-topo/tree")
@Target("UniTopoServiceSliceNodeBusiness")
public class UniTopoServiceSliceNodeBusiness {
    @Autowired
    private UniTopoServiceSliceNodeBusinessDelegate delegate;

    @GET
    @Consumes("application/json")
    @Produces("application/json")
    public List<NcdTree> getSliceNcdTree(HttpContext context,
        @Size(max = 64,min = 0)@QueryParam("ownerId") String ownerId,
        @Size(max = 255,min = 0)@QueryParam("sliceId") String sliceId) throws ServiceException {
        return this.delegate.getSliceNcdTree(context, ownerId, sliceId);
    }
}
