package com.bytedance.i18n.business.framework.init.service;

/**
 * How a feature is installed: its module name and whether it is installed yet.
 */
public class FeatureInstallInfo {
  private final String moduleName;
  private final boolean installed;

  public FeatureInstallInfo(String moduleName, boolean installed) {
    this.moduleName = moduleName;
    this.installed = installed;
  }

  public String getModuleName() {
    return moduleName;
  }

  public boolean isInstalled() {
    return installed;
  }
}
