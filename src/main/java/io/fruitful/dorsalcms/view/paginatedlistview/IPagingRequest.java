package io.fruitful.dorsalcms.view.paginatedlistview;

/**
 * A request that is aware of pagination and can tell how many items it wants per request.
 */
public interface IPagingRequest {
    /**
     * Sets the page index for this paginated request.
     * IMPORTANT! Page should be zero based. First page is 0, second page is 1.
     *
     * @param pageIndex the page index to set
     */
    public void setPageIndex(int pageIndex);

    /**
     * Return the page size. This should be the number of items in each request.
     *
     * @return the page size
     */
    public int getPageSize();
}
