// Stand-in for the company's JS-bridge SDK: registers bridge modules (objects whose methods carry the a.c
// annotation, in the class or a supertype) and WebViews. A page in a registered WebView calls a module's method
// by its name (an Activity parameter gets the activity that shows the page); the module stays registered until its
// lifecycle is destroyed. The latest registration of a name wins.
package com.bytedance.sdk.bridge.js

import android.annotation.SuppressLint
import android.util.Log
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.bytedance.sdk.bridge.model.BridgeResult
import com.bytedance.sdk.bridge.model.c
import org.json.JSONArray
import org.json.JSONObject
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.util.concurrent.CopyOnWriteArrayList

object JsBridgeRegistrar {
    private const val TAG = "JsBridgeRegistrar"

    private class Entry(val name: String, val module: Any, val method: Method)

    private val entries = CopyOnWriteArrayList<Entry>()

    /** Registers module's bridge methods until lifecycle is destroyed. */
    fun register(module: Any, lifecycle: Lifecycle) {
        val found = bridgeMethods(module.javaClass).map { (name, method) -> Entry(name, module, method) }
        entries.addAll(found)
        JsMessages.runOnMain {
            lifecycle.addObserver(LifecycleEventObserver { _, event ->
                if (event == Lifecycle.Event.ON_DESTROY) {
                    entries.removeAll { it.module === module }
                }
            })
        }
    }

    /** Gives webView the client and lets its pages call bridge methods until lifecycle is destroyed. */
    fun register(webView: WebView, client: WebViewClient, lifecycle: Lifecycle) {
        webView.webViewClient = client
        attach(webView)
        JsMessages.runOnMain {
            lifecycle.addObserver(LifecycleEventObserver { _, event ->
                if (event == Lifecycle.Event.ON_DESTROY) {
                    webView.removeJavascriptInterface(JsMessages.INTERFACE_NAME)
                }
            })
        }
    }

    /** Lets the pages of webView call bridge methods. */
    @SuppressLint("SetJavaScriptEnabled", "JavascriptInterface")
    internal fun attach(webView: WebView) {
        webView.settings.javaScriptEnabled = true
        webView.addJavascriptInterface(PageInterface(webView), JsMessages.INTERFACE_NAME)
    }

    private class PageInterface(private val webView: WebView) {
        @JavascriptInterface
        fun call(message: String?) {
            JsMessages.runOnMain { dispatch(webView, message) }
        }
    }

    private fun dispatch(webView: WebView, message: String?) {
        val json = try {
            JSONObject(message ?: "")
        } catch (e: Exception) {
            Log.w(TAG, "bad bridge message: $message")
            return
        }
        val name = json.optString("func")
        val params = json.optJSONObject("params") ?: JSONObject()
        val context = c(webView, name, json.optString("callbackId", ""))
        val entry = entries.lastOrNull { it.name == name }
        if (entry == null) {
            context.a(BridgeResult.a.a("method not found: $name"))
            return
        }
        try {
            entry.method.invoke(entry.module, *arguments(entry.method, context, params))
        } catch (e: InvocationTargetException) {
            Log.w(TAG, "bridge method $name failed", e.targetException)
            context.a(BridgeResult.a.a(e.targetException.toString()))
        } catch (e: Exception) {
            Log.w(TAG, "bridge method $name failed", e)
            context.a(BridgeResult.a.d(e.toString()))
        }
    }

    private fun arguments(method: Method, context: c, params: JSONObject): Array<Any?> {
        val types = method.parameterTypes
        val annotations = method.parameterAnnotations
        return Array(types.size) { index ->
            val type = types[index]
            val param = annotations[index].filterIsInstance<com.bytedance.sdk.bridge.a.d>().firstOrNull()
            when {
                param != null -> valueOf(params, param.a, type)
                c::class.java.isAssignableFrom(type) -> context
                android.app.Activity::class.java.isAssignableFrom(type) -> context.d()
                else -> null
            }
        }
    }

    private fun valueOf(params: JSONObject, key: String, type: Class<*>): Any? {
        val raw = params.opt(key)
        val missing = raw == null || raw == JSONObject.NULL
        return when (type) {
            String::class.java -> if (missing) null else raw.toString()
            Int::class.javaPrimitiveType, Int::class.javaObjectType -> params.optInt(key)
            Long::class.javaPrimitiveType, Long::class.javaObjectType -> params.optLong(key)
            Boolean::class.javaPrimitiveType, Boolean::class.javaObjectType -> params.optBoolean(key)
            Double::class.javaPrimitiveType, Double::class.javaObjectType -> params.optDouble(key)
            JSONObject::class.java -> params.optJSONObject(key)
            JSONArray::class.java -> params.optJSONArray(key)
            else -> if (missing) null else raw
        }
    }

    private fun bridgeMethods(type: Class<*>): List<Pair<String, Method>> {
        val result = LinkedHashMap<String, Method>()
        val seen = HashSet<Class<*>>()
        fun scan(cls: Class<*>?) {
            if (cls == null || cls == Any::class.java || !seen.add(cls)) {
                return
            }
            for (method in cls.declaredMethods) {
                val annotation = method.getAnnotation(com.bytedance.sdk.bridge.a.c::class.java) ?: continue
                if (!result.containsKey(annotation.a)) {
                    method.isAccessible = true
                    result[annotation.a] = method
                }
            }
            scan(cls.superclass)
            cls.interfaces.forEach { scan(it) }
        }
        scan(type)
        return result.map { it.key to it.value }
    }
}
