package com.ss.android.topbuzz.feed.article.list;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.i18n.business.subscribe.service.SubscribeService;
import com.bytedance.i18n.locator.ServiceManager;
import com.ss.android.application.app.mainpage.FeedListListener;
import com.ss.android.application.article.category.CategoryItem;
import com.ss.android.application.article.feed.PageInfoProvider;
import com.ss.android.application.article.subscribe.SubscribeActionListener;
import com.ss.android.application.subscribe.SubscribeItem;
import com.ss.android.application.subscribe.SubscribeListener;
import com.ss.android.application.subscribe.SubscribeManager;
import com.ss.android.application.subscribe.model.SubscribeTopic;
import com.ss.android.article.master.id.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The follow tab's list: the sources and topics the user follows, as the subscribe manager holds
 * them, each row opening the source's page or the topic's page through the host's
 * {@link SubscribeActionListener}. The list is read again on refresh and whenever a follow
 * changes. (The article stream of the followed sources comes with the feed fragment.)
 */
public class FollowArticleListFragment extends Fragment implements ArticleListFragment, SubscribeListener {

    private final List<Object> rows = new ArrayList<>();
    private final RowAdapter adapter = new RowAdapter();
    private TextView emptyView;
    private CategoryItem category;
    private FeedListListener listener;
    private SubscribeActionListener subscribeActionListener;
    private PageInfoProvider pageInfoProvider;
    private boolean forceRefresh;
    private boolean selected = true;
    /** "" until the first read of the list; "success" once the manager had loaded it. */
    private String firstRequestStatus = "";

    @Override
    public Fragment asFragment() {
        return this;
    }

    @Override
    public void setCategory(CategoryItem category) {
        this.category = category;
    }

    public CategoryItem getCategory() {
        return category;
    }

    public PageInfoProvider getPageInfoProvider() {
        return pageInfoProvider;
    }

    @Override
    public void setListener(FeedListListener listener) {
        this.listener = listener;
    }

    @Override
    public void setSubscribeActionListener(SubscribeActionListener listener) {
        this.subscribeActionListener = listener;
    }

    @Override
    public void setPageInfoProvider(PageInfoProvider provider) {
        this.pageInfoProvider = provider;
    }

    @Override
    public void setForceRefresh(boolean force) {
        this.forceRefresh = force;
    }

    private SubscribeManager manager() {
        return ServiceManager.getService(SubscribeService.class).getSubscribeManager();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        FrameLayout root = new FrameLayout(context);
        RecyclerView list = new RecyclerView(context);
        list.setId(R.id.follow_article_list);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(adapter);
        root.addView(list, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        emptyView = new TextView(context);
        emptyView.setText(R.string.i12b_follow_list_empty);
        root.addView(emptyView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER));
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        manager().addListener(this);
        refresh();
    }

    @Override
    public void onDestroyView() {
        manager().removeListener(this);
        emptyView = null;
        super.onDestroyView();
    }

    @Override
    public void refresh() {
        SubscribeManager manager = manager();
        if (listener != null) {
            listener.onLoadStart(true);
        }
        if (forceRefresh) {
            forceRefresh = false;
            manager.load(true);
        }
        rows.clear();
        rows.addAll(manager.getItemList());
        if (manager.isLoaded()) {
            firstRequestStatus = "success";
        }
        adapter.notifyDataSetChanged();
        if (emptyView != null) {
            emptyView.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
        }
        if (listener != null) {
            listener.onLoadDone(manager.isLoaded());
        }
    }

    @Override
    public void clearList() {
        rows.clear();
        adapter.notifyDataSetChanged();
        if (emptyView != null) {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public String getFirstRequestStatus() {
        return firstRequestStatus;
    }

    @Override
    public void onTabSelected(boolean selected) {
        boolean wasSelected = this.selected;
        this.selected = selected;
        if (selected && !wasSelected && getView() != null) {
            refresh();
        }
    }

    @Override
    public void onHostHiddenChanged(boolean hidden) {
        if (!hidden && getView() != null) {
            refresh();
        }
    }

    @Override
    public void onUserVisibleHintChanged(boolean userVisibleHint) {
        setUserVisibleHint(userVisibleHint);
    }

    @Override
    public void onParentResume() {
        if (getView() != null) {
            refresh();
        }
    }

    @Override
    public void onParentPause() {
    }

    @Override
    public boolean handleBackPress() {
        return false;
    }

    /** A follow changed somewhere in the app: the list is read again. */
    @Override
    public void onEntityChanged(long entityId, boolean subscribe) {
        if (getView() != null) {
            refresh();
        }
    }

    @Override
    public void onStateChanged(long itemId, boolean subscribe, int type) {
        onEntityChanged(itemId, subscribe);
    }

    private final class RowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(android.R.layout.simple_list_item_2, parent, false);
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            final Object row = rows.get(position);
            TextView title = holder.itemView.findViewById(android.R.id.text1);
            TextView subtitle = holder.itemView.findViewById(android.R.id.text2);
            if (row instanceof SubscribeItem) {
                title.setText(((SubscribeItem) row).getName());
                subtitle.setText(((SubscribeItem) row).getDescription());
            } else if (row instanceof SubscribeTopic) {
                title.setText(((SubscribeTopic) row).getDisplayName());
                subtitle.setText(((SubscribeTopic) row).getDescription());
            } else {
                title.setText(String.valueOf(row));
                subtitle.setText(null);
            }
            holder.itemView.setOnClickListener(v -> {
                if (subscribeActionListener == null) {
                    return;
                }
                if (row instanceof SubscribeItem) {
                    subscribeActionListener.onSourceClicked((SubscribeItem) row);
                } else if (row instanceof SubscribeTopic) {
                    subscribeActionListener.onForumClicked((SubscribeTopic) row);
                }
            });
        }

        @Override
        public int getItemCount() {
            return rows.size();
        }
    }
}
