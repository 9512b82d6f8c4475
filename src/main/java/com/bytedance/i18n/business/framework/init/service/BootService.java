package com.bytedance.i18n.business.framework.init.service;

import android.app.Application;

/**
 * The app's start, in steps that the Application calls from onCreate: the monitors first
 * (initMonitor, then onMonitorApplicationInit), the tasks of every process (initCommon), then the
 * tasks of the process that starts (initMainProcess, initSecondaryProcess, initNonMainProcess;
 * each checks the process itself), and onBootFinished once the first screen is up.
 */
public interface BootService {

  void initMonitor(Application app);

  void onMonitorApplicationInit();

  void initCommon(Application app);

  void initMainProcess(Application app);

  void initSecondaryProcess(Application app);

  void initNonMainProcess(Application app);

  void onBootFinished();
}
