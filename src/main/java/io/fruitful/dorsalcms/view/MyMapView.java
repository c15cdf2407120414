/*
 * Stops an enclosing ScrollView from taking over touch gestures while a finger is on the map, so
 * dragging pans the map instead of scrolling the page. The nearest ScrollView ancestor is found
 * once, after the first layout pass, and cached in mParent. Until then, or if no such ancestor
 * exists, touches pass to the map with no parent interference.
 */
package io.fruitful.dorsalcms.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewTreeObserver;
import android.widget.ScrollView;

import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.MapView;

import io.fruitful.base.utility.OSUtils;
import io.fruitful.base.utility.ViewUtils;

public class MyMapView extends MapView {

    /**
     * Stays null until the first global layout, and permanently if no ScrollView encloses the map.
     */
    private ScrollView mParent;

    public MyMapView(Context context) {
        super(context);
    }

    public MyMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyMapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MyMapView(Context context, GoogleMapOptions options) {
        super(context, options);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // At inflate time the view may not yet be added to its parent, so the ancestor search
        // waits for the first global layout.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself so the search runs only once. The OS version picks
                // between the newer removeOnGlobalLayoutListener and the older
                // removeGlobalOnLayoutListener for the same action.
                if (OSUtils.hasJellyBean()) {
                    getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }

                mParent = ViewUtils.findParentByType(MyMapView.this, ScrollView.class);
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // getAction() includes pointer-index bits, so secondary-finger down/up events match no
        // case and leave the parent's state as it was.
        int action = ev.getAction();
        switch (action) {
            // DOWN and MOVE block interception for the whole gesture, and UP or CANCEL release it.
            // A cancelled gesture does not leave the ScrollView locked.
            case MotionEvent.ACTION_DOWN:
                // Disallow ScrollView to intercept touch events.
                if (mParent != null) {
                    mParent.requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_UP:
                // Allow ScrollView to intercept touch events.
                if (mParent != null) {
                    mParent.requestDisallowInterceptTouchEvent(false);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Disallow ScrollView to intercept touch events.
                if (mParent != null) {
                    mParent.requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // Allow ScrollView to intercept touch events.
                if (mParent != null) {
                    mParent.requestDisallowInterceptTouchEvent(false);
                }
                break;
            default:
                break;
        }

        // The event always reaches MapView afterward, so the map handles every touch regardless of
        // the parent flag.
        return super.dispatchTouchEvent(ev);
    }
}
