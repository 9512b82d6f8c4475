package com.ss.android.framework.handler;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * A {@link Handler} that hands its messages to a callback it holds weakly, so that a pending
 * message does not keep a fragment or an activity alive. Messages that arrive after the callback
 * is gone are dropped.
 */
public class MessageHandler extends Handler {

    public interface MessageCallback {
        void handleMessage(Message msg);
    }

    /** Same as {@link MessageCallback}. */
    public interface MessageListener extends MessageCallback {
    }

    private final WeakReference<MessageCallback> callbackRef;

    public MessageHandler(Looper looper, MessageCallback callback) {
        super(looper);
        this.callbackRef = new WeakReference<>(callback);
    }

    /** Handles on the main thread. */
    public MessageHandler(MessageCallback callback) {
        this(Looper.getMainLooper(), callback);
    }

    @Override
    public void handleMessage(Message msg) {
        MessageCallback callback = callbackRef.get();
        if (callback != null) {
            callback.handleMessage(msg);
        }
    }
}
