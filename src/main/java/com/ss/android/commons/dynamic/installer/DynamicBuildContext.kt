/*
 * Combines the install-result, build, install-data and base build-context callbacks into the
 * single type that the installer receives at init.
 */
package com.ss.android.commons.dynamic.installer

import com.ss.android.commons.dynamic.installer.callback.BuildCallback
import com.ss.android.commons.dynamic.installer.callback.InstallDataCallback
import com.ss.android.commons.dynamic.installer.callback.InstallResultCallback
import com.ss.android.topbuzz.tools.dynamic.base.BaseBuildContext

interface DynamicBuildContext : InstallResultCallback, BuildCallback, InstallDataCallback, BaseBuildContext
