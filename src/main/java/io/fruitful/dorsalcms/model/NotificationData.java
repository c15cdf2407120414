package io.fruitful.dorsalcms.model;

/**
 * What a push notification carries: its text, and from its "extra" JSON the reportId, deviceId
 * and type (e.g. "message").
 */
public class NotificationData {
    private String alert;
    /**
     * reportId is a primitive, so it reads 0 until setReportId is called.
     */
    private int reportId;
    private String deviceId;
    private String type;

    public String getAlert() {
        return alert;
    }

    public void setAlert(String alert) {
        this.alert = alert;
    }

    public int getReportId() {
        return reportId;
    }

    public void setReportId(int reportId) {
        this.reportId = reportId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
