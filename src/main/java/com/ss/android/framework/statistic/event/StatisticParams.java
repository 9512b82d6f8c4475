package com.ss.android.framework.statistic.event;

import android.util.Log;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import rx.Observable;

/**
 * A set of statistic parameters. A subclass declares its parameters as fields named with
 * {@code @SerializedName}; further parameters are combined in from other params, maps or JSON.
 * The parameters that an event is sent with are the fields first, then what was combined in
 * (a combined key replaces a field of the same name).
 */
public class StatisticParams {

  private static final String TAG = "StatisticParams";
  private static final Gson GSON = new Gson();

  private final transient Map<String, Object> mExtraParams = new LinkedHashMap<>();
  private final transient Map<String, Object> mExtraParamsV3 = new LinkedHashMap<>();

  /** Takes in all parameters of the given params; null ones are skipped. */
  public StatisticParams combineEvent(StatisticParams... others) {
    if (others != null) {
      for (StatisticParams other : others) {
        if (other != null && other != this) {
          combineMap(other.toMap());
        }
      }
    }
    return this;
  }

  public StatisticParams combineMap(Map<String, ?> map) {
    putAll(mExtraParams, map);
    return this;
  }

  /** Takes in parameters that are meant for the v3 form of the event. */
  public StatisticParams combineMapV3(Map<String, ?> map) {
    putAll(mExtraParamsV3, map);
    return this;
  }

  public StatisticParams combineJsonObject(JSONObject json) {
    putAll(mExtraParams, jsonToMap(json));
    return this;
  }

  public StatisticParams combineJsonObjectV3(JSONObject json) {
    putAll(mExtraParamsV3, jsonToMap(json));
    return this;
  }

  /** Same as {@link #combineJsonObjectV3(String)}. */
  public StatisticParams combineJsonObject(String json) {
    return combineJsonObjectV3(json);
  }

  /** Takes in the parameters of a JSON object given as text; text that is not an object is skipped. */
  public StatisticParams combineJsonObjectV3(String json) {
    if (json == null || json.isEmpty()) {
      return this;
    }
    try {
      return combineJsonObjectV3(new JSONObject(json));
    } catch (JSONException e) {
      Log.w(TAG, "not a JSON object: " + json, e);
      return this;
    }
  }

  /** All parameters: the declared fields, then what was combined in. */
  public Map<String, Object> toMap() {
    Map<String, Object> map = new LinkedHashMap<>(jsonToMap(fieldsToJson()));
    synchronized (mExtraParams) {
      map.putAll(mExtraParams);
    }
    synchronized (mExtraParamsV3) {
      map.putAll(mExtraParamsV3);
    }
    return map;
  }

  public JSONObject toJsonObject() {
    JSONObject json = fieldsToJson();
    for (Map.Entry<String, Object> entry : toExtraMap().entrySet()) {
      try {
        json.put(entry.getKey(), JSONObject.wrap(entry.getValue()));
      } catch (JSONException e) {
        Log.w(TAG, "skipped " + entry.getKey(), e);
      }
    }
    return json;
  }

  /** Emits all parameters as one JSON object, once, when subscribed. */
  public Observable<JSONObject> getObservable() {
    return Observable.fromCallable(this::toJsonObject);
  }

  public String toJson() {
    return toJsonObject().toString();
  }

  private Map<String, Object> toExtraMap() {
    Map<String, Object> map = new LinkedHashMap<>();
    synchronized (mExtraParams) {
      map.putAll(mExtraParams);
    }
    synchronized (mExtraParamsV3) {
      map.putAll(mExtraParamsV3);
    }
    return map;
  }

  /**
   * The declared fields as JSON. Gson writes anonymous and local classes as null, and a field it
   * cannot write makes the whole set empty; both give an empty object, so the combined
   * parameters still go out.
   */
  private JSONObject fieldsToJson() {
    try {
      String json = GSON.toJson(this);
      if (json != null && json.startsWith("{")) {
        return new JSONObject(json);
      }
    } catch (Exception e) {
      Log.w(TAG, "fields of " + getClass().getName() + " not written", e);
    }
    return new JSONObject();
  }

  private static void putAll(Map<String, Object> target, Map<String, ?> source) {
    if (source == null) {
      return;
    }
    synchronized (target) {
      for (Map.Entry<String, ?> entry : source.entrySet()) {
        if (entry.getKey() != null) {
          target.put(entry.getKey(), entry.getValue());
        }
      }
    }
  }

  private static Map<String, Object> jsonToMap(JSONObject json) {
    Map<String, Object> map = new LinkedHashMap<>();
    if (json != null) {
      Iterator<String> keys = json.keys();
      while (keys.hasNext()) {
        String key = keys.next();
        Object value = json.opt(key);
        map.put(key, value == JSONObject.NULL ? null : value);
      }
    }
    return map;
  }
}
