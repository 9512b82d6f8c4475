/*
 * Gson-mapped holder for a subscription status code, defaulting to 0.
 */
package com.ss.android.application.app.football.cards.viewholder

import com.google.gson.annotations.SerializedName

class SubscribeStatus(@SerializedName("status") val status: Int? = 0)
