/*
 * Carries one report id, fixed at construction and with no setter.
 */
package io.fruitful.dorsalcms.model.event;

public class OpenReportInboxEvent {

    private int reportId;

    public OpenReportInboxEvent(int reportId) {
        this.reportId = reportId;
    }

    public int getReportId() {
        return reportId;
    }
}
