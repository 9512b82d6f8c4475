package com.bytedance.i18n.appbrand_service

/** Adds the mini-app engine's parameters to the common parameters of every API request. */
interface AppBrandParamsProvider {
    fun appendParams(params: MutableMap<String, String>)
}
