/*
 * Builds its view in code, a RecyclerView with a centred empty hint over it, and wires the
 * category adapter's taps to the parent fragment and to the presenter. onResume reloads the list
 * through the presenter each time, and show swaps the rows in and toggles the hint. onDestroyView
 * unregisters the presenter. The adapter and presenter are created in onCreateView, so onResume
 * and the tap handlers rely on it having run first.
 */
package com.ss.android.application.article.subscribe;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.i18n.locator.ServiceLocator;
import com.ss.android.application.app.search.SearchRouter;
import com.ss.android.application.app.spipe.LoginService;
import com.ss.android.application.article.subscribe.category.SubscribePresenter;
import com.ss.android.application.article.subscribe.category.adapter.CategoryListAdapter;
import com.ss.android.article.master.id.R;
import com.ss.android.framework.statistic.event.StatisticEvent;
import com.ss.android.framework.statistic.params.EventParamHelper;
import com.ss.android.utils.ErrorReporter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.Unit;

/**
 * The category list page of the follow tab: the categories of sources and topics that the
 * subscribe manager holds (or, while it holds none, as {@link SubscribePresenter#loadSubscribeList}
 * loads them into it), each row opening the source's or topic's page, a category header its
 * category page, through the parent fragment's {@link SubscribeActionListener}; a source's follow
 * button asks to sign in and follows through the presenter. The top bar's right button (a search
 * icon) opens the search screen.
 */
public class SubscribeCategoryListFragment extends Fragment implements SubscribeCategoryListPage {

    private CategoryListAdapter adapter;
    private TextView emptyView;
    private SubscribePresenter presenter;

    /**
     * Looked up on each tap rather than kept, so taps do nothing while the parent is not a
     * SubscribeActionListener.
     */
    private SubscribeActionListener host() {
        Fragment parent = getParentFragment();
        return parent instanceof SubscribeActionListener ? (SubscribeActionListener) parent : null;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        FrameLayout root = new FrameLayout(context);
        RecyclerView list = new RecyclerView(context);
        list.setId(R.id.subscribe_category_list);
        list.setLayoutManager(new LinearLayoutManager(context));
        EventParamHelper params = new EventParamHelper(SubscribeCategoryListFragment.class.getSimpleName());
        adapter = new CategoryListAdapter(context, params);
        // The adapter's listeners are Kotlin functions, so each Java lambda returns Unit.INSTANCE.
        adapter.setOnItemClickListener(item -> {
            SubscribeActionListener host = host();
            if (host != null) {
                host.onSourceClicked(item);
            }
            return Unit.INSTANCE;
        });
        adapter.setOnHashtagClickListener(topic -> {
            SubscribeActionListener host = host();
            if (host != null) {
                host.onForumClicked(topic);
            }
            return Unit.INSTANCE;
        });
        adapter.setOnHeaderClickListener(data -> {
            SubscribeActionListener host = host();
            if (host != null) {
                Bundle args = new Bundle();
                args.putString("category_name", data.name);
                args.putLong("category_id", data.id);
                host.openCategoryPage(args);
            }
            return Unit.INSTANCE;
        });
        // Of the presenter's view callbacks only onItemUpdated acts: a follow change redraws every
        // row, while loading and event reports are ignored here.
        presenter = new SubscribePresenter(context, params, new SubscribePresenter.SubscribeView() {
            @Override
            public void reportEvent(StatisticEvent statisticEvent, Map<String, Object> followStatistics) {
            }

            @Override
            public void showLoading() {
            }

            @Override
            public void hideLoading() {
            }

            @Override
            public void onItemUpdated(long id) {
                adapter.notifyDataSetChanged();
            }

            @Override
            public void setAllFollowed(boolean allFollowed) {
            }
        });
        // A follow tap first goes through sign-in, with the action named after the current state
        // ("unfollow" while following). On success the presenter gets the flipped state; otherwise
        // the rows are redrawn, putting the button back to what the data holds.
        adapter.setOnStatusClickListener((view, following, item) -> {
            ServiceLocator.get(LoginService.class).loginWithCallback(context,
                    following ? "unfollow" : "follow", params, result -> {
                        if (result) {
                            presenter.followSource(item, !following);
                        } else {
                            adapter.notifyDataSetChanged();
                        }
                    });
            return Unit.INSTANCE;
        });
        list.setAdapter(adapter);
        // The list fills the frame; the hint added after it sits on top, centred, and show makes
        // it visible only while there are no rows.
        root.addView(list, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        emptyView = new TextView(context);
        emptyView.setText(R.string.category_list_empty);
        root.addView(emptyView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loads on every resume, not once; an error is only reported, leaving the rows and hint as
        // they were.
        presenter.loadSubscribeList(new SubscribePresenter.SubscribeLoadCallback() {
            @Override
            public void onDataLoaded(List<SubscribeData> subscribeDataList) {
                show(subscribeDataList);
            }

            @Override
            public void onError3(Throwable t) {
                ErrorReporter.report(t);
            }
        });
    }

    private void show(List<SubscribeData> data) {
        // Null and an empty list both count as empty: the adapter then gets a fresh empty list
        // rather than null and the hint shows; otherwise the list itself is handed over.
        boolean empty = data == null || data.isEmpty();
        adapter.setItems(empty ? new ArrayList<SubscribeData>() : data);
        adapter.notifyDataSetChanged();
        emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the presenter built in onCreateView: a recreated view builds a new presenter,
        // so the old one is unregistered here.
        presenter.unregister();
    }

    @Override
    public void onTopRightButtonClick() {
        // Nothing opens while no search activity is set or the fragment has no context.
        if (SearchRouter.ACTIVITY != null && getContext() != null) {
            startActivity(new Intent(getContext(), SearchRouter.ACTIVITY));
        }
    }
}
