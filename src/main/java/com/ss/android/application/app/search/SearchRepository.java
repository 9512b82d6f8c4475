/*
 * Loads search data in three ways, each running a blocking service call on a worker scheduler,
 * parsing the JSON string with Gson into an ApiResponse and delivering the result on the Android
 * main thread. Trending results and per-query suggestion lists are kept in memory, so repeated
 * requests can be answered without a network call. Hashtags are fetched fresh every time. Network
 * results reach callbacks on the main thread, but cached results are delivered synchronously on
 * the caller's thread. clear() releases the suggestion cache and leaves the instance unusable for
 * further suggestion lookups.
 */
package com.ss.android.application.app.search;

import com.bytedance.i18n.business.framework.legacy.service.network.netclient.NetworkClient;
import com.bytedance.i18n.locator.ServiceLocator;
import com.google.gson.reflect.TypeToken;
import com.ss.android.application.app.api.ApiResponse;
import com.ss.android.application.app.opinions.hashtag.entity.HashtagDetail;
import com.ss.android.application.app.search.model.SearchEntity;
import com.ss.android.application.app.search.service.SearchApi;
import com.ss.android.network.threadpool.ThreadPoolExecutors;
import com.ss.android.utils.GsonProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Loads trending words, suggestions and hashtags for search.
 */
public class SearchRepository {
    
    /**
     * Suggestion Cache
     */
    HashMap<String, ArrayList<SearchEntity.Suggestion>> suggestionCache = new HashMap<>();

    /**
     * Cached Trending Data
     */
    private SearchEntity.SearchTrending cachedTrending;

    /**
     * Fetch Trending Data
     * @param fetchCache whether use cached data
     * @param callback data callback
     */
    public void fetchTrending(boolean fetchCache, final TrendingCallback callback) {
        // retrieve cached data
        if (fetchCache) {
            // A cached value is used only when one exists and a callback was given; with a null
            // callback or an empty cache the method falls through to a network request.
            SearchEntity.SearchTrending cachedData = getCachedTrending();
            if (cachedData != null && callback != null) {
                callback.onTrendingLoaded(cachedData);
                return;
            }
        }
        
        // The request is sent with an empty parameter map. The call blocks, so subscribeOn moves
        // it to the thread pool scheduler and observeOn brings the result back to the main thread.
        Observable.create(new Observable.OnSubscribe<SearchEntity.SearchTrending>() {
            @Override
            public void call(Subscriber<? super SearchEntity.SearchTrending> subscriber) {
                try {
                    HashMap<String, Object> params = new HashMap<>();
                    String result = ServiceLocator.getService(SearchApi.class)
                            .getTrending(params);
                    ApiResponse<SearchEntity.SearchTrending> response = GsonProvider.getGson().fromJson(result, new TypeToken<ApiResponse<SearchEntity.SearchTrending>>() {}.getType());
                    // Only a response whose message equals "success" and carries data emits a
                    // value; any other response completes without emitting, so the callback is not
                    // called.
                    if (response != null && "success".equals(response.message) && response.getData() != null) {
                        subscriber.onNext(response.getData());
                    }
                } catch (Exception e) {
                    // Parse or network exceptions go to onError, which is empty below, so a failed
                    // fetch leaves the callback uncalled.
                    subscriber.onError(e);
                }
                subscriber.onCompleted();
            }
        }).subscribeOn(ThreadPoolExecutors.getScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<SearchEntity.SearchTrending>() {
                    @Override
                    public void onNext(SearchEntity.SearchTrending searchTrending) {
                        handleTrending(searchTrending);
                    }

                    void handleTrending(SearchEntity.SearchTrending trending) {
                        // A trending result without hot words is dropped entirely: it is neither
                        // cached nor delivered, so the previously cached value stays in place.
                        if (trending == null ||
                                trending.hotWords == null ||
                                trending.hotWords.size() <= 0)
                            return;

                        // add new trending to cache
                        setCachedTrending(trending);
                        
                        // The cache holds this same object, so any change prefixTopicQueries makes
                        // to it is also seen by later cached reads.
                        SearchHotWordUtils.INSTANCE.prefixTopicQueries(trending);

                        if (callback != null) {
                            callback.onTrendingLoaded(trending);
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
    }
    
    /**
     * Fetch suggestions of query
     * @param query query
     * @param callback callback
     */
    public void fetchSuggestions(final String query, final SuggestionCallback callback) {
        // Lookup uses the exact query string, so "Cat" and "cat" are separate entries. A hit is
        // delivered synchronously with the same list instance stored earlier. The callback must be
        // non-null here and in handleSuggestions, since neither checks it.
        if (suggestionCache.containsKey(query)) {
            callback.onSuggestionsLoaded(suggestionCache.get(query), query);
            return;
        }
        
        Observable.create(new Observable.OnSubscribe<ArrayList<SearchEntity.Suggestion>>() {
            @Override
            public void call(Subscriber<? super ArrayList<SearchEntity.Suggestion>> subscriber) {
                try {
                    Map<String, Object> params = new HashMap<>();
                    // The query is the only request parameter.
                    params.put("query", query);
                    String result = ServiceLocator.getService(SearchApi.class)
                            .getSuggestions(params);
                    ApiResponse<SearchEntity.SuggestionResponse> response = GsonProvider.getGson()
                            .fromJson(result, 
                                    new TypeToken<ApiResponse<SearchEntity.SuggestionResponse>>() {
                                    }.getType());
                    // The suggestions field of the payload is emitted even if it is null;
                    // handleSuggestions filters that case out.
                    if (response != null && "success".equals(response.message) && response.getData() != null) {
                        subscriber.onNext(response.getData().suggestions);
                    }
                } catch (Exception e) {
                    subscriber.onError(e);
                }
                subscriber.onCompleted();
            }
        }).subscribeOn(ThreadPoolExecutors.getBackgroundScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ArrayList<SearchEntity.Suggestion>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(ArrayList<SearchEntity.Suggestion> suggestions) {
                        handleSuggestions(suggestions);
                    }

                    void handleSuggestions(ArrayList<SearchEntity.Suggestion> suggestions) {
                        if (suggestions != null) {
                            // Only non-null lists are cached, so a null result leads to a fresh
                            // request next time. An empty list is cached and returned on later
                            // lookups.
                            suggestionCache.put(query, suggestions);
                            callback.onSuggestionsLoaded(suggestions, query);
                        }
                    }
                });
    }
    
    private SearchEntity.SearchTrending getCachedTrending() {
        return cachedTrending;
    }

    /**
     * Unlike the other fetches, no cache is consulted; each call requests through NetworkClient
     * with an empty parameter map.
     */
    public void fetchHashtags(final HashtagCallback callback){
        Observable.create(new Observable.OnSubscribe<List<HashtagDetail>>() {
            @Override
            public void call(Subscriber<? super List<HashtagDetail>> subscriber) {
                try {
                    HashMap<String, Object> params = new HashMap<>();
                    NetworkClient client = ServiceLocator.getService(NetworkClient.class);
                    // A missing NetworkClient or an unsuccessful response is not treated as an
                    // error: both paths fall through and emit an empty list, so onSuccess receives
                    // an empty list.
                    if (client != null) {
                        String result = client
                                .request(params);
                        ApiResponse<List<HashtagDetail>> response = GsonProvider.getGson().fromJson(result, new TypeToken<ApiResponse<List<HashtagDetail>>>() {}.getType());
                        // Success is judged by isSuccess() rather than by comparing the message
                        // text as the other two fetches do.
                        if (response != null && response.isSuccess() && response.getData() != null) {
                            subscriber.onNext(response.data);
                            subscriber.onCompleted();
                            return;
                        }
                    }
                    // no client or no valid response: deliver an empty list
                    subscriber.onNext(new ArrayList<HashtagDetail>());
                } catch (Exception e) {
                    // Of the three fetches, only this one passes failures to the callback, through
                    // onError below.
                    subscriber.onError(e);
                }
                subscriber.onCompleted();

            }
        }).subscribeOn(ThreadPoolExecutors.getBackgroundScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<HashtagDetail>>() {
                    @Override
                    public void onNext(List<HashtagDetail> hashtagDetail) {
                        handleHashtags(hashtagDetail);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if(callback!=null){
                            callback.onError(e);
                        }
                    }

                    void handleHashtags(List<HashtagDetail> hashes) {
                        // Empty lists still reach onSuccess; only a null list is skipped.
                        if (hashes != null) {
                            if(callback!=null){
                                callback.onSuccess(hashes);
                            }
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }
                });
    }

    /**
     * Replaces the cached trending result; handleTrending calls it on the main thread once a
     * result with at least one hot word arrives.
     */
    void setCachedTrending(SearchEntity.SearchTrending trendings) {
        this.cachedTrending = trendings;
    }

    /**
     * Empties the suggestion map and then nulls the field, so fetchSuggestions must not be called
     * on this instance afterwards. The trending cache is left untouched.
     */
    public void clear() {
        suggestionCache.clear();
        suggestionCache = null;
    }

    /**
     * Callback of trending
     */
    public interface TrendingCallback {
        /**
         * Receives either the cached trending object or a freshly fetched one with at least one
         * hot word.
         */
        void onTrendingLoaded(SearchEntity.SearchTrending trendings);
    }

    /**
     * Callback of Suggestions
     */
    public interface SuggestionCallback {
        /**
         * The query argument is the one passed to fetchSuggestions, for cached and network results
         * alike.
         */
        void onSuggestionsLoaded(List<SearchEntity.Suggestion> suggestions, String query);
    }

    /**
     * onSuccess gets a possibly empty list; onError gets exceptions thrown while requesting or
     * parsing.
     */
    public interface HashtagCallback{
        void onSuccess(List<HashtagDetail> hashtagDetailList);
        void onError(Throwable e);
    }
}
