package com.ss.android.application.social;

/** The signed-in account a guide hands on after sign-in: its platform and user id. */
public class ShareParams {

  public String platform;

  public long userid;
}
