// Stand-in for the common library's download helper: sends a file as an attachment over the servlet response.
package com.huawei.netmatrix.unicbb.util.file.download;

import com.huawei.bsp.remoteservice.exception.ServiceException;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public final class FileDownloadUtil {
    private FileDownloadUtil() {
    }

    /**
     * Writes the file into the response as application/octet-stream with a Content-Disposition
     * attachment header naming the file.
     *
     * @throws ServiceException when the file cannot be read or the response written
     */
    public static void download(HttpServletRequest req, HttpServletResponse rsp, File file) throws ServiceException {
        String name = URLEncoder.encode(file.getName(), StandardCharsets.UTF_8).replace("+", "%20");
        rsp.setContentType("application/octet-stream");
        rsp.setHeader("Content-Disposition", "attachment; filename=\"" + name + "\"; filename*=UTF-8''" + name);
        rsp.setContentLengthLong(file.length());
        try {
            Files.copy(file.toPath(), rsp.getOutputStream());
            rsp.flushBuffer();
        } catch (IOException e) {
            throw new ServiceException("Failed to download file " + file.getName(), e);
        }
    }
}
