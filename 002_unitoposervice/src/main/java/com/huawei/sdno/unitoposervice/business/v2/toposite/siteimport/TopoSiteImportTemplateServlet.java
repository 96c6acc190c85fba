/*
 * Serves the site import template as a downloadable .xlsx file on GET. The workbook is streamed
 * straight into the response by SiteExportExcel.write. If writing fails with
 * CommonServiceException or IOException, a warning and a failed operation log are written, and an
 * error response with FILE_WRITE_FAILED is sent instead.
 */
package com.huawei.sdno.unitoposervice.business.v2.toposite.siteimport;

import com.huawei.netmatrix.unicbb.exception.customexception.CommonServiceException;
import com.huawei.sdno.unitoposervice.errorcode.ExceptionErrorCode;
import com.huawei.sdno.unitoposervice.exception.BadReqException;
import com.huawei.sdno.unitoposervice.securitylog.operlog.OperLogForTopoSiteExport;
import com.huawei.sdno.unitoposervice.util.ExceptionUtil;
import com.huawei.sdno.unitoposervice.util.HttpClientUtil;

import java.io.IOException;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TopoSiteImportTemplateServlet extends HttpServlet {
    private static final Logger LOGGER = LoggerFactory.getLogger(TopoSiteImportTemplateServlet.class);
    private static final long serialVersionUID = -2519522224910034404L;

    @Override
    protected void doGet(HttpServletRequest req, HttpServletResponse rsp) {
            SiteExportExcel excel = new SiteExportExcel();

            try {
                // The content type, attachment header and security headers are set before the body
                // is written, because headers can no longer change once writing commits the
                // response.
                rsp.setContentType("application/octet-stream");
                rsp.setHeader("Content-Disposition", "attachment; filename=\"topo-site-import-template.xlsx\"");
                HttpClientUtil.getInstance().writeSecurHeader(rsp);
                excel.write(rsp.getOutputStream());
            } catch (CommonServiceException | IOException e) {
                LOGGER.warn("Download topo site import template failed.");
                // An operation log is written only on this failure path.
                OperLogForTopoSiteExport.getInstance().writeFailedLog(req);
                BadReqException exception = new BadReqException(ExceptionErrorCode.FILE_WRITE_FAILED,
                    "excel write to response failed");
                    ExceptionUtil.writeErrorResponse(rsp, exception);
            }
    }
}
