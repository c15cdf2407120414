/*
 * Carries one integer request code in a public field.
 */
package io.fruitful.dorsalcms.model.event;

public class UpdateCountryEvent {

    public int requestCode;

    public UpdateCountryEvent(int requestCode) {
        this.requestCode = requestCode;
    }
}
