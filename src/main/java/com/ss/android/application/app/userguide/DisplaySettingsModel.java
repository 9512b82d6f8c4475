package com.ss.android.application.app.userguide;

import com.ss.android.framework.setting.SettingStore;

/**
 * The display settings that the server hands out and the feed, detail and comment screens read:
 * video auto play and sound, the hashtag style in the feed, what an avatar click opens, the
 * follow button, the share guide, the Me tab banner and the comment bar's picture and GIF
 * buttons. One process-wide store, backed by SharedPreferences.
 */
public class DisplaySettingsModel extends SettingStore {

  private static volatile DisplaySettingsModel instance;

  public static DisplaySettingsModel getInstance() {
    if (instance == null) {
      synchronized (DisplaySettingsModel.class) {
        if (instance == null) {
          instance = new DisplaySettingsModel();
        }
      }
    }
    return instance;
  }

  /** A boolean switch. */
  public class SwitchSetting extends FlagModel {
    public SwitchSetting(String key, boolean defaultValue) {
      super(key, defaultValue);
    }

    public boolean isEnabled() {
      Boolean value = getValue();
      return value != null && value;
    }

    public Boolean currentValue() {
      return isEnabled();
    }
  }

  /** How hashtags show in feed cells: 0 plain text, 1 and 3 hidden from the info row, 2 cards. */
  public class HashtagStyleSetting extends ShareSdkSettings {
    public HashtagStyleSetting(String key, int defaultValue) {
      super(key, defaultValue);
    }

    public Integer getHashtagStyle() {
      return getValue();
    }
  }

  /** The share guide of the detail page: type 2 puts the share action first. */
  public class GuideConfigSetting extends ShareSdkSettings {
    public GuideConfigSetting(String key, int defaultValue) {
      super(key, defaultValue);
    }

    public int getGuideType() {
      Integer value = getValue();
      return value == null ? 0 : value;
    }
  }

  /** 1 finishes the detail page when the user leaves it for another page. */
  public final ShareSdkSettings detailFinishSetting = new ShareSdkSettings("detail_finish_setting", 0);

  public final FlagModel autoPlaySetting = new FlagModel("video_auto_play", true);

  public final SwitchSetting videoSoundEnabled = new SwitchSetting("video_sound_enabled", true);

  public final HashtagStyleSetting mHashTagStyleInFeed = new HashtagStyleSetting("hashtag_style_in_feed", 0);

  public final GuideConfigSetting guideConfig = new GuideConfigSetting("share_guide_type", 0);

  /** Whether feed cells show a follow button beside the source. */
  public final SwitchSetting followSetting = new SwitchSetting("feed_follow_button_enabled", false);

  /** 0 opens the article on an avatar click; any other value opens the author's profile. */
  public final ShareSdkSettings avatarClickModeSetting = new ShareSdkSettings("avatar_click_mode", 0);

  public final SwitchSetting nativeTransCodeEnabled = new SwitchSetting("native_trans_code_enabled", false);

  public final SwitchSetting pictureCommentEnabled = new SwitchSetting("picture_comment_enabled", true);

  public final SwitchSetting gifCommentEnabled = new SwitchSetting("gif_comment_enabled", true);

  public final SwitchSetting meTabBannerEnabled = new SwitchSetting("me_tab_banner_enabled", false);

  public final StringModel meTabBannerImageUrl = new StringModel("me_tab_banner_image_url", "");

  public final StringModel meTabBannerLinkUrl = new StringModel("me_tab_banner_link_url", "");

  @Override
  protected String getPrefName() {
    return "display_settings";
  }

  /** Opens the preferences file ahead of the first read, off the screens' first frames. */
  public void preInit() {
    getSharedPreferences();
  }

  public int getAvatarClickMode() {
    Integer value = avatarClickModeSetting.getValue();
    return value == null ? 0 : value;
  }

  /** Videos start muted when the sound setting is off. */
  public boolean isVideoMuted() {
    return !videoSoundEnabled.isEnabled();
  }

  public boolean isNativeTransCodeEnabled() {
    return nativeTransCodeEnabled.isEnabled();
  }

  public boolean isMeTabBannerEnabled() {
    return meTabBannerEnabled.isEnabled();
  }

  public String getMeTabBannerImageUrl() {
    String url = meTabBannerImageUrl.getValue();
    return url == null ? "" : url;
  }

  public String getMeTabBannerLinkUrl() {
    String url = meTabBannerLinkUrl.getValue();
    return url == null ? "" : url;
  }

  public static boolean isPictureCommentEnabled() {
    return getInstance().pictureCommentEnabled.isEnabled();
  }

  public static boolean isGifCommentEnabled() {
    return getInstance().gifCommentEnabled.isEnabled();
  }
}
