package com.ss.android.bean.nativeprofile;

import com.google.gson.annotations.SerializedName;

/**
 * A user's profile as the profile and follower APIs return it (Gson): who the user is, how the
 * signed-in user relates to them (following, blocking, blocked by) and what the profile shows.
 */
public class ProfileInfoModel {

  @SerializedName(value = "user_id", alternate = {"id"})
  private long userId;

  @SerializedName("name")
  private String name;

  @SerializedName("description")
  private String description;

  @SerializedName("avatar_url")
  private String avatarUrl;

  @SerializedName("profile_url")
  private String profileUrl;

  /** The user type that the verified badge shows. */
  @SerializedName("user_auth_info")
  private String verify;

  @SerializedName("is_following")
  private boolean isFollowing;

  /** 1 when the follow button is hidden for this user. */
  @SerializedName("hide_follow_button")
  private int hideFollowButton;

  /** Whether the signed-in user blocks this user. */
  @SerializedName("is_blocking")
  private boolean isBlockingProfile;

  /** Whether this user blocks the signed-in user. */
  @SerializedName("is_blocked")
  private boolean isBlockedByProfile;

  /** 0 for a public profile; any other value keeps the posts private. */
  @SerializedName("privacy_status")
  private int privacyStatus;

  @SerializedName("post_count")
  private long postCount;

  public long getUserId() {
    return userId;
  }

  public String getName() {
    return name;
  }

  public String getDescription() {
    return description;
  }

  public String getAvatarUrl() {
    return avatarUrl;
  }

  public String getProfileUrl() {
    return profileUrl;
  }

  public String getVerify() {
    return verify;
  }

  public boolean getIsFollowing() {
    return isFollowing;
  }

  public int getHideFollowButton() {
    return hideFollowButton;
  }

  public boolean isBlockingProfile() {
    return isBlockingProfile;
  }

  public void setIsBlockingProfile(boolean blocking) {
    this.isBlockingProfile = blocking;
  }

  public boolean isBlockedByProfile() {
    return isBlockedByProfile;
  }

  public int getPrivacyStatus() {
    return privacyStatus;
  }

  public long getPostCount() {
    return postCount;
  }
}
