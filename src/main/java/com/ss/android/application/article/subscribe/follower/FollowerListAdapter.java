/*
 * Shows a mixed list of followed users and hashtags in a RecyclerView, with an optional header row
 * when a positive header layout id is set. Adapter positions are shifted by one past the header to
 * index the item list, in `getItem`, `onBindViewHolder` and `removeItemById` alike. Binding reads
 * follow state from the subscribe manager when the user is logged in, and from the item's stored
 * state otherwise. Row, follow-button and footer clicks are forwarded to the listener.
 */
package com.ss.android.application.article.subscribe.follower;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ss.android.application.app.core.SpipeData;
import com.ss.android.application.article.article.CountFormatter;
import com.ss.android.application.article.subscribe.BaseSubscribeSourceFragment;
import com.ss.android.application.article.subscribe.SubscribeManager;
import com.ss.android.application.article.subscribe.viewholder.FindMoreSourcesViewHolder;
import com.ss.android.application.article.subscribe.viewholder.SubscribeHeaderViewHolder;
import com.ss.android.application.article.subscribe.viewholder.SubscribeItemViewHolder;
import com.ss.android.application.subscribe.SubscribeItem;
import com.ss.android.application.subscribe.model.SubscribeTopic;
import com.ss.android.article.master.id.R;
import com.ss.android.coremodel.AuthorVerifyInfo;
import com.ss.android.uilib.ThrottledClickListener;
import com.ss.android.uilib.utils.DrawableUtils;
import com.ss.android.uilib.utils.VerifyViewUtils;
import com.ss.android.uilib.utils.UserTypeUtils;
import com.ss.android.uilib.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class FollowerListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * The adapter's own list. `setItems` copies into it, so later changes to the caller's list are
     * not seen.
     */
    private List<Object> items = new ArrayList<>();
    private LayoutInflater inflater;
    /**
     * -1 means no header. Any positive layout id adds one header row at position 0.
     */
    private int headerLayoutId = -1;
    // When set, the last row gets no click handling and no follow button
    public boolean disableLastItem = false;
    /**
     * May be null, and every click handler checks it before forwarding.
     */
    OnItemActionListener listener;

    public interface OnItemActionListener {

        public void onFollowClick(Object item, SubscribeItemViewHolder svh);

        public void onItemClick(Object item);

        void onMoreClick();
    }

    public FollowerListAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        this.context = context;
    }

    public void setHeaderLayoutId(int headerLayoutId) {
        this.headerLayoutId = headerLayoutId;
    }

    public void setListener(OnItemActionListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces the whole contents and redraws everything, so no per-item animation runs.
     */
    public void setItems(List<Object> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Converts an adapter position to a list index. With a header, position 0 becomes -1 and
     * returns null. For example, position 3 maps to list index 2.
     */
    public Object getItem(int pos) {
        // Skip the header row when one is shown
        pos = headerLayoutId > 0 ? pos - 1 : pos;
        if (pos >= 0 && items != null) {
            return items.get(pos);
        }
        return null;
    }

    /**
     * Walks adapter positions, so the header's null is skipped by the `instanceof` check. The
     * removal is notified at the adapter position, header offset included. Only the first match is
     * removed.
     */
    public void removeItemById(long id) {
        int len = getItemCount();
        for (int i = 0; i < len; i++) {
            Object item = getItem(i);
            if (item instanceof SubscribeItem && id == ((SubscribeItem) item).getId()) {
                items.remove(item);
                notifyItemRemoved(i);
                return;
            }

        }
    }

    /**
     * 0 is the header and 1 is an item row. `onCreateViewHolder` maps these types to holders.
     */
    public int getItemViewType(int position) {
        if (headerLayoutId > 0 && position == 0) {
            return 0;
        }
        return 1;
    }

    @Override
    public int getItemCount() {
        if (items == null) {
            return 0;
        }
        int count = items.size();
        // The header adds one row. For example, 5 items with a header gives a count of 6.
        count = headerLayoutId > 0 ? 1 + count : count;
        return count;
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            return new SubscribeHeaderViewHolder(context, inflater.inflate(headerLayoutId, parent, false));
        } else if (viewType == 1) {
            return new SubscribeItemViewHolder(context, inflater.inflate(R.layout.subscribe_source_list_item, parent, false));
        } else {
            // Any type other than 0 or 1 gets the find-more footer holder.
            return new FindMoreSourcesViewHolder(context, inflater.inflate(R.layout.subscribe_source_list_footer_layout, parent, false));
        }
    }

    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int pos) {

        // The header holder is created but receives no binding here.
        if (holder instanceof SubscribeItemViewHolder) {
            SubscribeItemViewHolder sh = (SubscribeItemViewHolder) holder;
            // Only rows are shifted past the header. The resulting list index is what the bind
            // methods compare with the last index.
            pos = headerLayoutId > 0 ? pos - 1 : pos;

            final Object item = items.get(pos);

            // Items that are neither users nor hashtags are left unbound.
            if (item instanceof SubscribeItem) {
                bindFollowUser(sh, pos, (SubscribeItem) item);
            } else if (item instanceof SubscribeTopic) {
                bindFollowHashtag(sh, pos, (SubscribeTopic) item);
            }
        } else if (holder instanceof FindMoreSourcesViewHolder) {
            FindMoreSourcesViewHolder fH = (FindMoreSourcesViewHolder) holder;
            fH.findMoreSourcesView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onMoreClick();
                    }
                }
            });
        }

    }

    /**
     * Holders are recycled, so every bind sets or clears each listener and visibility. Otherwise a
     * row could keep state from an earlier item.
     */
    void bindFollowUser(final SubscribeItemViewHolder holder, final int pos, final SubscribeItem item) {

        if (item.getDescription() == null || item.getDescription().trim().length() == 0) {
            ViewUtils.setVisibility(holder.descText, View.GONE);
        } else {
            ViewUtils.setVisibility(holder.descText, View.VISIBLE);
            holder.descText.setText(item.getDescription());
        }

        // `pos` is a list index here, so the last item is `items.size() - 1` whether or not a
        // header is shown.
        if (this.disableLastItem && pos == items.size() - 1) {
            holder.itemView.setOnClickListener(null);
            ViewUtils.setVisibility(holder.followButton, View.GONE);
        } else {
            holder.itemView.setOnClickListener(new ThrottledClickListener(300l) {
                @Override
                public void onThrottledClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(item);
                    }
                }
            });

            ViewUtils.setVisibility(holder.followButton, View.VISIBLE);
            BaseSubscribeSourceFragment.updateFollowButton(holder.followButton, isFollowed(item));

            holder.followButton.setEnabled(true);
            holder.followButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onFollowClick(item, holder);
                    }
                }
            });
        }

        // Runs after the branch above, so a hidden-button flag of 1 overrides the visible button
        // that branch sets. The data source sets this flag for the signed-in user's own row.
        if (item.getHideFollowButton() == 1) {
            ViewUtils.setVisibility(holder.followButton, View.GONE);
        }

        holder.titleText.setText(item.getName());
        AuthorVerifyInfo info = UserTypeUtils.toVerifyInfo(item.getVerifyInfo());
        // The verify badge is scaled to 16 dp on both sides and drawn at the end of the title.
        int iconSize = (int) ViewUtils.dpToPx(16);
        Drawable verifiedDrawable = DrawableUtils.getVerifyDrawable(context.getResources(), info.auth_type, iconSize, iconSize);
        holder.titleText.setCompoundDrawables(null, null, verifiedDrawable, null);

        ViewUtils.setVisibility(holder.hashtagLogo, View.GONE);
        VerifyViewUtils.bindVerifyInfo(holder.shiningView, info);

        holder.icon.load(R.drawable.vector_pic_face).circleCrop().url(item.getAvatarUrl());
        ViewUtils.setVisibility(holder.loadingProgressView, View.GONE);

        long followerCount = item.getFollowerCount();
        // The follower line appears only for a positive count, formatted into the
        // `followers_count` string.
        if (followerCount > 0) {
            ViewUtils.setVisibilityGone(holder.followerNumText, View.VISIBLE);
            String followerTemplate = context.getString(R.string.followers_count);
            holder.followerNumText.setText(String.format(followerTemplate, CountFormatter.format(followerCount)));
        } else {
            ViewUtils.setVisibilityGone(holder.followerNumText, View.GONE);
        }
    }

    /**
     * Hashtag version of `bindFollowUser`. It clears the verify badge and shining view, and shows
     * the hashtag logo with the topic avatar or a placeholder image.
     */
    void bindFollowHashtag(final SubscribeItemViewHolder holder, int pos, final SubscribeTopic topic) {

        if (topic.getDescription() == null || topic.getDescription().trim().length() == 0) {
            ViewUtils.setVisibility(holder.descText, View.GONE);
        } else {
            ViewUtils.setVisibility(holder.descText, View.VISIBLE);
            holder.descText.setText(topic.getDescription());
        }

        if (this.disableLastItem && pos == items.size() - 1) {
            holder.itemView.setOnClickListener(null);
            ViewUtils.setVisibility(holder.followButton, View.GONE);
        } else {
            holder.itemView.setOnClickListener(new ThrottledClickListener(300l) {
                @Override
                public void onThrottledClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(topic);
                    }
                }
            });

            ViewUtils.setVisibility(holder.followButton, View.VISIBLE);
            BaseSubscribeSourceFragment.updateFollowButton(holder.followButton, isHashtagFollowed(topic));

            holder.followButton.setEnabled(true);
            holder.followButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onFollowClick(topic, holder);
                    }
                }
            });
        }


        holder.titleText.setText(topic.getDisplayName());
        holder.titleText.setCompoundDrawables(null, null, null, null);
        ViewUtils.setVisibility(holder.shiningView, View.GONE);

        ViewUtils.setVisibility(holder.hashtagLogo, View.VISIBLE);
        // Without an avatar, the placeholder is set directly and no image URL is loaded.
        if (topic.getAvatar() != null) {
            holder.icon.load(R.drawable.vector_hashtag_placeholder).circleCrop().loadUrl(topic.getAvatar().getUrl());
        } else {
            holder.icon.setImageResource(R.drawable.vector_hashtag_placeholder);
        }
        ViewUtils.setVisibility(holder.loadingProgressView, View.GONE);

        long followerCount = topic.getFollowerCount();
        if (followerCount > 0) {
            ViewUtils.setVisibilityGone(holder.followerNumText, View.VISIBLE);
            String followerTemplate = context.getString(R.string.followers_count);
            holder.followerNumText.setText(String.format(followerTemplate, CountFormatter.format(followerCount)));
        } else {
            ViewUtils.setVisibilityGone(holder.followerNumText, View.GONE);
        }
    }

    /**
     * When logged in, the manager's state wins and is written back to the item as 1 or 0, so the
     * stored state keeps up with it. When logged out, only a stored state of 1 counts as followed.
     */
    boolean isFollowed(SubscribeItem item) {
        boolean followed = false;
        if (SpipeData.getInstance().isLogin()) {
            followed = SubscribeManager.getInstance().isSubscribed(item.getId());
            item.setFollowState(followed ? 1 : 0);
        } else {
            followed = item.getFollowState() == 1;
        }
        return followed;
    }

    /**
     * Same rule as `isFollowed`. It checks the manager with type 1 and syncs the topic's stored
     * subscription value.
     */
    boolean isHashtagFollowed(SubscribeTopic item) {
        boolean followed = false;
        if (SpipeData.getInstance().isLogin()) {
            followed = SubscribeManager.getInstance().isSubscribedOfType(item.getId(), 1);
            item.setUserSubscription(followed ? 1 : 0);
        } else {
            followed = item.getUserSubscription() == 1;
        }
        return followed;
    }
}
