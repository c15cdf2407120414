package io.fruitful.dorsalcms.view.paginatedlistview;

public enum LoadMoreMode {

    /** No load more progress. */
    NONE(0),
    /** Load more progress indicator */
    LOADING(1),
    /** Network error */
    ERROR(2);

    private int value;

    private LoadMoreMode(int value) {
        this.value = value;
    }

    /**
     * Any unknown value maps to NONE, so a bad stored value never throws.
     */
    static LoadMoreMode fromInt(int value) {
        for (LoadMoreMode m : LoadMoreMode.values()) {
            if (m.value == value) return m;
        }
        return NONE;
    }
}
