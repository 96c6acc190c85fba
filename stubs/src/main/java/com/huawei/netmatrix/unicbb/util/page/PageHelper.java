// Stand-in for the common library's paging helper: calls a page query with page numbers 0, 1, 2, ... until a page comes back short or empty.
package com.huawei.netmatrix.unicbb.util.page;

import com.huawei.bsp.remoteservice.exception.ServiceException;

import java.util.List;

public class PageHelper<T> {
    private static final int DEFAULT_PAGE_SIZE = 1000;

    private final int pageSize;

    public PageHelper(int pageSize) {
        this.pageSize = pageSize;
    }

    /**
     * Runs the query for page 0, 1, 2, ... with this page size; stops after a page that is null,
     * empty or shorter than the page size.
     */
    public void forEachPage(PageQuery<T> query) throws ServiceException {
        for (int pageNum = 0; ; pageNum++) {
            List<T> page = query.query(pageNum, pageSize);
            if (page == null || page.size() < pageSize) {
                return;
            }
        }
    }

    /**
     * forEachPage with the default page size of 1000.
     */
    public static <T> void forEach(PageQuery<T> query) throws ServiceException {
        new PageHelper<T>(DEFAULT_PAGE_SIZE).forEachPage(query);
    }

    /**
     * Reads one page: pageNum counts from 0, so the page starts at row pageNum * pageSize.
     */
    @FunctionalInterface
    public interface PageQuery<T> {
        List<T> query(int pageNum, int pageSize) throws ServiceException;
    }
}
