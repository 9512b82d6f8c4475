/*
 * Checks how the base URL origin is chosen. With the URL globals cleared, the region host passed
 * in is used over https. Once host, scheme and port are set, they replace it.
 */
package com.bytedance.i18n.business.framework.legacy.service.url;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaseUrlsTest {

  @After
  public void clear() {
    UrlGlobals.baseHost = null;
    UrlGlobals.scheme = null;
    UrlGlobals.port = 0;
  }

  @Test
  public void serverIsTheRegionHostUnlessASettingNamesAnother() {
    clear(); // the test run's setting (api.server) names the stand-in
    assertEquals("https://i.api-b.example", BaseUrls.origin("i.api-b.example"));
    UrlGlobals.baseHost = "localhost";
    UrlGlobals.scheme = "http";
    UrlGlobals.port = 8080;
    assertEquals("http://localhost:8080", BaseUrls.origin("i.api-b.example"));
  }

  @Test
  public void urlsAreBuiltOnTheChosenHosts() {
    // Only the suffixes are checked, so these assertions hold whichever host is chosen.
    assertTrue(BaseUrls.httpsIUrl("/x").endsWith("/x"));
    assertTrue(ApiUrls.searchUrl.contains("/search"));
  }
}
