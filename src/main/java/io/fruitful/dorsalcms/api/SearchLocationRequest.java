/*
 * Builds a POST request whose raw-data body carries location, state and zone keywords plus paging
 * fields, and sends the access token as an X-Auth-Token header. Setters return the request itself
 * so calls can be chained. clear removes only the three keyword entries, so the same request can
 * be reused for a new search while the paging values and the token header stay.
 */
package io.fruitful.dorsalcms.api;

import io.fruitful.base.http.BasePostRawDataRequest;
import io.fruitful.dorsalcms.model.http.SearchLocationResponse;
import io.fruitful.dorsalcms.view.paginatedlistview.IPagingRequest;

public class SearchLocationRequest extends BasePostRawDataRequest<SearchLocationResponse> implements IPagingRequest {
    /**
     * Keeps the value also written under the pageSize key so getPageSize can report it without
     * reading the body back; it stays 0 until setPageSize is called.
     */
    private int pageSize;

    public SearchLocationRequest() {
        super(SearchLocationResponse.class, Api.SEARCH_LOCATION_URL);
    }

    public SearchLocationRequest setAccessToken(String accessToken){
        // The cast relies on the base-class addHeader returning this same request instance.
        return (SearchLocationRequest) addHeader("X-Auth-Token", accessToken);
    }

    public SearchLocationRequest setLocationKeyword(String keywords){
        return (SearchLocationRequest) addRawData("location", keywords);
    }

    public SearchLocationRequest setStateKeyword(String keywords){
        return (SearchLocationRequest) addRawData("state", keywords);
    }

    public SearchLocationRequest setZoneKeyword(String keywords){
        return (SearchLocationRequest) addRawData("zone", keywords);
    }



    public void clear(){
        removeRawData("location");
        removeRawData("state");
        removeRawData("zone");
    }

    @Override
    public int getPageSize() {
        return pageSize;
    }

    @Override
    public void setPageIndex(int index) {
        addRawData("pageIndex", index);
    }

    public SearchLocationRequest setPageSize(int pageSize) {
        this.pageSize = pageSize;
        return (SearchLocationRequest) addRawData("pageSize", pageSize);
    }

}
