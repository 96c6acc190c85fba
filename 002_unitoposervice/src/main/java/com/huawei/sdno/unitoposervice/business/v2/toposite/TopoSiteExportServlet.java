/*
 * Servlet that exports the sites matching a JSON query as a downloadable spreadsheet. A POST is
 * refused while the export mutex is held. Otherwise the mutex is taken and the body is parsed and
 * bounded into a SiteQueryCondition. Sites are then fetched through TopoSiteQueryBusiness, grouped
 * by type, and written as ordinary sites followed by single-NE sites. A ServiceException along the
 * way is logged as a failed operation and turned into an error response.
 */
package com.huawei.sdno.unitoposervice.business.v2.toposite;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.netmatrix.unicbb.exception.customexception.CommonServiceException;
import com.huawei.netmatrix.unicbb.util.json.JsonUtil;
import com.huawei.sdno.unitoposervice.business.v2.toposite.siteimport.SiteExportExcel;
import com.huawei.sdno.unitoposervice.errorcode.ExceptionErrorCode;
import com.huawei.sdno.unitoposervice.exception.BadReqException;
import com.huawei.sdno.unitoposervice.model.SiteQueryCondition;
import com.huawei.sdno.unitoposervice.model.SiteQueryResultMo;
import com.huawei.sdno.unitoposervice.model.SiteVo;
import com.huawei.sdno.unitoposervice.securitylog.operlog.OperLogForTopoSiteExport;
import com.huawei.sdno.unitoposervice.util.DistributedMutex;
import com.huawei.sdno.unitoposervice.util.ExceptionArgUtil;
import com.huawei.sdno.unitoposervice.util.ExceptionUtil;
import com.huawei.sdno.unitoposervice.util.HttpClientUtil;
import com.huawei.sdno.unitoposervice.util.SpringContextUtil;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.collections4.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 批量导出站点信息.
 *
 */
public class TopoSiteExportServlet extends HttpServlet {
    private static final Logger LOGGER = LoggerFactory.getLogger(TopoSiteExportServlet.class);

    /**
     * These defaults apply when the body yields no condition. They bypass isValidCondition, so the
     * default size of 30000 is accepted even though a client size above 100 is rejected.
     */
    private static final int DEFAULT_PAGE_INDEX = 0;
    private static final int DEFAULT_PAGE_SIZE = 30000;
    /**
     * Maximum body length in characters, measured after the lines are joined with the platform
     * line separator.
     */
    private static final int MAX_PARAS_LENGTH = 2000;
    private static final int MAX_PAGE_INDEX = 1000000;
    /**
     * Also caps the length of each list in the condition, not only the page size.
     */
    private static final int MAX_PAGE_SIZE = 100;
    private static final List<String> DEFAULT_SITE_TYPES = Arrays.asList("SITE", "SINGLE_NE_SITE");
    private static final long serialVersionUID = 4467433183898530313L;
    private TopoSiteQueryBusiness topoSiteQueryBiz;

    @Override
    public void init() {
        // The container creates the servlet, so its business bean is looked up from the Spring
        // context once, at init.
        this.topoSiteQueryBiz = SpringContextUtil.getBean(TopoSiteQueryBusiness.class);
    }

    @Override
    protected void doPost(HttpServletRequest req, HttpServletResponse resp) {
        // The lock check and tryLock are separate steps, so two requests can both pass the check;
        // tryLock then throws for the one that does not get the lock.
        if (DistributedMutex.EXPORT_SITE.isLocked()) {
            // Rejected with status 400 and the export-in-progress code, without touching the
            // mutex.
            ServiceException param = new ServiceException(ExceptionErrorCode.EXPORT_SITE_IN_PROGRESS, 400,
                    ExceptionArgUtil.buildOriginExceptionArgs(ExceptionErrorCode.EXPORT_SITE_IN_PROGRESS));
            ExceptionUtil.writeErrorResponse(resp, param);
            return;
        }
        try {
            DistributedMutex.EXPORT_SITE.tryLock();
            try {
                handleTopoSiteExport(req, resp);
                // Success is logged only after the workbook has been written to the response.
                OperLogForTopoSiteExport.getInstance().writeSuccessLog(req);
            } finally {
                // Only the request that took the mutex unlocks it, whatever the outcome, so a
                // request whose tryLock throws does not release the lock of the export that holds it.
                DistributedMutex.EXPORT_SITE.unlock();
            }
        } catch (ServiceException e) {
            LOGGER.warn("TopoSite batch export failed.");
            OperLogForTopoSiteExport.getInstance().writeFailedLog(req);
            ExceptionUtil.writeErrorResponse(resp, e);
        }
    }

    private void handleTopoSiteExport(HttpServletRequest req, HttpServletResponse rsp) throws ServiceException {

        SiteExportExcel siteExportExcel = new SiteExportExcel();

        SiteQueryCondition queryCondition = extractQueryCondition(req);

        SiteQueryResultMo siteQueryResultMo = topoSiteQueryBiz.querySites(queryCondition);

        // groupingBy leaves out types with no sites, hence getOrDefault with an empty list below.
        // A site whose type is null would make groupingBy throw.
        Map<SiteVo.SiteTypeEnum, List<SiteVo>> siteGroupByType = siteQueryResultMo.getSites().stream()
                .collect(Collectors.groupingBy(SiteVo::getSiteType));

        // Ordinary sites are appended before single-NE sites, and the columns are sized only after
        // both.
        siteExportExcel.appendSite(siteGroupByType.getOrDefault(SiteVo.SiteTypeEnum.SITE, Collections.emptyList()));

        siteExportExcel.appendSingleNeSite(
                siteGroupByType.getOrDefault(SiteVo.SiteTypeEnum.SINGLE_NE_SITE, Collections.emptyList()));

        siteExportExcel.autoSizeColumn();

        writeToResponse(siteExportExcel, rsp);
    }

    private SiteQueryCondition extractQueryCondition(HttpServletRequest req) throws BadReqException {
        SiteQueryCondition condition = null;
        try {
            String reqBody = req.getReader().lines().collect(Collectors.joining(System.lineSeparator()));
            // Example: a 2001-character body is rejected before parsing, which fails the whole
            // export with URL_PARAM_ILLEGAL.
            if (reqBody.length() > MAX_PARAS_LENGTH) {
                throw new BadReqException(ExceptionErrorCode.URL_PARAM_ILLEGAL, "Request exceed max length");
            }
            condition = JsonUtil.fromJson(reqBody, SiteQueryCondition.class);
        } catch (IOException e) {
            // A read failure falls back to the default condition instead of failing the request.
            LOGGER.info("site batch export default");
        }
        if (Objects.nonNull(condition)) {
            // A supplied condition is not merged with the defaults, so fields it leaves unset stay
            // as parsed.
            if (!isValidCondition(condition)) {
                throw new BadReqException(ExceptionErrorCode.URL_PARAM_ILLEGAL, "Request params invalid");
            }
        } else {
            condition = new SiteQueryCondition();
            condition.setPageIndex(DEFAULT_PAGE_INDEX);
            condition.setPageSize(DEFAULT_PAGE_SIZE);
            condition.setSiteTypes(DEFAULT_SITE_TYPES);
        }
        return condition;
    }

    private boolean isValidCondition(SiteQueryCondition condition) {
        // Example: pageSize 101 or pageIndex 1000001 fails, while 100 and 1000000 pass.
        if (condition.getPageSize() > MAX_PAGE_SIZE || condition.getPageIndex() > MAX_PAGE_INDEX) {
            return false;
        }
        if (isListExceedMax(condition.getNames()) || isListExceedMax(condition.getNeIds())) {
            return false;
        }
        return !isListExceedMax(condition.getSiteIds()) && !isListExceedMax(condition.getSiteTypes());
    }

    private boolean isListExceedMax(List<String> names) {
        // Null or empty lists pass; only a list with more than 100 entries fails.
        return CollectionUtils.isNotEmpty(names) && names.size() > MAX_PAGE_SIZE;
    }

    private void writeToResponse(SiteExportExcel excel, HttpServletResponse rsp)
            throws BadReqException, CommonServiceException {
        try {
            // Headers are set before the workbook is streamed to the output stream.
            rsp.setContentType("application/octet-stream");
            rsp.setHeader("Content-Disposition", "attachment; filename=\"TopoSiteBatchExport\"");
            HttpClientUtil.getInstance().writeSecurHeader(rsp);
            excel.write(rsp.getOutputStream());
        } catch (IOException e) {
            // An IOException while streaming becomes a BadReqException, so doPost reports the
            // export as failed.
            throw new BadReqException(ExceptionErrorCode.URL_PARAM_ILLEGAL, "Request exceed max length");
        }
    }
}
