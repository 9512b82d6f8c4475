package com.ss.android.article.pagenewark.boot.startup;

import android.app.Application;

import com.bytedance.i18n.business.framework.init.service.InitTask;

import java.util.ArrayList;
import java.util.List;

/**
 * A simple init task chain to process all kinds of init tasks.
 */
public class InitTaskChain implements InitTask {

  /**
   * Tasks live in a static list, so every instance shares them.
   */
  private static InitTaskChain instance;
  private static List<InitTask> tasks = new ArrayList<>();


  private InitTaskChain() {
  }

  public static InitTaskChain getInstance() {
    if (instance == null) {
      instance = new InitTaskChain();
    }
    return instance;
  }

  /**
   * Null tasks and tasks already in the list (by equals) are ignored; returns this so calls can be
   * chained.
   */
  public InitTaskChain addTask(InitTask task) {
    if (task == null) {
      return this;
    } else {
      if (tasks.contains(task)) {
        return this;
      }

      tasks.add(task);
      return this;
    }
  }

  @Override
  public void init(Application application) {
    // Tasks run in the order they were added; an exception from one stops the rest.
    for (int i = 0; i < tasks.size(); ++i) {
      tasks.get(i).init(application);
    }
  }

  @Override
  public void attachProcess(String processName) {
    // Nothing to do.
  }

  /** Runs the tasks (init on each, in order); returns this. */
  public InitTaskChain start(Application application) {
    init(application);
    return this;
  }
}
