/*
 * Gson models for subscription list responses. SubscribeGroup holds one group's id, name, has_more
 * flag, sources and forums, and SubscribeCategory gives a title to a list of groups. The collapse
 * and top responses pair top groups with further categories. ProfileInfoPage is one page of
 * profile entries with a more flag and a cursor.
 */
package com.ss.android.application.article.subscribe;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.ss.android.application.subscribe.SubscribeItem;
import com.ss.android.application.subscribe.model.SubscribeTopic;
import com.ss.android.bean.nativeprofile.ProfileInfoModel;

import java.util.ArrayList;
import java.util.List;

public class SubscribeResponse {

  public static class SubscribeGroup {

    @SerializedName("id")
    private long id;

    @SerializedName("name")
    private String name;

    @SerializedName("has_more")
    private boolean hasMore = false;

    public boolean isHasMore() {
      return hasMore;
    }

    @SerializedName("source")
    private ArrayList<SubscribeItem> source;

    @SerializedName("forum_list")
    private ArrayList<SubscribeTopic> forumList;

    public long getId() {
      return id;
    }

    public String getName() {
      return name;
    }

    public ArrayList<SubscribeItem> getSource() {
      return source;
    }

    public ArrayList<SubscribeTopic> getForumList() {
      return forumList;
    }
  }

  public static class SubscribeCategory {
    @SerializedName("title")
    private String title;

    @SerializedName("category")
    private ArrayList<SubscribeGroup> category;

    public ArrayList<SubscribeGroup> getCategory() {
      return category;
    }

    public String getTitle() {
      return title;
    }
  }

  public class SubscribeCollapseResponse {

    @SerializedName("top")
    public List<SubscribeGroup> top;

    @SerializedName("collapse")
    public List<SubscribeCategory> collapse;
  }

  public class SubscribeTopResponse {

    @SerializedName("top")
    public List<SubscribeGroup> top;
    @SerializedName("other")
    public SubscribeCategory other;

  }

  public class ProfileInfoPage {

    @SerializedName("has_more")
    public Boolean hasMore;

    @SerializedName("cursor")
    public long cursor;

    @Expose
    @SerializedName("data")
    public List<ProfileInfoModel> data;
  }
}
