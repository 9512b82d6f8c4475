/*
 * A focusable frame that swallows the back key while it is visible and has a listener, calling
 * onExitFullscreen once on key release; other keys reach the children as usual.
 */
package com.ss.android.uilib.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.FrameLayout;

/** The frame a web page's video plays full screen in; back leaves full screen through the listener. */
public class FullscreenVideoFrame extends FrameLayout {

    public interface Listener {
        void onExitFullscreen();
    }

    private Listener listener;

    public FullscreenVideoFrame(Context context) {
        this(context, null);
    }

    public FullscreenVideoFrame(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Being focusable lets the frame take focus, which puts it on the path of key events.
        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && getVisibility() == VISIBLE && listener != null) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                listener.onExitFullscreen();
            }
            // Back-down and repeat events are consumed too, so nothing else acts on the same
            // press.
            return true;
        }
        return super.dispatchKeyEvent(event);
    }
}
