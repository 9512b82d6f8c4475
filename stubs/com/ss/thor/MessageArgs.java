// Stands in for the video SDK's thor value readers (not rebuilt): the battery state that the
// player polls while it plays. Primary is the battery level in percent, secondary its temperature
// in degrees Celsius, the long value its voltage in millivolts; -1 when the state is unknown.
package com.ss.thor;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

public class MessageArgs {
  private static Intent battery(Context context) {
    return context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
  }

  public static float getPrimaryValue(Context context) {
    Intent intent = battery(context);
    if (intent == null) {
      return -1f;
    }
    int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
    int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
    return level < 0 || scale <= 0 ? -1f : level * 100f / scale;
  }

  public static float getSecondaryValue(Context context) {
    Intent intent = battery(context);
    int temp = intent == null ? -1 : intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, -1);
    return temp < 0 ? -1f : temp / 10f;
  }

  public static long getLongValue(Context context) {
    Intent intent = battery(context);
    return intent == null ? -1L : intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, -1);
  }
}
