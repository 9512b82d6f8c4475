/*
 * Keeps a static, ordered list of InitTask for the message boot path and passes init and onEvent
 * to each task in registration order; the registry is itself an InitTask. The single instance is
 * created on the first getInstance call. register ignores null and tasks already present, and
 * returns this so that calls can be chained.
 */
package com.ss.android.article.pagenewark.boot.message;

import android.app.Application;

import com.bytedance.i18n.business.framework.init.service.InitTask;

import java.util.ArrayList;
import java.util.List;

public class InitializerRegistry implements InitTask {
    private static InitializerRegistry instance;
    private static List<InitTask> initializers;

    static {
        initializers = new ArrayList<>();
    }

    private InitializerRegistry() {
    }

    public static InitializerRegistry getInstance() {
        if (null == instance) {
            instance = new InitializerRegistry();
        }
        return instance;
    }

    public InitializerRegistry register(InitTask initializer) {
        if (null == initializer) {
            return this;
        }

        // contains compares with equals, so an equal task keeps its first slot and still runs once
        // per pass.
        if (initializers.contains(initializer)) {
            return this;
        }
        initializers.add(initializer);

        return this;
    }

    @Override
    public void init(Application application) {
        // size is read again on every pass, so a task registered from inside an earlier task's
        // init also runs in this loop.
        for (int i = 0; i < initializers.size(); i ++) {
            InitTask initializer = initializers.get(i);
            initializer.init(application);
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
  public InitializerRegistry start(Application application) {
    init(application);
    return this;
  }

  /** Tells every task of an event (onEvent on each, in order). */
  public void dispatch(String event) {
    onEvent(event);
  }
}
