/*
 * Carries a report count in a public field; the no-argument constructor leaves it at 0.
 */
package io.fruitful.dorsalcms.model.event;

public class UpdateReportCountEvent {
    public int reportCount;

    public UpdateReportCountEvent(int reportCount) {
        this.reportCount = reportCount;
    }

    public UpdateReportCountEvent() {
    }
}
