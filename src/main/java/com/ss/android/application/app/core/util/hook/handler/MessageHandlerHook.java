/*
 * Wraps the Handler.Callback of the framework's main-thread message handler. Each message is first
 * labelled for MessageTracker by its what value, then passed to the previous callback or to the
 * handler itself. A few recognized throwables are swallowed there instead of propagating, and the
 * rest are reported. Any failure while installing the wrapper is only printed.
 */
package com.ss.android.application.app.core.util.hook.handler;

import android.os.Handler;
import android.os.Message;

import com.bytedance.common.utility.g;
import com.ss.android.framework.statistic.StatisticReporter;

public class MessageHandlerHook {

  public static void install() {
    hookActivityThreadHandler();
  }

  /**
   * The handler and the previous callback are looked up under the field names mH and mCallback.
   * The new HookCallback is then passed under mCallback and keeps the old value inside it, so
   * chaining to the earlier callback is preserved.
   */
  private static void hookActivityThreadHandler() {
    try {
      com.bytedance.common.utility.reflect.b activityThread =
          com.bytedance.common.utility.reflect.b.a(Class.forName("android.app.ActivityThread"))
              .b("currentActivityThread");
      if (activityThread != null) {
        Handler mHandler =
            (Handler) activityThread.a("mH", new Class[]{Class.forName("android.app.ActivityThread$H")}).a();
        if (mHandler != null) {
          com.bytedance.common.utility.reflect.b bHandler = com.bytedance.common.utility.reflect.b.a(mHandler);
          Handler.Callback mCallback =
              (Handler.Callback) bHandler.a("mCallback", new Class[]{Handler.Callback.class}).a();
          bHandler.a("mCallback", new HookCallback(mHandler, mCallback));
        }
      }
    } catch (Throwable e) {
      e.printStackTrace();
    }
  }

  private static class HookCallback implements Handler.Callback {

    Handler handler;
    Handler.Callback callback;

    public HookCallback(Handler mHandler, Handler.Callback mCallback) {
      this.handler = mHandler;
      this.callback = mCallback;
    }

    @Override
    public boolean handleMessage(Message msg) {
      // A null message skips tracking. It goes straight to the previous callback, or is reported
      // unhandled with false when there is none.
      if (msg == null) {
        if (callback != null) {
          return callback.handleMessage(msg);
        }
        return false;
      }
      try {
        // Only the listed what values record a label, and other values record nothing. An error
        // while tracking is reported but does not stop dispatch.
        switch (msg.what) {
          case 115:
            MessageTracker.record("SERVICE_ARGS");
            break;
          case 103:
            MessageTracker.record("STOP_ACTIVITY");
            break;
          case 116:
            MessageTracker.record("STOP_SERVICE");
            break;
          case 104:
            MessageTracker.record("STOP_ACTIVITY");
            break;
          case 137:
            MessageTracker.record("SLEEPING");
            break;
        }
      } catch (Throwable t) {
        StatisticReporter
            .reportException(new RuntimeException("Fail Handle Msg: " + msg.toString(), t));
      }

      try {
        // Returning true tells Handler.dispatchMessage the message is done, so calling
        // handler.handleMessage here does not make it run twice. It runs only when the previous
        // callback is absent or returned false.
        if (callback != null ? callback.handleMessage(msg) : false) {
          return true;
        }

        if (handler != null) {
          handler.handleMessage(msg);
        }
        return true;
      } catch (Throwable t) {
        // Each recognized throwable is swallowed silently. Anything else is reported, and true is
        // still returned either way.
        if (isVirtualAppException(t)) {
          return true;
        }
        if (isBadNotificationException(t)) {
          return true;
        }
        if (isKillPkgException(t)) {
          return true;
        }
        if (isNullAssetsException(t)) {
          return true;
        }
        if (isUnknownStartResultException(t)) {
          return true;
        }
        StatisticReporter
            .reportException(new RuntimeException("Fail Handle Msg: " + msg.toString(), t));
      }
      return true;
    }

    /**
     * 虚拟机相关异常，do nothing
     */
    private boolean isVirtualAppException(Throwable exception) {
      // The result depends only on whether the named class can be loaded in this process, not on
      // the throwable's type or message beyond the null check.
      if (exception == null) {
        return false;
      }
      try {
        String className = "com.lody.virtual.client.local.VActivityManager";
        if (Class.forName(className) != null) {
          return true;
        }
      } catch (ClassNotFoundException t) {
        g.c("VirtualAppException", "Not virtual app exception.");
      } catch (Throwable t2) {
        t2.printStackTrace();
      }
      return false;
    }

    private boolean isBadNotificationException(Throwable exception) {
      if (exception == null) {
        return false;
      }
      try {
        // The class is matched by its name string, so no compile-time reference to that framework
        // class is needed. A null message throws inside the try and yields false.
        if ("android.app.RemoteServiceException".equals(exception.getClass().getName())
            && exception.getMessage().trim()
            .startsWith("Bad notification")) {
          return true;
        }
      } catch (Throwable t) {
        t.printStackTrace();
      }
      return false;
    }

    private boolean isKillPkgException(Throwable exception) {
      if (exception == null) {
        return false;
      }
      try {
        // Matches when the trimmed message contains the substring anywhere, with the same
        // null-message handling as above.
        if ("java.lang.SecurityException".equals(exception.getClass().getName())
            && exception.getMessage().trim().indexOf("cannot kill pkg:")
            != -1) {
          return true;
        }
      } catch (Throwable t) {
        t.printStackTrace();
      }
      return false;
    }

    private boolean isNullAssetsException(Throwable exception) {
      if (exception == null) {
        return false;
      }
      try {
        if ("java.lang.NullPointerException".equals(exception.getClass().getName())
            &&
            exception.getMessage().trim()
                .contains("android.content.res.Resources.getAssets()")) {
          return true;
        }
      } catch (Throwable e) {
        e.printStackTrace();
      }
      return false;
    }

    private boolean isUnknownStartResultException(Throwable exception) {
      if (exception == null) {
        return false;
      }
      try {
        if ("java.lang.IllegalArgumentException".equals(exception.getClass().getName())
            &&
            exception.getMessage().trim()
                .contains("Unknown service start result")) {
          return true;
        }
      } catch (Throwable e) {
        e.printStackTrace();
      }
      return false;
    }
  }
}
