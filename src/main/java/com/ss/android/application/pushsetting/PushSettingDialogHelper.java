/*
 * Decides when to ask the user to turn on push notifications and shows that prompt. A stored
 * launch counter, raised by incrementLaunchCount on each start, drives shouldShowPushDialog, which
 * asks only on the 1st, 4th and 10th launch. It stops for good once push is found enabled, either
 * in PushService or in the user settings parsed from AppLog's config JSON. showPushSettingDialog
 * builds a two-button AlertDialog whose turn-on button reports the change to PushService and the
 * event tracker. Both the counter and the stop flag live in PushSettingPrefs under the store name
 * push_setting_dialog.
 */
package com.ss.android.application.pushsetting;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.bytedance.i18n.locator.ServiceLocator;
import com.bytedance.i18n.business.framework.push.service.PushService;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.ss.android.application.app.alert.AlertDialogBuilder;
import com.ss.android.application.app.event.AppEvents.PushStatusEvent;
import com.ss.android.application.app.mine.UserSettingsModel;
import com.ss.android.article.master.id.R;
import com.ss.android.framework.setting.SettingStore;
import com.ss.android.framework.statistic.AppLog;
import com.ss.android.framework.statistic.event.EventTracker;
import com.ss.android.uilib.toast.ToastUtils;

import java.util.HashMap;
import java.util.Map;

public class PushSettingDialogHelper {
  private PushSettingPrefs prefs = new PushSettingPrefs();

  /**
   * 每次新启动 +1，周期性show alert
   */
  public void incrementLaunchCount() {
    // Read, add one, write back; for example a stored 3 becomes 4, which is one of the launches
    // that may show the dialog.
    int count = prefs.launchCount.get();
    prefs.launchCount.set(++count);
  }

  public boolean shouldShowPushDialog(Context context) {
    // Once the flag is true the method returns false at once, without checking push or the counter
    // again.
    if (!prefs.everOpenedSwitch.get()) {
      boolean pushOpen = ServiceLocator.get(PushService.class).isAppPushEnable();
      if (pushOpen) {
        // once opened, record this and never show again
        prefs.everOpenedSwitch.set(true);
        return false;
      }
      // 如果用户设置中推送已打开，也不再弹
      final UserSettingsModel userSettings = getUserSettings(context);
      // A null result (no AppLog instance, no config, or unparsable JSON) just skips this check
      // and goes on to the counter.
      if (userSettings != null && userSettings.enable_settings) {
        // once opened, record this and never show again
        prefs.everOpenedSwitch.set(true);
        return false;
      }
      int count = prefs.launchCount.get();
      // Only these three counts show the prompt; count 5, for example, returns false, and after
      // the 10th launch it never shows again.
      if (count == 1 || count == 4 || count == 10) {
        return true;
      }
    }
    return false;
  }

  /**
   * 弹出开启通知的dialog
   */
  public boolean showPushSettingDialog(final Context context) {
    return showPushSettingDialog(context, null);
  }

  /** Shows the prompt; onDismiss hears when it closes (as a popup layer, the next may show). */
  public boolean showPushSettingDialog(final Context context, DialogInterface.OnDismissListener onDismiss) {
    // onDismiss may be null, which the one-argument overload passes; the method returns true once
    // the dialog is shown.
    AlertDialog dialog = new AlertDialogBuilder(context).setCancelable(false, true)
        .setStyle(5)
        .setTitle(context.getString(R.string.push_setting_dialog_title))
        .setMessage(context.getString(R.string.push_setting_dialog_message))
        .setNegativeButton(context.getString(R.string.later), new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
          }
        })
        .setPositiveButton(context.getString(R.string.turn_on), new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            final UserSettingsModel userSettings = getUserSettings(context);
            // The status change is reported only when settings are missing or show push off.
            if(userSettings ==null  || !userSettings.enable_settings) {
              ServiceLocator.get(PushService.class).notifyPushStatusChanged(true);
              PushStatusEvent pushStatusEvent = new PushStatusEvent();
              // The field is set through the class, as a static, so the value 1 applies to
              // PushStatusEvent as a whole, not just this instance.
              PushStatusEvent.mNotificaionStatus = 1;
              Map extraMap = new HashMap<>();
              extraMap.put("View", "Alert Dialog");
              pushStatusEvent.combineMap(extraMap);
              EventTracker.track(context, pushStatusEvent);

            }
            // The done toast shows even when the settings already had push enabled and nothing was
            // reported.
            ToastUtils.show(R.string.done,0);
          }
        }).create();
    dialog.setOnDismissListener(onDismiss);
    dialog.show();
    return true;
  }

  /**
   * Returns null when AppLog has no instance, there is no config string, or the JSON fails to
   * parse; both callers treat null as push not being enabled in the settings.
   */
  UserSettingsModel getUserSettings(Context context) {
    UserSettingsModel settings = null;
    AppLog appLog = AppLog.getInstance(context);
    if (appLog != null) {
      String configObject = appLog.getConfigObject();

      if (configObject != null) {
        try {
          settings = new Gson().fromJson(configObject, UserSettingsModel.class);
        } catch (JsonSyntaxException e) {
          // do nothing
        }
      }
    }
    return settings;
  }


  /**
   * Defaults are launch count 0 and flag false; migration version is 0 and onMigrate does nothing.
   */
  static class PushSettingPrefs extends SettingStore {
    SettingStore.ShareSdkSettings launchCount =
        new SettingStore.ShareSdkSettings("app_launch_count", 0);
    SettingStore.FlagModel everOpenedSwitch =
        new SettingStore.FlagModel("ever_opened_switch",
            false); // if false: not ever opened; if true: ever opened and not show dialog in future

    @Override
    protected String getPrefName() {
      return "push_setting_dialog";
    }

    @Override
    protected int getMigrationVersion() {
      return 0;
    }

    @Override
    protected void onMigrate(int oldVersion) {
    }
  }

}
