/*
 * Reports the boolean outcome of an operation to whoever requested it.
 */
package com.bytedance.i18n.business.framework.init.service;

public interface ResultCallback {
    void onResult(boolean result);
}
