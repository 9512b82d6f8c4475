/*
 * Prepares the SubscribeManager singleton: starts a refresh with the switch-key flag, passes in
 * the application, core and Gson, and installs the requester that fetches the subscription list.
 * The requester adds the current user id to the given parameters and returns the network client's
 * response. If any step throws, it returns null.
 */
package com.ss.android.application.article.subscribe;

import com.bytedance.i18n.business.framework.legacy.service.network.netclient.NetworkClient;
import com.bytedance.i18n.locator.ServiceLocator;
import com.ss.android.application.app.core.AppCore;
import com.ss.android.application.app.core.BaseApplication;
import com.ss.android.application.app.core.SpipeData;
import com.ss.android.application.subscribe.SubscribeManager.SubscribeRequester;
import com.ss.android.utils.GsonProvider;

import java.util.Map;

public class SubscribeInitializer {


  public static void initSubscribeModule() {
    SubscribeManager manager = SubscribeManager.getInstance();
    manager.refresh(true);
    manager.init(BaseApplication.getInstance(), AppCore.getInstance(), GsonProvider.getGson());
    manager.setListener(new SubscribeRequester() {
      @Override
      public String requestSubscribeList(Map<String, Object> kvs) {
        String subList = null;
        try {
          kvs.put("user_id", SpipeData.getInstance().getUserId());
          subList = ServiceLocator.getService(NetworkClient.class)
              .getSubscribeList(kvs);
        } catch (Exception e) {
        }
        return subList;
      }
    });
  }


}
