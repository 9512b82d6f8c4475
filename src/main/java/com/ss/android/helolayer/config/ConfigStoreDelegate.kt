/*
 * Implements ConfigStore by forwarding every call to a delegate, by default the shared database's
 * DAO.
 */
package com.ss.android.helolayer.config

import com.ss.android.helolayer.config.a.ConfigStore

class ConfigStoreDelegate(
    private val delegate: ConfigStore = LayerConfigDb.getInstance().getConfigStore()
) : ConfigStore by delegate
