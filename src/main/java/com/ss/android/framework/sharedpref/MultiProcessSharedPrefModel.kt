package com.ss.android.framework.sharedpref

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ss.android.framework.setting.SettingStore

/**
 * A settings store that several processes of the app share: its file is opened in multi-process
 * mode and every read goes to the file, so a value written by one process is seen by the others.
 */
abstract class MultiProcessSharedPrefModel : SettingStore() {

    @Suppress("DEPRECATION")
    override fun getSharedPreferences(): SharedPreferences {
        val context = mContext ?: throw IllegalStateException("${javaClass.name} used before the Application exists")
        return context.getSharedPreferences(prefName, Context.MODE_MULTI_PROCESS)
    }

    /**
     * An object stored as Gson JSON under [key] and read back with [typeToken]; the default when
     * nothing (or nothing readable) is stored. Not cached, so another process's write is seen.
     */
    inner class ObjectProperty<T>(key: String, defaultValue: T, private val typeToken: TypeToken<T>) :
        ValueSetting<T>(key, defaultValue) {

        override fun read(prefs: SharedPreferences): T {
            val json = prefs.getString(key, null) ?: return defaultValue
            return try {
                GSON.fromJson<T>(json, typeToken.type) ?: defaultValue
            } catch (e: RuntimeException) {
                defaultValue
            }
        }

        override fun write(editor: SharedPreferences.Editor, value: T) {
            editor.putString(key, GSON.toJson(value, typeToken.type))
        }
    }

    private companion object {
        val GSON = Gson()
    }
}
