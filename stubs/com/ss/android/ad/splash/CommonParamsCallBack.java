// Stands in for the splash ad SDK's CommonParamsCallBack (not rebuilt): the host's common-params callback.
package com.ss.android.ad.splash;

public interface CommonParamsCallBack {
}
