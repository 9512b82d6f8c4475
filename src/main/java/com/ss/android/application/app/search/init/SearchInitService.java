/*
 * Registers SearchActivity with SearchRouter through setActivityClass when the init framework
 * calls start().
 */
package com.ss.android.application.app.search.init;

import com.bytedance.i18n.business.framework.init.service.ServiceStartable;
import com.ss.android.application.app.search.SearchRouter;
import com.ss.android.application.app.search.view.SearchActivity;

public class SearchInitService implements ServiceStartable {
    @Override
    public void start() {
        SearchRouter.setActivityClass(SearchActivity.class);
    }
}
