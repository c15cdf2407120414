/*
 * Posts a list of report ids as the whole request body and reads the reply as an
 * UnreadMessagesResponse. The access token goes in an X-Auth-Token header.
 */
package io.fruitful.dorsalcms.api;

import io.fruitful.base.http.BasePostRawDataRequest;
import io.fruitful.dorsalcms.model.http.UnreadMessagesResponse;

import java.util.List;

public class UnreadMessagesRequest extends BasePostRawDataRequest<UnreadMessagesResponse> {
    public UnreadMessagesRequest() {
        super(UnreadMessagesResponse.class, Api.UNREAD_MESSAGES_URL);
    }

    public UnreadMessagesRequest setAccessToken(String accessToken){
        return (UnreadMessagesRequest) addHeader("X-Auth-Token", accessToken);
    }

    public UnreadMessagesRequest setReportIds(List<Integer> ids) {
        // setRequestData makes the list itself the body rather than one keyed raw-data entry.
        return (UnreadMessagesRequest) setRequestData(ids);
    }
}
