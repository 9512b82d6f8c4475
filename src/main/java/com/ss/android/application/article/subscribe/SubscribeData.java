/*
 * Plain holder for one subscription group: its id, name, type, a selection flag, and the sources
 * and forums listed under it.
 */
package com.ss.android.application.article.subscribe;

import com.ss.android.application.subscribe.SubscribeItem;
import com.ss.android.application.subscribe.model.SubscribeTopic;

import java.util.ArrayList;

public class SubscribeData {

  public long id;
  public String name;
  public int type;
  public boolean isSelected;
  public ArrayList<SubscribeItem> sources;
  public ArrayList<SubscribeTopic> forums;

}
