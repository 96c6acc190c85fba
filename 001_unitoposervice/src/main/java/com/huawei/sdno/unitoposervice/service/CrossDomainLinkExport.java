/*
 * Serves cross-domain link export under /unitopo/v1/crossdomain-links/export in two calls. A POST
 * to /task creates an export task and returns the delegate's string, and a GET to
 * /{taskId}/progress reports progress for a given task id. Both calls pass straight to the
 * injected delegate, which keeps any task state.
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
import com.huawei.sdno.unitoposervice.delegate.CrossDomainLinkExportDelegate;
import com.huawei.sdno.unitoposervice.model.CrossLinkExportTask;
import com.huawei.sdno.unitoposervice.model.ExportTaskInfo;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Pattern;
import javax.validation.constraints.Size;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("com.huawei.sdno.unitoposervice.service.CrossDomainLinkExport")
@Path("/unitopo/v1/crossdomain-links/export")
@Target("CrossDomainLinkExport")
public class CrossDomainLinkExport {
    @Autowired
    private CrossDomainLinkExportDelegate delegate;

    @POST
    @Path("/task")
    @Consumes("application/json")
    @Produces("application/json")
    public String createCrossLinkExportTask(HttpContext context, @Valid @NotNull CrossLinkExportTask crossLinkTask)
            throws ServiceException {
        return delegate.createCrossLinkExportTask(context, crossLinkTask);
    }

    /**
     * taskId must be exactly 36 characters of letters, digits, underscores or hyphens. For
     * example, a hyphenated UUID string of 8-4-4-4-12 hex groups is 36 characters long and fits.
     */
    @GET
    @Path("/{taskId}/progress")
    @Consumes("application/json")
    @Produces("application/json")
    public ExportTaskInfo queryCrossLinkExportTaskProgress(HttpContext context,
            @Size(max = 36, min = 36) @Pattern(regexp = "[a-zA-Z0-9_-]{36,36}") @NotNull @PathParam("taskId") String taskId)
            throws ServiceException {
        return delegate.queryCrossLinkExportTaskProgress(context, taskId);
    }
}
