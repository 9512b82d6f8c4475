/*
 * Drives the method channels that a Flutter page registers by delivering MethodCalls straight into
 * the page's native view and capturing the replies. One Robolectric-built activity supplies the
 * view, and each call gets a fresh Reply so earlier answers cannot leak into later assertions. The
 * calls cover the platform version, an unknown applog method, a logged event, the app id lookup
 * and a native route that must start another activity.
 */
package com.bytedance.routeapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Build;

import com.ss.android.application.app.opinions.hashtag.HashtagDetailActivity;
import com.ss.android.ttflutter.TTFlutterActivity;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.view.FlutterView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class FlutterPluginsTest {

  /**
   * Records which MethodChannel.Result callback fired: the success payload, only the code of an
   * error, or a not-implemented flag.
   */
  private static final class Reply implements MethodChannel.Result {
    Object value;
    String error;
    boolean notImplemented;

    @Override
    public void success(Object result) {
      value = result;
    }

    @Override
    public void error(String errorCode, String errorMessage, Object errorDetails) {
      error = errorCode;
    }

    @Override
    public void notImplemented() {
      notImplemented = true;
    }
  }

  @Test
  public void flutterPageRegistersPluginsThatAnswerCalls() {
    TTFlutterActivity activity = Robolectric.buildActivity(TTFlutterActivity.class).setup().get();
    FlutterView view = activity.getFlutterView();
    // A non-null instance shows the plugin was registered in this view's registry during activity
    // setup.
    assertNotNull(RouteAppPlugin.getInstance(view.getPluginRegistry()));

    Reply version = new Reply();
    view.getFlutterNativeView().deliver("tt_route_app", new MethodCall("getPlatformVersion", null), version);
    assertEquals("Android " + Build.VERSION.RELEASE, version.value);

    Reply unknown = new Reply();
    view.getFlutterNativeView().deliver("applog", new MethodCall("nothing", null), unknown);
    assertTrue(unknown.notImplemented);

    Map<String, Object> args = new HashMap<>();
    args.put("event", "flutter_test_event");
    Reply logged = new Reply();
    view.getFlutterNativeView().deliver("applog", new MethodCall("onEventV3", args), logged);
    // The event call is checked through AppLog's recorded events, not through the reply, by
    // matching the name passed under the "event" argument.
    assertTrue(com.ss.android.framework.statistic.AppLog.getEvents().stream()
        .anyMatch(e -> e.name.equals("flutter_test_event")));

    Reply appId = new Reply();
    view.getFlutterNativeView().deliver("i18n_localization", new MethodCall("getAppid", null), appId);
    assertEquals("1125", appId.value);

    // The app's start set the module up: a native route opens through the app's router.
    Map<String, Object> route = new HashMap<>();
    route.put("openUrl", "sslocal://topbuzz/hashtag_detail?forum_id=3101");
    Reply opened = new Reply();
    view.getFlutterNativeView().deliver("tt_route_app", new MethodCall("openNativeRoute", route), opened);
    assertNull(opened.error);
    // The next started intent is read from the activity's shadow, and its forum_id extra must
    // carry 3101 from the URL's query.
    Intent started = Shadows.shadowOf(activity).getNextStartedActivity();
    assertEquals(HashtagDetailActivity.class.getName(), started.getComponent().getClassName());
    assertEquals("3101", String.valueOf(started.getExtras().get("forum_id")));
  }
}
