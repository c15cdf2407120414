/*
 * No fields or methods; an instance means something only through its type.
 */
package io.fruitful.dorsalcms.model.event;

public class ReportListRefreshEvent {
}
