/*
 * Tests the activity that hosts a Flutter route. The router must start it with the route as an
 * extra, and its view must carry plugins bound to it and answer the route channel's ready and pop
 * calls. A separate test checks that DiskCache keeps only the latest bytes written under a key.
 */
package com.bytedance.routeapp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.bytedance.router.SmartRouter;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.view.FlutterView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class FlutterRouteActivityTest {

  /**
   * Only success is recorded and error and notImplemented are ignored, so a failed call shows up
   * as done staying false.
   */
  private static final class Reply implements MethodChannel.Result {
    boolean done;

    @Override
    public void success(Object result) {
      done = true;
    }

    @Override
    public void error(String errorCode, String errorMessage, Object errorDetails) {
    }

    @Override
    public void notImplemented() {
    }
  }

  @Test
  public void routeOpensThePage() {
    Application app = RuntimeEnvironment.getApplication();
    // The route's query value "/hashtag_list" is expected to reach the started activity as its
    // "route" string extra.
    assertTrue(SmartRouter.buildRoute(app, "//flutter/route_page?route=/hashtag_list").a());
    Intent started = Shadows.shadowOf(app).getNextStartedActivity();
    assertEquals(FlutterRouteActivity.class.getName(), started.getComponent().getClassName());
    assertEquals("/hashtag_list", started.getStringExtra("route"));
  }

  @Test
  public void pageShowsTheRouteViewWithItsPluginsAndPopsOnRequest() {
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), FlutterRouteActivity.class)
        .putExtra("route", "/test_route");
    FlutterRouteActivity activity = Robolectric.buildActivity(FlutterRouteActivity.class, intent).setup().get();
    FlutterView view = activity.getFlutterView();
    assertNotNull(view);
    // A registrar asked for under the arbitrary name "probe" reports this page as its activity.
    assertEquals(activity, view.getPluginRegistry().registrarFor("probe").activity());
    RouteAppPlugin plugin = RouteAppPlugin.getInstance(activity);
    assertNotNull(plugin);

    Reply ready = new Reply();
    // The ready call must both reply with success and set the plugin's route-channel flag.
    view.getFlutterNativeView().deliver("tt_route_app", new MethodCall("onRouteChannelReady", null), ready);
    assertTrue(ready.done);
    assertTrue(plugin.isRouteChannelReady());

    Reply pop = new Reply();
    // Popping the Flutter view is expected to finish the hosting activity.
    view.getFlutterNativeView().deliver("tt_route_app", new MethodCall("popFlutterView", null), pop);
    assertTrue(pop.done);
    assertTrue(activity.isFinishing());
  }

  @Test
  public void diskCacheKeepsTheLastWriteOfAKey() throws Exception {
    Application app = RuntimeEnvironment.getApplication();
    DiskCache cache = DiskCache.getInstance(app);
    cache.writeCache("test_cache", "key1", "first".getBytes(StandardCharsets.UTF_8));
    cache.writeCache("test_cache", "key1", "second".getBytes(StandardCharsets.UTF_8));
    try (InputStream in = cache.readCache("test_cache", "key1")) {
      // Six bytes is the length of "second", so reading exactly that many shows the stream starts
      // with the later value rather than the earlier one.
      byte[] data = new byte[6];
      assertEquals(6, in.read(data));
      assertArrayEquals("second".getBytes(StandardCharsets.UTF_8), data);
    }
    // A key that was never written reads back as null rather than as an empty stream.
    assertNull(cache.readCache("test_cache", "absent"));
    // Runs whatever is still queued on the main looper before the test finishes.
    Shadows.shadowOf(Looper.getMainLooper()).idle();
  }
}
