/*
 * Gson type token used to parse SearchSettingModel.
 */
package com.ss.android.application.app.search

import com.google.gson.reflect.TypeToken

class SearchSettingTypeToken : TypeToken<SearchSettingModel>()
