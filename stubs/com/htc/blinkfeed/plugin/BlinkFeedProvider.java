// Stand-in for the HTC BlinkFeed plugin SDK's provider contract: what a host app gives the BlinkFeed home screen
// (its name and the intent that opens it).
package com.htc.blinkfeed.plugin;

import android.content.Context;
import android.content.Intent;

public interface BlinkFeedProvider {

  String getProviderName(Context context);

  Intent getLaunchIntent(Context context);
}
