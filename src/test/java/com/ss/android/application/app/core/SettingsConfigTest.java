/*
 * Checks how SettingsConfig.parseFromJson maps server keys to fields. It covers the connect
 * timeout, the gzip switch (read back inverted as isCompressed) and a nested double-click config.
 * An absent key leaves its default: null for the boxed getters and true for shareApkToggle. A null
 * JSON object is accepted.
 */
package com.ss.android.application.app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingsConfigTest {

  @Test
  public void theServerSettingsAreRead() throws Exception {
    JSONObject json = new JSONObject()
        .put("ttnet_disable_gzip", true)
        .put("ttnet_connect_timeout", 5000)
        .put("helo_double_click_dig_config", new JSONObject().put("enable_double_click", true));
    SettingsConfig config = SettingsConfig.parseFromJson(json);
    assertEquals(Integer.valueOf(5000), config.getTimeout());
    // ttnet_disable_gzip is true, so isCompressed reports false.
    assertFalse(config.isCompressed());
    assertTrue(config.mBuzzDoubleClickDigConfig.getEnableDoubleClick());
    // No pool size key is sent, so it stays null.
    assertNull(config.getPoolSize());
  }

  @Test
  public void absentKeysKeepTheDefaults() {
    SettingsConfig config = SettingsConfig.parseFromJson(null);
    assertNull(config.isCompressed());
    assertTrue(config.shareApkToggle);
  }
}
