/*
 * Polls values for a listener on a background handler. Each message's what selects which of three
 * values to read from the Context it carries and pass to ThorListener.onValues. The message is
 * then reposted after sDelayMillis, so it repeats until the callback is cleared. shutdown stops
 * the thread and notifies the listener.
 */
package com.ss.thor;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import java.util.concurrent.atomic.AtomicInteger;

public class MessageDispatcher {
  static int sDelayMillis;
  static ThorListener sCallback;
  private static AtomicInteger sCounter = new AtomicInteger(0);

  private static HandlerThread sThread;
  private static DispatchHandler sHandler;

  private static class DispatchHandler extends Handler {
    @Override
    public void handleMessage(Message msg) {
      if (sCallback == null) {
        return;
      }

      // Values that what does not select are passed as -1; for example, what 2 yields onValues(-1,
      // secondary, -1). An unknown what reports nothing but is still reposted, while a null
      // callback ends the cycle without reposting.
      int msgRawID = msg.what;
      Context context = (Context) msg.obj;
      try {
        switch (msgRawID) {
          case 1:
            sCallback.onValues(MessageArgs.getPrimaryValue(context), -1.0F, -1L);
            break;
          case 2:
            sCallback.onValues(-1.0F, MessageArgs.getSecondaryValue(context), -1L);
            break;
          case 3:
            sCallback.onValues(-1.0F, -1.0F, MessageArgs.getLongValue(context));
            break;
          case 4:
            sCallback.onValues(MessageArgs.getPrimaryValue(context), MessageArgs.getSecondaryValue(context), -1L);
            break;
          case 5:
            sCallback.onValues(MessageArgs.getPrimaryValue(context), MessageArgs.getSecondaryValue(context),
                MessageArgs.getLongValue(context));
            break;
        }
      } catch (NullPointerException e) {
        // ignored
      }
      sendMessageDelayed(obtainMessage(msgRawID, context), sDelayMillis);
    }
  }

  /**
   * Does nothing when no thread is set; otherwise the listener gets onRelease before the statics
   * are cleared.
   */
  public static void shutdown() {
    if (sThread != null) {
      sThread.quit();
      sCallback.onRelease();
      sThread = null;
      sHandler = null;
      sCallback = null;
    }
  }
}
