/*
 * Sets up the share subsystem. registerShareProviders stores the application context and a
 * registrar on ShareRegistry's static fields. The registrar adds providers in a fixed order, but
 * only when some caller later passes it a registry, so calling registerShareProviders registers
 * nothing by itself. launchShare hands its arguments to ShareLauncher unchanged.
 */
package com.ss.android.application.social.impl;

import android.content.Context;

import com.bytedance.i18n.business.framework.legacy.service.url.UrlGlobals;
import com.ss.android.application.article.share.module.ShareModule;
import com.ss.android.application.article.share.provider.ShareRegistrar;
import com.ss.android.application.article.share.provider.ShareRegistry;
import com.ss.android.application.social.ShareLauncher;
import com.ss.android.article.master.id.R;
import com.ss.android.article.pagenewark.ArticleApplication;

import java.util.ArrayList;

public class ShareInitializer implements ShareModule {
    @Override
    public void registerShareProviders() {
        ShareRegistry.context = ArticleApplication.getInstance();
        ShareRegistry.registrar = new ShareRegistrar() {
            @Override
            public void register(ShareRegistry registry) {
                registry.register(new ShareTextProvider());
                registry.register(new DefaultShareProvider());
                registry.register(new SocialShareConfig());
                registry.register(new ShareActionProvider());
                // The overseas flag is read when the registrar runs, not when it is created.
                // Overseas builds add an icon provider and an empty string list, while other
                // builds add the video share handler instead. The providers before and after this
                // branch are added in both cases.
                if (UrlGlobals.overseasEnabled) {
                    registry.register(new IconShareProvider(R.drawable.icon));
                    registry.register(new ArrayList<String>(1));
                } else {
                    registry.register(new WhatsAppShareHandler());
                }
                registry.register(new MessageShareProvider());
                registry.register(new SystemShareProvider());
            }
        };
    }

    @Override
    public void launchShare(Context context, String shareText, String sourcePosition) {
        ShareLauncher.launch(context, shareText, sourcePosition);
    }
}
