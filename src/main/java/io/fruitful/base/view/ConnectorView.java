/*
 * Draws one node of a vertical connector: a ring centred in the view, a line from the top edge
 * down to the ring unless the type is START, a line from the ring to the bottom edge unless it is
 * END, and optional text centred in the ring. The drawing is rendered once into a bitmap cache and
 * reused until the view's size changes. A setter that changes type, color, line width or text also
 * recycles the cache and invalidates. Both paints are static and shared by every instance, so
 * onDraw reapplies this view's color and width before drawing.
 */
package io.fruitful.base.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

import io.fruitful.dorsalcms.R;

public final class ConnectorView extends View {

    private static final float DEFAULT_LINE_WIDTH = 1;
    private static final int DEFAULT_COLOR = Color.BLUE;
    private final static Paint iconPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The CLEAR transfer mode erases pixels to transparent and is used to hollow the filled circle
     * into a ring.
     */
    private final static Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int color = DEFAULT_COLOR;
    private float lineWidth;
    private CharSequence text;
    @Nullable
    private Type type = Type.NODE;
    /**
     * Sized to the view, created lazily in onDraw and recycled by the setters.
     */
    @Nullable
    private Bitmap cache;

    static {
        iconPaint.setTextAlign(Paint.Align.CENTER);
        clearPaint.setColor(Color.TRANSPARENT);
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    public ConnectorView(Context context) {
        this(context, null);
    }

    public ConnectorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Constructor.
     *
     * @param context          The {@link Context} to use
     * @param attrs            The attributes of the XML tag that is inflating the view.
     * @param defStyleAttr     An attribute in the current theme that contains a
     *                         reference to a style resource that supplies default values for
     *                         the view. Can be 0 to not look for defaults.
     */
    public ConnectorView(Context context, AttributeSet attrs,
                         int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The default line width is 1dp converted to pixels and truncated, e.g. density 2.625
        // gives 2px; an XML connectorLineWidth overrides it.
        lineWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics());
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(
                    attrs, R.styleable.ConnectorView, defStyleAttr, 0);
            color = a.getColor(R.styleable.ConnectorView_connectorColor, DEFAULT_COLOR);
            text = a.getText(R.styleable.ConnectorView_connectorText);
            lineWidth = a.getDimensionPixelSize(R.styleable.ConnectorView_connectorLineWidth, (int) lineWidth);
            a.recycle();
        }
        iconPaint.setColor(color);
        iconPaint.setStrokeWidth(lineWidth);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        // No bitmap can be made while the view has no size, e.g. during layout or in a collapsed row.
        if (width == 0 || height == 0) {
            return;
        }
        if (cache != null) {
            // After a size change the cached bitmap no longer fits, so it is recycled and
            // recreated below.
            if (cache.getWidth() != width || cache.getHeight() != height) {
                cache.recycle();
                cache = null;
            }
        }
        if (cache == null) {
            cache = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas bitmapCanvas = new Canvas(cache);
            float halfWidth = width / 2f;
            float halfHeight = height / 2f;
            // The paint is shared, so apply this view's current color and line width
            iconPaint.setColor(color);
            iconPaint.setStrokeWidth(lineWidth);
            // Text size is 1.2 times half the width, e.g. 12 for a width of 20.
            iconPaint.setTextSize(halfWidth * 1.2f);
            // A null type passes both this check and the END check below, so it draws like NODE.
            if (type != Type.START) { // Draw line top
                // The line stops at the top of the circle, halfWidth above centre. E.g. width 20
                // and height 60 give a circle of radius 10 at (10, 30), a top line from 0 to 20
                // and a bottom line from 40 to 60.
                bitmapCanvas.drawLine(halfWidth, 0, halfWidth, halfHeight - halfWidth, iconPaint);
            }
            // The filled circle is drawn first, then its inside (radius reduced by lineWidth) is
            // cleared, leaving a ring lineWidth thick with a transparent centre. The text is drawn
            // afterwards so the clear does not erase it.
            bitmapCanvas.drawCircle(halfWidth, halfHeight, halfWidth, iconPaint);
            bitmapCanvas.drawCircle(halfWidth, halfHeight, halfWidth - lineWidth, clearPaint);
            if (type != Type.END) {
                bitmapCanvas.drawLine(halfWidth, halfHeight + halfWidth, halfWidth, height, iconPaint);
            }
            if (!TextUtils.isEmpty(text)) {
                Rect bound = new Rect();
                iconPaint.getTextBounds(text.toString(), 0, text.length(), bound);
                // The baseline sits half the text bounds' height below centre, and CENTER
                // alignment handles the horizontal axis, so the glyphs sit roughly centred in the
                // ring.
                bitmapCanvas.drawText(text, 0, text.length(), halfWidth, halfHeight + bound.height() / 2, iconPaint);
            }
        }
        canvas.drawBitmap(cache, 0, 0, null);
    }

    public void setType(@Nullable Type type) {
        if (type == this.type) {
            return;
        }
        this.type = type;
        if (cache != null) {
            cache.recycle();
            cache = null;
        }
        invalidate();
    }

    public int getColor() {
        return color;
    }

    public void setColor(@ColorInt int color) {
        if (color == this.color) {
            return;
        }
        this.color = color;
        if (cache != null) {
            cache.recycle();
            cache = null;
        }
        invalidate();
    }


    public float getLineWidth() {
        return lineWidth;
    }

    public void setLineWidth(float lineWidth) {
        if (lineWidth == this.lineWidth) {
            return;
        }
        this.lineWidth = lineWidth;
        if (cache != null) {
            cache.recycle();
            cache = null;
        }
        invalidate();
    }

    public CharSequence getText() {
        return text;
    }

    public void setText(CharSequence text) {
        // Compares by reference, so an equal but distinct CharSequence still rebuilds the cache.
        if (text == this.text) {
            return;
        }
        this.text = text;

        if (cache != null) {
            cache.recycle();
            cache = null;
        }
        invalidate();
    }


    /**
     * Position of a node in the chain: START omits the top line, END omits the bottom line, and
     * NODE draws both.
     */
    public enum Type {

        START,

        NODE,

        END;
    }
}
