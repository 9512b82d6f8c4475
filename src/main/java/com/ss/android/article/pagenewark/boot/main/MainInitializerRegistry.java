/*
 * Holds a process-wide, ordered list of InitTask and passes init and onEvent to each task in
 * registration order. Being an InitTask itself, the registry can be registered inside another
 * registry. The list is static and the single instance is created on the first getInstance call.
 * register ignores null and tasks already present, and returns this so that calls can be chained.
 */
package com.ss.android.article.pagenewark.boot.main;

import android.app.Application;

import com.bytedance.i18n.business.framework.init.service.InitTask;

import java.util.ArrayList;
import java.util.List;

public class MainInitializerRegistry implements InitTask {
    private static MainInitializerRegistry instance;
    private static List<InitTask> initializers;

    static {
        initializers = new ArrayList<>();
    }

    private MainInitializerRegistry() {}

    public static MainInitializerRegistry getInstance() {
        if (null == instance) {
            instance = new MainInitializerRegistry();
        }
        return instance;
    }

    public MainInitializerRegistry register(InitTask initializer) {
        if (null == initializer) {
            return this;
        }

        // contains compares with equals, so registering an equal task again keeps it in its first
        // position and it still runs once per pass.
        if (initializers.contains(initializer)) {
            return this;
        }
        initializers.add(initializer);

        return this;
    }

    @Override
    public void init(Application app) {
        // size is read again on every pass, so a task registered during an earlier task's init
        // also runs in this same loop.
        for (int i = 0; i < initializers.size(); i ++) {
            InitTask initializer = initializers.get(i);
            initializer.init(app);
        }
    }

    @Override
    public void onEvent(String page) {
        for (int i = 0; i < initializers.size(); i ++) {
            InitTask initializer = initializers.get(i);
            initializer.onEvent(page);
        }
    }

  /** Runs the tasks (init on each, in order); returns this. */
  public MainInitializerRegistry start(Application application) {
    init(application);
    return this;
  }

  /** Tells every task of an event (onEvent on each, in order). */
  public void dispatch(String event) {
    onEvent(event);
  }
}
