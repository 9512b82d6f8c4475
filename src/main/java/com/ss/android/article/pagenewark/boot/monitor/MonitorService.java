package com.ss.android.article.pagenewark.boot.monitor;

import android.app.Application;

import com.bytedance.i18n.business.framework.init.service.InitTask;

import java.util.ArrayList;
import java.util.List;

/**
 * The monitor chain, which runs before the rest of the start: tasks added with a false flag are
 * left out (the flag says whether the task belongs to this process), the rest run in the order
 * added; dispatch tells each of them an event.
 */
public class MonitorService {
  private static MonitorService instance;
  private final List<InitTask> tasks = new ArrayList<>();

  private MonitorService() {
  }

  public static synchronized MonitorService getInstance() {
    if (instance == null) {
      instance = new MonitorService();
    }
    return instance;
  }

  public MonitorService addTask(InitTask task) {
    return addTask(task, true);
  }

  public MonitorService addTask(InitTask task, boolean enabled) {
    if (task != null && enabled && !tasks.contains(task)) {
      tasks.add(task);
    }
    return this;
  }

  public MonitorService start(Application app) {
    for (int i = 0; i < tasks.size(); i++) {
      tasks.get(i).init(app);
    }
    return this;
  }

  public void dispatch(String event) {
    for (int i = 0; i < tasks.size(); i++) {
      tasks.get(i).onEvent(event);
    }
  }
}
