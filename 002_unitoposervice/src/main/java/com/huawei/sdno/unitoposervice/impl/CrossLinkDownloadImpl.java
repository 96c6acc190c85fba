/*
 * Servlet that serves the cross-domain link export file on POST. It passes the raw request and
 * response to LinkExportBusiness.exportLink, which produces the download.
 */
package com.huawei.sdno.unitoposervice.impl;

import com.huawei.netmatrix.unicbb.util.spring.SpringContextHelper;
import com.huawei.sdno.unitoposervice.business.linkexport.LinkExportBusiness;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 跨域链路下载
 *
 */
public class CrossLinkDownloadImpl extends HttpServlet {
    private static final Logger LOGGER = LoggerFactory.getLogger(CrossLinkDownloadImpl.class);
    private static final long serialVersionUID = -6147805827791695882L;

    /**
     * Looked up from the Spring context when the servlet instance is constructed, so that context
     * must already be running by then.
     */
    private final LinkExportBusiness linkExportBusiness =
            (LinkExportBusiness) SpringContextHelper.getBean(LinkExportBusiness.class);

    @Override
    public void doPost(HttpServletRequest req, HttpServletResponse rsp) {

        LOGGER.warn("Request download the file.");

        this.linkExportBusiness.exportLink(req, rsp);
    }
}
