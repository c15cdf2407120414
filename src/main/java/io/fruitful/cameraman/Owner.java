/*
 * Callback that receives each finished Media from Cameraman.
 */
package io.fruitful.cameraman;

public interface Owner {
    void onFinishMedia(Media media);
}
