/*
 * Something that can be started with a single call to start.
 */
package com.bytedance.i18n.business.framework.init.service;

public interface ServiceStartable {
    void start();
}
