package com.ss.android.application.social.account.business.model;

/**
 * The signed-in account as SpipeData hands it to its account listeners: id, name, avatar and
 * description.
 */
public class AccountUser {

  public long userId;

  public String userName;

  public String avatarUrl;

  public String description;

  /** The platform signed in with ("google", "phone"...). */
  public String platform;

  public AccountUser() {
  }

  public AccountUser(long userId, String userName, String avatarUrl, String description) {
    this.userId = userId;
    this.userName = userName;
    this.avatarUrl = avatarUrl;
    this.description = description;
  }

  public long getUserId() {
    return userId;
  }

  public String getUserName() {
    return userName;
  }

  public String getAvatarUrl() {
    return avatarUrl;
  }

  public String getDescription() {
    return description;
  }
}
