/*
 * Turns an uploaded multipart request into a SiteImportExcel whose content has already been
 * extracted to cache. readExcel first rejects requests that are not multipart. It then parses the
 * upload with fixed size limits, takes the first part and hands its stream to SiteImportExcel.
 * Failures are turned into bad-request ServiceExceptions through throwException: FILE_SIZE_EXCEED
 * for size limits and FILE_BAD_FORMAT for everything else.
 */
package com.huawei.sdno.unitoposervice.business.v2.toposite.siteimport;

import com.huawei.bsp.deploy.util.DefaultEnvUtil;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.netmatrix.unicbb.exception.ExceptionMgr;
import com.huawei.netmatrix.unicbb.exception.exceptionparam.BadReqExceptionParam;
import com.huawei.sdno.unitoposervice.errorcode.ExceptionErrorCode;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.fileupload.FileItem;
import org.apache.commons.fileupload.FileUploadBase;
import org.apache.commons.fileupload.FileUploadException;
import org.apache.commons.fileupload.disk.DiskFileItemFactory;
import org.apache.commons.fileupload.servlet.ServletFileUpload;
import org.apache.commons.lang3.BooleanUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Site Import Excel Reader
 */
public final class SiteImportExcelReader {
    private static final Logger LOGGER = LoggerFactory.getLogger(SiteImportExcelReader.class);

    /**
     * 5 * 1024 * 1024 = 5,242,880 bytes. It is used as the per-file limit and also as the size
     * above which an uploaded part is buffered on disk rather than in memory.
     */
    private static final int UPLOAD_FILE_MAX_SIZE_IN_BYTES = 5 * 1024 * 1024;

    private static final String EXTRACT_EXCEL_FAILED = "extract excel failed";

    private SiteImportExcelReader() {
    }

    public static SiteImportExcel readExcel(HttpServletRequest req) throws ServiceException {
        assertUploadFileExist(req);

        FileItem fileItem = getFileItem(req);

        return toWorkBook(fileItem);
    }

    private static SiteImportExcel toWorkBook(FileItem fileItem) throws ServiceException {
        // Both resources are closed when the block exits, after extractToCache has run. An
        // IOException raised here becomes FILE_BAD_FORMAT.
        try (InputStream in = fileItem.getInputStream();
            SiteImportExcel workbook = new SiteImportExcel(in)) {

            workbook.extractToCache();

            return workbook;
        } catch (IOException e) {
            throwException(ExceptionErrorCode.FILE_BAD_FORMAT, EXTRACT_EXCEL_FAILED);
        }
        return null;
    }

    private static FileItem getFileItem(HttpServletRequest req) throws ServiceException {
        try {
            // Parts up to the 5 MiB threshold stay in memory; larger ones are written to temporary
            // files under the application share directory.
            DiskFileItemFactory factory = new DiskFileItemFactory(UPLOAD_FILE_MAX_SIZE_IN_BYTES,
                new File(DefaultEnvUtil.getAppShareDir()));
            ServletFileUpload servletFileUpload = new ServletFileUpload(factory);
            servletFileUpload.setFileSizeMax(UPLOAD_FILE_MAX_SIZE_IN_BYTES);
            // The whole-request cap is twice the per-file cap, 10,485,760 bytes; the 2L makes the
            // product a long.
            servletFileUpload.setSizeMax(2L * UPLOAD_FILE_MAX_SIZE_IN_BYTES);
            servletFileUpload.setHeaderEncoding("UTF-8");
            List<FileItem> fileItems = servletFileUpload.parseRequest(req);

            assertUploadFileExist(fileItems);

            // Only the first parsed item is used, and any further parts are ignored.
            return fileItems.get(0);
        } catch (FileUploadBase.FileSizeLimitExceededException e) {
            throwException(ExceptionErrorCode.FILE_SIZE_EXCEED, "File size exceeds the limit");
        } catch (FileUploadBase.SizeLimitExceededException e) {
            throwException(ExceptionErrorCode.FILE_SIZE_EXCEED, "File size exceeds the limit");
        } catch (FileUploadException e) {
            throwException(ExceptionErrorCode.FILE_BAD_FORMAT, EXTRACT_EXCEL_FAILED);
        }
        return null;
    }

    /**
     * A multipart body with no parts, or a null list, is treated as a bad format.
     */
    private static void assertUploadFileExist(List<FileItem> fileItems) throws ServiceException {
        if (CollectionUtils.isEmpty(fileItems)) {
            throwException(ExceptionErrorCode.FILE_BAD_FORMAT, EXTRACT_EXCEL_FAILED);
        }
    }

    private static void assertUploadFileExist(HttpServletRequest request) throws ServiceException {
        if (BooleanUtils.isFalse(ServletFileUpload.isMultipartContent(request))) {
            throwException(ExceptionErrorCode.FILE_BAD_FORMAT, EXTRACT_EXCEL_FAILED);
        }
    }

    private static void throwException(String errorCode, String errorMsg) throws ServiceException {
        BadReqExceptionParam param = new BadReqExceptionParam(errorCode, errorMsg, null, null);
        ExceptionMgr.throwBadRequestException(LOGGER, param);
    }
}
