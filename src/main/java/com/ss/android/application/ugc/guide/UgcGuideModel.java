/*
 * Persistent store for the UGC guide flags, counters and server-driven guide settings, kept in the
 * "ugc_guide_model" preference file through SettingStore. The constructor builds each setting with
 * its key and default; settings backed by objects use a TypeToken provider so the store knows the
 * concrete type to deserialize. updateFromAppSetting writes new server values in one batch, and
 * loadFromSharedPreferences copies older values from the "app_setting" file in one batch during
 * migration. shouldShowMeTabTips combines the me-tab setting, the click flag and the app's active
 * count, and may move the stored upper bound of the display window.
 */
package com.ss.android.application.ugc.guide;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.bytedance.i18n.business.framework.legacy.service.url.UrlGlobals;
import com.bytedance.i18n.business.guide.service.UgcGuideService;
import com.bytedance.i18n.business.ugc.challenge.entity.UgcTabTipsGuide;
import com.google.gson.reflect.TypeToken;
import com.ss.android.application.app.core.AppCore;
import com.ss.android.application.app.core.UgcFeedGuideSetting;
import com.ss.android.application.app.core.UgcMeTabGuideSetting;
import com.ss.android.framework.setting.SettingStore;

public class UgcGuideModel extends SettingStore implements UgcGuideService {

  @Override
  protected String getPrefName() {
    return "ugc_guide_model";
  }

  @Override
  protected int getMigrationVersion() {
    // Returning 1 makes SettingStore call onMigrate with the stored version when they differ.
    return 1;
  }

  @Override
  protected void onMigrate(int oldVersion) {
    // Only version 1 triggers the copy from the "app_setting" preferences; other versions load
    // nothing.
    if (oldVersion == 1) {
      loadFromSharedPreferences();
    }
  }

  public FlagModel didClickVideoFeedMeTips;

  /**
   * Highest app active count at which the me-tab tips may show; defaults to 6 and is raised by
   * shouldShowMeTabTips.
   */
  public ShareSdkSettings meTipsMaxActiveCount;

  public FlagModel didClickVideoFeedUgcRedDot;
  /**
   * Active-count bound for the feed red dot; defaults to 6 and is written here only by the
   * migration.
   */
  public ShareSdkSettings feedRedDotMaxActiveCount;

  private ShareSdkSettings bottomTabGuideShown;

  public FlagModel showUgcTab;

  // did show tips
  public FlagModel didShowVideoFeedUgcTips;

  public FlagModel firstEnterUgcVideo;

  // did click tips
  public FlagModel didClickVideoFeedUgcTips;

  /**
   * JSON-backed setting with a default UgcMeTabGuideSetting object; read by getMeTabGuideSetting.
   */
  SettingHolder<UgcMeTabGuideSetting> meTabUgcTipsGuide;

  SettingHolder<UgcFeedGuideSetting> feedUgcTipsGuide;

  // tab tips
  public SettingHolder<UgcTabTipsGuide> ugcTabTipsGuide;

  // me tab banners
  public StringSetting myDashboardBanners;

  // me tab my_earning
  public StringSetting myDashboardMyEarning;

  // me tab invite_friend
  public FlagModel myDashboardHasInviteFriends;

  public UgcGuideModel() {
    bottomTabGuideShown = new ShareSdkSettings("bottom_tab_guide_shown", 0);
    feedRedDotMaxActiveCount = new ShareSdkSettings("show_video_feed_ugc_red_dot_max_active_count", 6);
    meTipsMaxActiveCount = new ShareSdkSettings("show_video_me_ugc_tips_max_active_count", 6);

    firstEnterUgcVideo =  new FlagModel("first_enter_ugc_video", true);

    didShowVideoFeedUgcTips = new FlagModel("did_show_video_feed_ugc_tips", false);
    didClickVideoFeedUgcTips = new FlagModel("did_click_video_feed_ugc_tips", false);

    didClickVideoFeedUgcRedDot = new FlagModel("did_click_video_feed_ugc_red_dot", false);
    didClickVideoFeedMeTips = new FlagModel("did_click_video_feed_me_tips", false);

    final UgcFeedGuideSetting ugcFeedGuideSetting = new UgcFeedGuideSetting();
    // The anonymous provider returns a TypeToken so the generic type UgcFeedGuideSetting survives
    // erasure when the stored value is read back.
    feedUgcTipsGuide = new SettingHolder<>(
        "feed_ugc_tips_guide",
        ugcFeedGuideSetting,
        new SettingProviderBase() {

          @Override
          protected Object provide() {
            return createTypeToken();
          }

          protected TypeToken<UgcFeedGuideSetting> createTypeToken() {
            return new TypeToken<UgcFeedGuideSetting>() {
            };
          }
        }
    );

    final UgcMeTabGuideSetting ugcMeTabGuideSetting = new UgcMeTabGuideSetting();
    meTabUgcTipsGuide = new SettingHolder<>(
        "me_tab_ugc_tips_guide",
        ugcMeTabGuideSetting,
        new SettingProviderBase() {
          @Override
          protected Object provide() {
            return createTypeToken();
          }

          protected TypeToken<UgcMeTabGuideSetting> createTypeToken() {
            return new TypeToken<UgcMeTabGuideSetting>() {
            };
          }
        });

    showUgcTab = new FlagModel("show_ugc_tab", false);

    // Unlike the two guide settings above, this one has a null default, so getValue may return
    // null until the server sends a value.
    ugcTabTipsGuide = new SettingHolder<>(
        "ugc_tab_tips_guide",
        null,
        new SettingProviderBase() {
          @Override
          protected Object provide() {
            return createTypeToken();
          }

          protected TypeToken<UgcTabTipsGuide> createTypeToken() {
            return new TypeToken<UgcTabTipsGuide>() {
            };
          }
        });

    myDashboardBanners = new StringSetting("my_dashboard_banners", "");
    myDashboardMyEarning = new StringSetting("my_dashboard_my_earning", "");
    myDashboardHasInviteFriends = new FlagModel("my_dashboard_has_invite_friends", false);

  }

  @Override
  public void updateFromAppSetting(final UgcFeedGuideSetting ugcFeedGuideSetting, final UgcMeTabGuideSetting ugcMeTabGuideSetting, final Boolean showTab, final UgcTabTipsGuide tabGuide) {
    if(UrlGlobals.isLogEnabled) {
      Log.d("UgcGuideModel", "Before FromAppSetting mUgcFeedGuideSetting = " + feedUgcTipsGuide.getValue().toString() + "\n"
          + "mUgcMetabGuideSetting = " + meTabUgcTipsGuide.getValue().toString());
    }
    // Null arguments leave the stored value unchanged; non-null ones are written together through
    // one batch editor.
    bulk(new BulkTask() {
      @Override
      public void run(BatchEditor batch) {
        if (ugcFeedGuideSetting != null) {
          feedUgcTipsGuide.setValue(ugcFeedGuideSetting, batch);
        }

        if (ugcMeTabGuideSetting != null) {
          meTabUgcTipsGuide.setValue(ugcMeTabGuideSetting, batch);
        }

        if (showTab != null) {
          showUgcTab.setValue(showTab, batch);
        }

        if (tabGuide != null) {
          ugcTabTipsGuide.setValue(tabGuide, batch);
        }
      }
    });
    if(UrlGlobals.isLogEnabled) {
      Log.d("UgcGuideModel", "After FromAppSetting "
          + " mUgcFeedGuideSetting = " + feedUgcTipsGuide.getValue().toString()
          + "   mUgcMetabGuideSetting = " + meTabUgcTipsGuide.getValue().toString()
      );
    }
  }

  private void loadFromSharedPreferences() {
    bulk(new BulkTask() {
      @Override
      public void run(BatchEditor batch) {
        // Reads the legacy "app_setting" file with the same keys and defaults as the new settings,
        // so a missing legacy key keeps the default.
        SharedPreferences sharedPreferences = mContext.getSharedPreferences("app_setting", Context.MODE_PRIVATE);
        meTipsMaxActiveCount.setValue(sharedPreferences.getInt("show_video_me_ugc_tips_max_active_count", 6), batch);
        feedRedDotMaxActiveCount.setValue(sharedPreferences.getInt("show_video_feed_ugc_red_dot_max_active_count", 6), batch);

        firstEnterUgcVideo.setValue(sharedPreferences.getBoolean("first_enter_ugc_video", true), batch);

        didShowVideoFeedUgcTips.setValue(sharedPreferences.getBoolean("did_show_video_feed_ugc_tips", false), batch);
        didClickVideoFeedUgcTips.setValue(sharedPreferences.getBoolean("did_click_video_feed_ugc_tips", false), batch);

        didClickVideoFeedUgcRedDot.setValue(sharedPreferences.getBoolean("did_click_video_feed_ugc_red_dot", false), batch);

        didClickVideoFeedMeTips.setValue(sharedPreferences.getBoolean("did_click_video_feed_me_tips", false), batch);
      }
    });
  }

  @Override
  public UgcMeTabGuideSetting getMeTabGuideSetting() {
    return meTabUgcTipsGuide.getValue();
  }

  @Override
  public FlagModel getDidClickMeTipsFlag() {
    return didClickVideoFeedMeTips;
  }

  @Override
  public boolean shouldShowMeTabTips() {
    UgcMeTabGuideSetting ugcMeTabGuideSetting = getMeTabGuideSetting();
    if (ugcMeTabGuideSetting == null) {
      return false;
    }

    if (!didClickVideoFeedMeTips.getValue()) {
      if (ugcMeTabGuideSetting.mUgcMeTabGuideEnable) {
        if (AppCore.getInstance().getActiveCount() >= ugcMeTabGuideSetting.mShowUgcTipTimesTrigger) {
          // extend the window to three more active counts once
          if (meTipsMaxActiveCount.getValue() <= 6) {
            // This write uses no batch editor, so it is stored on its own.
            meTipsMaxActiveCount.setValue(AppCore.getInstance().getActiveCount() + 3);
          }
          return AppCore.getInstance().getActiveCount() <= meTipsMaxActiveCount.getValue();
        }
      }
    }

    return false;
  }

  @Override
  public boolean isShowUgcTab() {
    return showUgcTab.getValue();
  }

}
