/*
 * Sends a post request and turns the reply into a PostEvent. The event is broadcast on EventBus.
 * fetchPosts builds parameters from a PostRequest and sends them through NetworkClient on a pool
 * thread. It parses the JSON reply with PostResponse.parse. On the main thread it posts the event
 * and then an OpinionTypeId(-1). The one instance is created lazily on the first getInstance call.
 */
package com.ss.android.application.article.myposts.core;

import android.text.TextUtils;

import com.bytedance.i18n.business.framework.legacy.service.network.netclient.NetworkClient;
import com.bytedance.i18n.locator.ServiceLocator;
import com.ss.android.application.article.myposts.event.PostEvent;
import com.ss.android.application.article.opinion.OpinionTypeId;
import com.ss.android.network.threadpool.ThreadPoolExecutors;
import com.ss.android.utils.GsonProvider;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;

public class PostLoader {

  private PostLoader() {
  }

  private static PostLoader instance;

  public static PostLoader getInstance() {
    if (instance == null) {
      instance = new PostLoader();
    }
    return instance;
  }

  public void fetchPosts(final PostRequest request) {
    // The source emits exactly one value even when the request throws. In that case it emits null,
    // and a failure event is still delivered.
    Observable.create(new Observable.OnSubscribe<String>() {
      @Override
      public void call(Subscriber<? super String> subscriber) {

        String responseStr = null;
        try {
          Map<String, String> params = request.toParams();
          String url = GsonProvider.getGson().toJson(params);
          responseStr = ServiceLocator.getService(NetworkClient.class).post(new java.util.HashMap<String, Object>(params));
        } catch (Exception e) {
          e.printStackTrace();
        }
        subscriber.onNext(responseStr);
        subscriber.onCompleted();
      }
    }).map(new Func1<String, PostEvent>() {
      @Override
      public PostEvent call(String resultStr) {
        return parseResponse(resultStr);
      }

      // An empty or unparseable reply leaves success false with no tips. Code 0 marks success and
      // carries item_id. Any other code marks failure and carries the server tips. resultCode is
      // set to 0 in every case.
      private PostEvent parseResponse(String resultStr) {
        PostEvent event = new PostEvent();
        if (!TextUtils.isEmpty(resultStr)) {
          PostResponse response = PostResponse.parse(resultStr);
          if (response != null) {
            if (response.code == 0) {
              event.success = true;
              event.itemId = response.itemId;
            } else {
              event.success = false;
              event.tips = response.tips;
            }
          }

        }
        event.resultCode = 0;
        return event;
      }
    }).subscribeOn(ThreadPoolExecutors.getScheduler()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<PostEvent>() {
      @Override
      public void call(PostEvent event) {
        EventBus.getDefault().post(event);
        EventBus.getDefault().post(new OpinionTypeId(-1));
      }
    });
  }

  public static class PostResponse {

    public int code;
    public String itemId;
    public String tips;

    public PostResponse(int code, String itemId, String tips) {
      this.code = code;
      this.itemId = itemId;
      this.tips = tips;
    }

    /**
     * Reads fields from the "data" object. A missing code becomes -1, which the caller treats as
     * failure. Any JSON error, including a missing "data" object, returns null.
     */
    public static PostResponse parse(String dataStr) {
      try {
        JSONObject root = new JSONObject(dataStr);
        JSONObject dataJson = root.getJSONObject("data");
        return new PostResponse(dataJson.optInt("code", -1), dataJson.optString("item_id"),
            dataJson.optString("tips"));
      } catch (Exception ex) {

      }
      return null;
    }
  }
}
