package com.ss.android.framework.setting;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ss.android.framework.AppHolder;

import java.lang.reflect.Type;

/**
 * A store of settings in one SharedPreferences file. A subclass may name the file (getPrefName),
 * its version (getMigrationVersion) and migrate older stored values (onMigrate, run once when the
 * file is first opened at a newer version), and declares its settings as fields: FlagModel
 * (boolean), ShareSdkSettings (int), LongModel / LongSetting (long), StringModel / StringSetting
 * (String) and SettingHolder (an object stored as Gson JSON). Several writes go in one edit
 * through bulk.
 */
public abstract class SettingStore {

  private static final String VERSION_KEY = "__setting_store_version";

  private static final Gson GSON = new Gson();

  /** The Application; set when the store first opens its file. */
  protected Context mContext;

  private volatile SharedPreferences prefs;

  public SettingStore() {
    mContext = AppHolder.appContext;
  }

  /** The preferences file; the store's class name unless the subclass names one. */
  protected String getPrefName() {
    return getClass().getName();
  }

  /** The version of the stored values; onMigrate runs when the file holds an older one. */
  protected int getMigrationVersion() {
    return 0;
  }

  /** Moves values stored at oldVersion to the current version; nothing to move by default. */
  protected void onMigrate(int oldVersion) {
  }

  /**
   * The store's file, opened (and migrated) on first use; opened again when the running
   * Application is another one than the store opened it with (a new Application in tests).
   */
  protected SharedPreferences getSharedPreferences() {
    SharedPreferences p = prefs;
    Context app = AppHolder.appContext;
    if (p != null && (app == null || app == mContext)) {
      return p;
    }
    synchronized (this) {
      if (prefs != null && app != null && app != mContext) {
        mContext = app;
        prefs = null;
      }
      if (prefs == null) {
        if (mContext == null) {
          mContext = AppHolder.appContext;
        }
        if (mContext == null) {
          throw new IllegalStateException("SettingStore " + getClass().getName() + " used before the Application exists");
        }
        SharedPreferences opened = mContext.getSharedPreferences(getPrefName(), Context.MODE_PRIVATE);
        prefs = opened;
        int stored = opened.getInt(VERSION_KEY, 0);
        int version = getMigrationVersion();
        if (stored < version) {
          onMigrate(stored);
          opened.edit().putInt(VERSION_KEY, version).apply();
        }
      }
      return prefs;
    }
  }

  /** Runs action with one editor; its writes are applied together when it returns. */
  public void bulk(BulkAction action) {
    BulkValues values = new BulkValues(getSharedPreferences().edit());
    action.run(values);
    values.editor.apply();
  }

  /** The editor of one bulk edit; the settings' setValue(value, editor) writes into it. */
  public static class BulkValues implements SettingEditor {
    final SharedPreferences.Editor editor;

    BulkValues(SharedPreferences.Editor editor) {
      this.editor = editor;
    }

    public SharedPreferences.Editor getEditor() {
      return editor;
    }
  }

  /** The writes of one bulk edit. */
  public interface BulkAction {
    void run(BulkValues values);
  }

  /** What a bulk edit writes through: the editor whose writes are applied together. */
  public interface SettingEditor {
    SharedPreferences.Editor getEditor();
  }

  /** A bulk edit by another name, for callers that build it from a lambda. */
  public interface BulkRunnable extends BulkAction {
  }

  /** A bulk edit by another name. */
  public interface BulkUpdater extends BulkAction {
  }

  /** A bulk edit under the name that the guide models use; it writes through a BatchEditor. */
  public abstract static class BulkTask implements BulkAction {
    public abstract void run(BatchEditor batch);

    @Override
    public final void run(BulkValues values) {
      run(new BatchEditor(values.editor));
    }
  }

  /** The editor of a BulkTask: the same as BulkValues. */
  public static class BatchEditor extends BulkValues {
    BatchEditor(SharedPreferences.Editor editor) {
      super(editor);
    }
  }

  /** Tells the type of a SettingHolder's value, so that Gson reads it back with its generics. */
  public interface SettingProvider<T> {
    TypeToken<?> getTypeToken();
  }

  /**
   * A SettingProvider whose subclass overrides the method it names: provide, getType,
   * createTypeToken or createValue (each hands on to the next), giving a TypeToken or a Type.
   */
  public abstract static class SettingProviderBase implements SettingProvider<Object> {

    protected Object provide() {
      return getType();
    }

    public Object getType() {
      return createTypeToken();
    }

    protected TypeToken<?> createTypeToken() {
      return createValue();
    }

    protected TypeToken<?> createValue() {
      return null;
    }

    @Override
    public TypeToken<?> getTypeToken() {
      Object o = provide();
      if (o instanceof TypeToken) {
        return (TypeToken<?>) o;
      }
      if (o instanceof Type) {
        return TypeToken.get((Type) o);
      }
      return null;
    }
  }

  /** One stored setting, by its key. */
  public abstract class Setting {
    protected final String key;

    protected Setting(String key) {
      this.key = key;
    }

    public String getKey() {
      return key;
    }

    /** True when a value is stored (not only the default). */
    public boolean isSet() {
      return getSharedPreferences().contains(key);
    }

    /** Removes the stored value, so the default is read again. */
    public void remove() {
      getSharedPreferences().edit().remove(key).apply();
    }

    public void reset() {
      remove();
    }
  }

  /** A typed setting with its default. */
  public abstract class ValueSetting<T> extends Setting {
    protected final T defaultValue;

    protected ValueSetting(String key, T defaultValue) {
      super(key);
      this.defaultValue = defaultValue;
    }

    protected abstract T read(SharedPreferences prefs);

    protected abstract void write(SharedPreferences.Editor editor, T value);

    public T getDefaultValue() {
      return defaultValue;
    }

    /** The stored value, or the default. */
    public T getValue() {
      SharedPreferences p = getSharedPreferences();
      return p.contains(key) ? read(p) : defaultValue;
    }

    public T get() {
      return getValue();
    }

    /** The stored value, or the default (the form the Kotlin settings readers call). */
    public T value() {
      return getValue();
    }

    /** The stored value, or the default (the form the settings readers call). */
    public T read() {
      return getValue();
    }

    /** Stores value (null removes it, so the default is read again). */
    public void setValue(T value) {
      SharedPreferences.Editor e = getSharedPreferences().edit();
      put(e, value);
      e.apply();
    }

    public void set(T value) {
      setValue(value);
    }

    /** Stores value within a bulk edit. */
    public void setValue(T value, BulkValues values) {
      put(values.editor, value);
    }

    public void update(T value, BulkValues values) {
      setValue(value, values);
    }

    private void put(SharedPreferences.Editor e, T value) {
      if (value == null) {
        e.remove(key);
      } else {
        write(e, value);
      }
    }
  }

  /** A boolean setting. */
  /** An int setting, under the name that the preference models use. */
  public class IntPreference extends ShareSdkSettings {
    public IntPreference(String key, Integer defaultValue) {
      super(key, defaultValue);
    }
  }

  /** A long setting, under the name that the preference models use. */
  public class LongPreference extends LongModel {
    public LongPreference(String key, Long defaultValue) {
      super(key, defaultValue);
    }
  }

  /** A boolean setting, under the name that the preference models use. */
  public class BooleanPreference extends FlagModel {
    public BooleanPreference(String key, Boolean defaultValue) {
      super(key, defaultValue);
    }
  }

  public class FlagModel extends ValueSetting<Boolean> {
    public FlagModel(String key, Boolean defaultValue) {
      super(key, defaultValue);
    }

    /** The stored value, or the default; an unset flag without default is off. */
    public boolean isEnabled() {
      return Boolean.TRUE.equals(getValue());
    }

    @Override
    protected Boolean read(SharedPreferences prefs) {
      return prefs.getBoolean(key, defaultValue != null && defaultValue);
    }

    @Override
    protected void write(SharedPreferences.Editor editor, Boolean value) {
      editor.putBoolean(key, value);
    }
  }

  /** An int setting (counts, sizes). */
  public class ShareSdkSettings extends ValueSetting<Integer> {
    public ShareSdkSettings(String key, Integer defaultValue) {
      super(key, defaultValue);
    }

    @Override
    protected Integer read(SharedPreferences prefs) {
      return prefs.getInt(key, defaultValue == null ? 0 : defaultValue);
    }

    @Override
    protected void write(SharedPreferences.Editor editor, Integer value) {
      editor.putInt(key, value);
    }

    /** Adds one to the stored count and returns the new count. */
    public int increment() {
      Integer v = getValue();
      int next = (v == null ? 0 : v) + 1;
      setValue(next);
      return next;
    }
  }

  /** An int setting under the name that the push settings use (their intervals and limits). */
  public class ValueModel extends ShareSdkSettings {
    public ValueModel(String key, Integer defaultValue) {
      super(key, defaultValue);
    }
  }

  /** A settings object kept as its JSON text (such as the push settings that the server sends). */
  public class SettingModel extends StringModel {
    public SettingModel(String key, String defaultValue) {
      super(key, defaultValue);
    }
  }

  /** A counter: an int setting that counts up. */
  public class Counter extends ShareSdkSettings {
    public Counter(String key, Integer defaultValue) {
      super(key, defaultValue);
    }
  }

  /** A long setting (times, ids). */
  public class LongModel extends ValueSetting<Long> {
    public LongModel(String key, Long defaultValue) {
      super(key, defaultValue);
    }

    public LongModel(String key, long defaultValue) {
      this(key, Long.valueOf(defaultValue));
    }

    @Override
    protected Long read(SharedPreferences prefs) {
      return prefs.getLong(key, defaultValue == null ? 0L : defaultValue);
    }

    @Override
    protected void write(SharedPreferences.Editor editor, Long value) {
      editor.putLong(key, value);
    }
  }

  /** A long setting by another name. */
  public class LongSetting extends LongModel {
    public LongSetting(String key, long defaultValue) {
      super(key, defaultValue);
    }
  }

  /** A String setting. */
  public class StringModel extends ValueSetting<String> {
    public StringModel(String key, String defaultValue) {
      super(key, defaultValue);
    }

    @Override
    protected String read(SharedPreferences prefs) {
      return prefs.getString(key, defaultValue);
    }

    @Override
    protected void write(SharedPreferences.Editor editor, String value) {
      editor.putString(key, value);
    }
  }

  /** A String setting by another name. */
  public class StringSetting extends StringModel {
    public StringSetting(String key, String defaultValue) {
      super(key, defaultValue);
    }
  }

  /**
   * An object setting, stored as Gson JSON and read back with the provider's type (else the
   * default value's class). A value that cannot be read gives the default.
   */
  public class SettingHolder<T> extends ValueSetting<T> {
    private final SettingProvider<?> provider;

    private volatile boolean cached;

    private T cache;

    public SettingHolder(String key, T defaultValue, SettingProvider<?> provider) {
      super(key, defaultValue);
      this.provider = provider;
    }

    private Type valueType() {
      TypeToken<?> token = provider == null ? null : provider.getTypeToken();
      if (token != null) {
        return token.getType();
      }
      return defaultValue != null ? defaultValue.getClass() : Object.class;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected T read(SharedPreferences prefs) {
      String json = prefs.getString(key, null);
      if (json == null) {
        return defaultValue;
      }
      try {
        T value = (T) GSON.fromJson(json, valueType());
        return value != null ? value : defaultValue;
      } catch (RuntimeException e) {
        return defaultValue;
      }
    }

    @Override
    protected void write(SharedPreferences.Editor editor, T value) {
      editor.putString(key, GSON.toJson(value, valueType()));
    }

    @Override
    public T getValue() {
      if (!cached) {
        synchronized (this) {
          if (!cached) {
            cache = super.getValue();
            cached = true;
          }
        }
      }
      return cache;
    }

    @Override
    public void setValue(T value) {
      synchronized (this) {
        cache = value != null ? value : defaultValue;
        cached = true;
      }
      super.setValue(value);
    }

    @Override
    public void setValue(T value, BulkValues values) {
      synchronized (this) {
        cache = value != null ? value : defaultValue;
        cached = true;
      }
      super.setValue(value, values);
    }

    @Override
    public void remove() {
      synchronized (this) {
        cached = false;
      }
      super.remove();
    }
  }
}
