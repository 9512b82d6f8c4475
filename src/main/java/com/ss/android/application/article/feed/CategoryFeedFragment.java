package com.ss.android.application.article.feed;

import android.os.Bundle;

import com.ss.android.application.app.core.AppCore;
import com.ss.android.application.article.article.ArticleItem;
import com.ss.android.application.article.category.CategoryItem;
import com.ss.android.article.master.id.R;
import com.ss.android.topbuzz.feed.category.provider.CategoryFragmentFactory;

import java.util.ArrayList;
import java.util.List;

import androidx.fragment.app.Fragment;

import org.greenrobot.eventbus.EventBus;

/**
 * The feed list of one category (argument "category"): the items kept in AppCore for the category
 * and list type (argument "list_type", default 1) under the key of argument "article_list_data_key"
 * (default: the category); when none are kept, the stream's pages as AbsFeedFragment loads them.
 * Each load tells the load hooks (started, data loaded, finished).
 */
public class CategoryFeedFragment extends AbsFeedFragment {
    private CategoryItem categoryItem;
    /** The page does not register itself: its subscriber hears the feed's article events for it, once its list is made. */
    private final FeedArticleSubscriber subscriber = new FeedArticleSubscriber(this);

    /** Makes the category feed pages (registered CategoryFragmentFactory). */
    public static class Factory implements CategoryFragmentFactory {
        @Override
        public Fragment createCategoryFragment(CategoryItem item) {
            CategoryFeedFragment fragment = new CategoryFeedFragment();
            fragment.categoryItem = item;
            Bundle args = new Bundle();
            args.putString("category", item != null ? item.category : null);
            fragment.setArguments(args);
            return fragment;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        EventBus.getDefault().register(subscriber);
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(subscriber);
        super.onDestroyView();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.category_feed_fragment;
    }

    @Override
    protected void initData() {
        onFeedLoadStarted(loadParams);
        Bundle args = getArguments();
        String key = args != null ? args.getString("article_list_data_key") : null;
        ArticleCardParams params = AppCore.getInstance().getArticleListData(getListType(), key != null ? key : getCategory());
        List<ArticleItem> items = new ArrayList<>();
        if (params != null && params.items != null) {
            for (ArticleItem item : params.items) {
                if (item != null) {
                    items.add(item);
                }
            }
        }
        refreshList(items, true);
        onDataLoaded(true, loadParams);
        onLoadFinished(true, null);
        if (items.isEmpty()) {
            super.initData();
        }
    }

    @Override
    protected int getListType() {
        Bundle args = getArguments();
        return args != null ? args.getInt("list_type", 1) : 1;
    }

    @Override
    protected CategoryItem getCategoryItem() {
        if (categoryItem == null) {
            Bundle args = getArguments();
            categoryItem = new CategoryItem(args != null ? args.getString("category") : null, null);
        }
        categoryCode = categoryItem.category;
        return categoryItem;
    }
}
