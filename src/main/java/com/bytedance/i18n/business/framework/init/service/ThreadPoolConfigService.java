package com.bytedance.i18n.business.framework.init.service;

/**
 * The thread pool sizes that the server settings give ("api_pool_size", "common_pool_size",
 * "background_pool_size"), for ThreadPoolExecutors.setConfig; null when the settings give none.
 */
public interface ThreadPoolConfigService {
  Object getThreadPoolConfig();
}
