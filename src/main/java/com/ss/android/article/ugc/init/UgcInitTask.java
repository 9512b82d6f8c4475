/*
 * Service whose start() is empty, so calling it has no effect.
 */
package com.ss.android.article.ugc.init;

import com.bytedance.i18n.business.framework.init.service.ServiceStartable;

public class UgcInitTask implements ServiceStartable {

    @Override
    public void start() {
    }
}
