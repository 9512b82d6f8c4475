// Stands in for the Gecko resource SDK's com.bytedance.ies.geckoclient.GeckoClient (not served): the client
// that knows the version of each channel's downloaded package. The SDK is not in the app, so no client exists
// (GeckoUpdater.geckoClient stays null) and pages take their bundled copies.
package com.bytedance.ies.geckoclient

interface GeckoClient {
    /** The downloaded package of channel, null when there is none. */
    fun getChannelInfo(channel: String): ChannelInfo?

    /** A channel's downloaded package. */
    interface ChannelInfo {
        /** The package's version (its folder's name under the offline root). */
        fun getVersion(): Long
    }
}
