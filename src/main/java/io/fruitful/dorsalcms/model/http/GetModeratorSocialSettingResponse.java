/*
 * Response whose responseData key is parsed into an ArrayList of ModeratorSocialSetting entries,
 * returned directly by getResponseData.
 */
package io.fruitful.dorsalcms.model.http;

import com.google.api.client.util.Key;

import io.fruitful.dorsalcms.model.ModeratorSocialSetting;

import java.util.ArrayList;

public class GetModeratorSocialSettingResponse extends BaseResponse {

    @Key("responseData")
    private ArrayList<ModeratorSocialSetting> responseData;

    public ArrayList<ModeratorSocialSetting> getResponseData() {
        return responseData;
    }
}
