/*
 * A hook with no arguments and no result that code can pass around and invoke later.
 */
package io.fruitful.dorsalcms.app;

public interface Callback {
    void callback();
}
