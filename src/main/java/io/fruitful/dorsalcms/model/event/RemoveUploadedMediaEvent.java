/*
 * Carries one position, set at construction; it can be read but not changed.
 */
package io.fruitful.dorsalcms.model.event;

public class RemoveUploadedMediaEvent {

    private int position;

    public RemoveUploadedMediaEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
