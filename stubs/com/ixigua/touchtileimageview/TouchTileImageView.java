// Stands in for the ixigua TouchTileImageView SDK (com.ixigua.touchtileimageview), which no registry
// serves: a plain ImageView that fits its image into the view and draws it through a(Canvas).
package com.ixigua.touchtileimageview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;

public class TouchTileImageView extends ImageView {

    public TouchTileImageView(Context context) {
        this(context, null);
    }

    public TouchTileImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TouchTileImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setScaleType(ScaleType.FIT_CENTER);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        a(canvas);
    }

    /** Draws the image; subclasses wrap it, for example to survive a failed draw. */
    protected void a(Canvas canvas) {
        super.onDraw(canvas);
    }

    /** Resets the view: drops the image, so its memory can be freed, and the image matrix. */
    public void a() {
        setImageDrawable(null);
        setImageMatrix(null);
        invalidate();
    }
}
