package com.ss.android.framework.statistic.params;

import android.os.Bundle;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The statistic parameters that travel with a page or a card (enter_from, category_name,
 * view_tab, ...). A helper made from another one reads through to it: a key that the child does
 * not hold is looked up in the parent, so a screen can add its own keys without changing the
 * caller's. Helpers are carried between screens inside a Bundle (toBundle / writeToBundle).
 */
public class EventParamHelper {

  /** Names the keys that a Bundle got from a helper; also marks the Bundle as holding some. */
  public static final String BUNDLE_KEYS = "event_param_helper_keys";

  private final EventParamHelper mParent;
  private final String mOwner;
  private final Map<String, Object> mParams = Collections.synchronizedMap(new LinkedHashMap<>());
  private final List<String> mTags = Collections.synchronizedList(new ArrayList<>());

  public EventParamHelper() {
    this(null, null);
  }

  public EventParamHelper(String owner) {
    this(null, owner);
  }

  public EventParamHelper(EventParamHelper parent) {
    this(parent, parent != null ? parent.mOwner : null);
  }

  public EventParamHelper(EventParamHelper parent, String owner) {
    mParent = parent;
    mOwner = owner;
  }

  /** The name of the class or page that made this helper. */
  public String getOwner() {
    return mOwner;
  }

  public EventParamHelper getParent() {
    return mParent;
  }

  /** Same as {@link #put(String, Object)}. */
  public EventParamHelper putParam(String key, Object value) {
    return put(key, value);
  }

  /** Stores a value; a null value removes the key from this helper. */
  public EventParamHelper put(String key, Object value) {
    if (key == null) {
      return this;
    }
    if (value == null) {
      mParams.remove(key);
    } else {
      mParams.put(key, value);
    }
    return this;
  }

  /**
   * Stores a value; when override is false a value that this helper or its parents hold already
   * is kept.
   */
  public EventParamHelper put(String key, Object value, boolean override) {
    if (!override && key != null && getParam(key) != null) {
      return this;
    }
    return put(key, value);
  }

  public EventParamHelper putString(String key, String value) {
    return put(key, value);
  }

  public EventParamHelper putInt(String key, int value) {
    return put(key, value);
  }

  public EventParamHelper putLong(String key, long value) {
    return put(key, value);
  }

  public EventParamHelper putBoolean(String key, boolean value) {
    return put(key, value);
  }

  public EventParamHelper putValue(String key, Object value) {
    return put(key, value);
  }

  public EventParamHelper putAll(Map<String, ?> values) {
    if (values != null) {
      for (Map.Entry<String, ?> entry : values.entrySet()) {
        put(entry.getKey(), entry.getValue());
      }
    }
    return this;
  }

  /** Removes a key from this helper; a parent's value of that key shows through again. */
  public EventParamHelper remove(String key) {
    mParams.remove(key);
    return this;
  }

  /** The raw value of a key, from this helper or the nearest parent that holds it. */
  private Object getRaw(String key) {
    for (EventParamHelper h = this; h != null; h = h.mParent) {
      Object value = h.mParams.get(key);
      if (value != null) {
        return value;
      }
    }
    return null;
  }

  /** The value of a key as text, or null when neither this helper nor a parent holds it. */
  public String getParam(String key) {
    Object value = getRaw(key);
    return value == null ? null : String.valueOf(value);
  }

  public String getParam(String key, String defaultValue) {
    return getString(key, defaultValue);
  }

  public String get(String key) {
    return getParam(key);
  }

  public String get(String key, String defaultValue) {
    return getString(key, defaultValue);
  }

  public String getValue(String key) {
    return getParam(key);
  }

  public String getParamOrDefault(String key, String defaultValue) {
    return getString(key, defaultValue);
  }

  public String getParamOrNull(String key) {
    return getParam(key);
  }

  public String getString(String key) {
    return getParam(key);
  }

  public String getString(String key, String defaultValue) {
    String value = getParam(key);
    return value == null ? defaultValue : value;
  }

  /** As getString, but "" rather than null when the key is missing. */
  public String optString(String key) {
    return getString(key, "");
  }

  public String optString(String key, String defaultValue) {
    return getString(key, defaultValue);
  }

  public int getInt(String key, int defaultValue) {
    Object value = getRaw(key);
    if (value instanceof Number) {
      return ((Number) value).intValue();
    }
    if (value != null) {
      try {
        return Integer.parseInt(String.valueOf(value).trim());
      } catch (NumberFormatException ignored) {
        // Falls back to the default below.
      }
    }
    return defaultValue;
  }

  public long getLong(String key, long defaultValue) {
    Object value = getRaw(key);
    if (value instanceof Number) {
      return ((Number) value).longValue();
    }
    if (value != null) {
      try {
        return Long.parseLong(String.valueOf(value).trim());
      } catch (NumberFormatException ignored) {
        // Falls back to the default below.
      }
    }
    return defaultValue;
  }

  public boolean getBoolean(String key, boolean defaultValue) {
    Object value = getRaw(key);
    if (value instanceof Boolean) {
      return (Boolean) value;
    }
    if (value instanceof Number) {
      return ((Number) value).intValue() != 0;
    }
    if (value != null) {
      String text = String.valueOf(value).trim();
      if ("true".equalsIgnoreCase(text) || "1".equals(text)) {
        return true;
      }
      if ("false".equalsIgnoreCase(text) || "0".equals(text)) {
        return false;
      }
    }
    return defaultValue;
  }

  /** Notes that an event was sent with these parameters; the newest tag is last. */
  public void addTag(String tag) {
    if (tag != null) {
      mTags.add(tag);
    }
  }

  public List<String> getTags() {
    synchronized (mTags) {
      return new ArrayList<>(mTags);
    }
  }

  /** All parameters, the parents' first, each overridden by a nearer helper's value. */
  public Map<String, Object> getParams() {
    LinkedHashMap<String, Object> all = new LinkedHashMap<>();
    List<EventParamHelper> chain = new ArrayList<>();
    for (EventParamHelper h = this; h != null; h = h.mParent) {
      chain.add(0, h);
    }
    for (EventParamHelper h : chain) {
      synchronized (h.mParams) {
        all.putAll(h.mParams);
      }
    }
    return all;
  }

  /** Copies all parameters into a map (existing keys are replaced). */
  public void putParamsInto(Map<String, Object> map) {
    if (map != null) {
      map.putAll(getParams());
    }
  }

  /** Writes all parameters into a Bundle, so that the next screen's helper can read them. */
  public void putParamsInto(Bundle bundle) {
    writeToBundle(bundle);
  }

  /** Writes all parameters into bundle (a new one when null) and returns it. */
  public Bundle writeTo(Bundle bundle) {
    Bundle target = bundle == null ? new Bundle() : bundle;
    writeToBundle(target);
    return target;
  }

  /** Same as {@link #writeToBundle(Bundle)}. */
  public void copyToBundle(Bundle bundle) {
    writeToBundle(bundle);
  }

  /** Same as {@link #writeToBundle(Bundle)}. */
  public void applyTo(Bundle bundle) {
    writeToBundle(bundle);
  }

  /** Same as {@link #writeToBundle(Bundle)}. */
  public void fillBundle(Bundle bundle) {
    writeToBundle(bundle);
  }

  public void writeToBundle(Bundle bundle) {
    if (bundle == null) {
      return;
    }
    Map<String, Object> all = getParams();
    ArrayList<String> keys = new ArrayList<>(all.keySet());
    for (Map.Entry<String, Object> entry : all.entrySet()) {
      Object value = entry.getValue();
      String key = entry.getKey();
      if (value instanceof Integer) {
        bundle.putInt(key, (Integer) value);
      } else if (value instanceof Long) {
        bundle.putLong(key, (Long) value);
      } else if (value instanceof Boolean) {
        bundle.putBoolean(key, (Boolean) value);
      } else if (value instanceof Double || value instanceof Float) {
        bundle.putDouble(key, ((Number) value).doubleValue());
      } else {
        bundle.putString(key, String.valueOf(value));
      }
    }
    ArrayList<String> old = bundle.getStringArrayList(BUNDLE_KEYS);
    if (old != null) {
      for (String key : old) {
        if (!keys.contains(key)) {
          keys.add(key);
        }
      }
    }
    bundle.putStringArrayList(BUNDLE_KEYS, keys);
  }

  /** A copy of base (or a new Bundle) with all parameters written in. */
  public Bundle toBundle(Bundle base) {
    Bundle bundle = base == null ? new Bundle() : new Bundle(base);
    writeToBundle(bundle);
    return bundle;
  }

  /** Same as {@link #toBundle(Bundle)}: the parameters packed to ride along with a route. */
  public Bundle packParams(Bundle base) {
    return toBundle(base);
  }

  /** Same as {@link #toBundle(Bundle)}. */
  public Bundle build(Bundle base) {
    return toBundle(base);
  }

  /** All parameters as a JSON object text. */
  public String toJsonString() {
    return new JSONObject(getParams()).toString();
  }

  /** Reads back the parameters that writeToBundle put into a Bundle. */
  public EventParamHelper readFromBundle(Bundle bundle) {
    if (bundle != null) {
      ArrayList<String> keys = bundle.getStringArrayList(BUNDLE_KEYS);
      if (keys != null) {
        for (String key : keys) {
          put(key, bundle.get(key));
        }
      }
    }
    return this;
  }

  /** Whether a Bundle holds parameters that a helper wrote. */
  public static boolean hasEventParams(Bundle bundle) {
    return bundle != null && bundle.containsKey(BUNDLE_KEYS);
  }

  @Override
  public String toString() {
    return "EventParamHelper(" + mOwner + ")" + getParams();
  }
}
