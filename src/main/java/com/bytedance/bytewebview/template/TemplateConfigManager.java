/*
 * Lazily created singleton that holds one TemplateConfig and hands it out through getConfig; the
 * holder class defers creation until getInstance is first called.
 */
package com.bytedance.bytewebview.template;

/**
 * 模板配置管理器，持有 TemplateConfig。
 *
 */
public class TemplateConfigManager {

    private TemplateConfig config;
    private boolean initialized = false;

    private TemplateConfigManager() {
    }

    public static TemplateConfigManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public TemplateConfig getConfig() {
        return config;
    }

    private static class InstanceHolder {
        final static TemplateConfigManager INSTANCE = new TemplateConfigManager();
    }

}
