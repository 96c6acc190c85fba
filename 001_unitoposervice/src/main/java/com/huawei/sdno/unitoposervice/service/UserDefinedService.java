/*
 * Reads and saves user-defined attributes grouped by a category taken from the URL, under
 * /unitopo/v1/userdefined/{category}/attr. GET and POST share that path: the GET returns a
 * string-to-string map and the POST stores a UserDefinedData body. Both pass the context and
 * arguments to the injected delegate unchanged, and the class holds no other state.
 */
package com.huawei.sdno.unitoposervice.service;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.annotation.Consumes;
import com.huawei.bsp.roa.annotation.GET;
import com.huawei.bsp.roa.annotation.POST;
import com.huawei.bsp.roa.annotation.Path;
import com.huawei.bsp.roa.annotation.PathParam;
import com.huawei.bsp.roa.annotation.Produces;
import com.huawei.bsp.roa.annotation.Target;
import com.huawei.bsp.roa.common.HttpContext;
import com.huawei.sdno.unitoposervice.delegate.UserDefinedServiceDelegate;
import com.huawei.sdno.unitoposervice.model.UserDefinedData;

import java.util.Map;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("com.huawei.sdno.unitoposervice.service.UserDefinedService")
@Path("/unitopo/v1/userdefined")
@Target("UserDefinedService")
public class UserDefinedService {
    @Autowired
    private UserDefinedServiceDelegate delegate;

    /**
     * category must be 1 to 64 characters long. A value such as "site" passes, while an empty
     * string or a 65-character value fails. The returned map comes straight from the delegate.
     */
    @GET
    @Path("/{category}/attr")
    @Consumes("application/json")
    @Produces("application/json")
    public Map<String, String> getUserDefinedAttr(HttpContext context,
        @Size(max = 64,min = 1) @NotNull @PathParam("category") String category) throws ServiceException {
        return this.delegate.getUserDefinedAttr(context, category);
    }

    /**
     * The body must be present and is cascade-validated. The method returns nothing. Whether
     * stored attributes for the category are replaced or merged is left entirely to the delegate.
     */
    @POST
    @Path("/{category}/attr")
    @Consumes("application/json")
    @Produces("application/json")
    public void saveUserDefinedAttr(HttpContext context,
        @Size(max = 64,min = 1) @NotNull @PathParam("category") String category,
        @Valid @NotNull UserDefinedData userDefinedData) throws ServiceException {
        this.delegate.saveUserDefinedAttr(context, category, userDefinedData);
    }
}
