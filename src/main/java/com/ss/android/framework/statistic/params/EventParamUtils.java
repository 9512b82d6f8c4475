package com.ss.android.framework.statistic.params;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.lang.reflect.Field;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Helpers that write an item's ids into an {@link EventParamHelper} and read a helper's
 * parameters out as the map that an event is combined with.
 */
public final class EventParamUtils {

  private EventParamUtils() {
  }

  /**
   * Writes group_id, item_id and aggr_type of an item (an article or other ItemIdInfo, read from
   * its mGroupId, mItemId and mAggrType fields). A null helper or item writes nothing.
   */
  public static void putItemIdInfo(EventParamHelper helper, Object item) {
    if (helper == null || item == null) {
      return;
    }
    Object groupId = readField(item, "mGroupId");
    Object itemId = readField(item, "mItemId");
    Object aggrType = readField(item, "mAggrType");
    if (groupId != null) {
      helper.put("group_id", String.valueOf(groupId));
    }
    if (itemId != null) {
      helper.put("item_id", String.valueOf(itemId));
    }
    if (aggrType != null) {
      helper.put("aggr_type", String.valueOf(aggrType));
    }
  }

  public static void putItemInfo(EventParamHelper helper, Object item) {
    putItemIdInfo(helper, item);
  }

  public static void addItemIdInfo(EventParamHelper helper, Object item) {
    putItemIdInfo(helper, item);
  }

  public static void fillItemIdInfo(EventParamHelper helper, Object item) {
    putItemIdInfo(helper, item);
  }

  public static void fillItemInfo(EventParamHelper helper, Object item) {
    putItemIdInfo(helper, item);
  }

  public static void fillItemParams(EventParamHelper helper, Object item) {
    putItemIdInfo(helper, item);
  }

  public static void putItemParams(EventParamHelper helper, Object item) {
    putItemIdInfo(helper, item);
  }

  /**
   * All parameters of the helper (a null helper has none), then the extra ones, which win.
   */
  public static Map<String, Object> getParams(EventParamHelper helper, Map<String, ?> extra) {
    Map<String, Object> map = new LinkedHashMap<>();
    if (helper != null) {
      map.putAll(helper.getParams());
    }
    if (extra != null) {
      map.putAll(extra);
    }
    return map;
  }

  public static Map<String, Object> getParamsMap(EventParamHelper helper, Map<String, ?> extra) {
    return getParams(helper, extra);
  }

  public static Map<String, Object> getParamsV3(EventParamHelper helper, Map<String, ?> extra) {
    return getParams(helper, extra);
  }

  public static Map<String, Object> getParamsMapV3(EventParamHelper helper, Map<String, ?> extra) {
    return getParams(helper, extra);
  }

  public static Map<String, Object> buildV3Params(EventParamHelper helper, Map<String, ?> extra) {
    return getParams(helper, extra);
  }

  public static Map<String, Object> withParams(EventParamHelper helper, Map<String, ?> extra) {
    return getParams(helper, extra);
  }

  public static Map<String, Object> buildEditPostParams(EventParamHelper helper,
      Map<String, ?> extra) {
    return getParams(helper, extra);
  }

  public static Map<String, Object> buildRepostParams(EventParamHelper helper,
      Map<String, ?> extra) {
    return getParams(helper, extra);
  }

  public static Map<String, Object> getDoubleClickParams(EventParamHelper helper,
      Map<String, ?> extra) {
    return getParams(helper, extra);
  }

  public static Map<String, Object> getDownloadParams(EventParamHelper helper,
      Map<String, ?> extra) {
    return getParams(helper, extra);
  }

  public static Map<String, Object> toVideoParamMap(EventParamHelper helper,
      Map<String, ?> extra) {
    return getParams(helper, extra);
  }

  /**
   * Copies the event parameters that the activity was started with into an intent that it
   * starts, so the next page reports the same source.
   */
  public static void appendParams(Intent intent, Activity activity) {
    if (intent == null || activity == null || activity.getIntent() == null) {
      return;
    }
    Bundle extras = activity.getIntent().getExtras();
    if (!EventParamHelper.hasEventParams(extras)) {
      return;
    }
    Bundle carried = new EventParamHelper().readFromBundle(extras).toBundle(null);
    intent.putExtras(carried);
  }

  private static Object readField(Object target, String name) {
    for (Class<?> c = target.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
      try {
        Field field = c.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(target);
      } catch (NoSuchFieldException e) {
        // Looked for in the superclass next.
      } catch (IllegalAccessException e) {
        return null;
      }
    }
    return null;
  }
}
