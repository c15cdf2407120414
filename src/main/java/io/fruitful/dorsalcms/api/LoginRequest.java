/*
 * Builds the login POST, parsed into LoginResponse. The username and password go in headers, and
 * the device and platform details go in the raw body.
 */
package io.fruitful.dorsalcms.api;

import io.fruitful.base.http.BasePostRawDataRequest;
import io.fruitful.dorsalcms.model.http.LoginResponse;

public class LoginRequest extends BasePostRawDataRequest<LoginResponse> {
    
    public LoginRequest() {
        super(LoginResponse.class, Api.LOGIN_URL);
        // Every login from this class is tagged app=cms in the body.
        addRawData("app", "cms");
    }

    /**
     * Credentials are sent as X-Auth-Username and X-Auth-Password headers, never as body fields.
     */
    public LoginRequest setUserName(String userName) {
        return (LoginRequest) addHeader("X-Auth-Username", userName);
    }

    public LoginRequest setPassword(String password) {
        return (LoginRequest) addHeader("X-Auth-Password", password);
    }

    /**
     * The platform type is sent as an int field, and the version, build number, device token and
     * device id follow as string fields.
     */
    public LoginRequest setPlatformType(int platformType) {
        return (LoginRequest) addRawData("platformType", platformType);
    }

    public LoginRequest setPlatformVersion(String version) {
        return (LoginRequest) addRawData("platformVersion", version);
    }

    public LoginRequest setDeviceToken(String deviceToken) {
        return (LoginRequest) addRawData("deviceToken", deviceToken);
    }

    public LoginRequest setBuildNumber(String buildNumber) {
        return (LoginRequest) addRawData("buildNumber", buildNumber);
    }

    public LoginRequest setDeviceId(String deviceId) {
        return (LoginRequest) addRawData("deviceId", deviceId);
    }

}
