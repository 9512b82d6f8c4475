/*
 * Inflates and binds the action bar under a detail article. inflateNatantView (also reached
 * through inflateActionBar) chooses a layout, inflates it into the parent and spreads the items
 * across the width. bindActionItems (or bindActionBar, which builds ShareParams) then fills the
 * share slots from ShareActionManager's actions. With showSaveVideo set, only share_item2 is
 * bound; otherwise both share slots are bound. Callers attach clicks with setItemClickListeners
 * and report them with reportItemClick.
 */
package com.ss.android.application.article.detail.newdetail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;

import com.bytedance.i18n.business.framework.legacy.service.url.FeatureGate;
import com.bytedance.i18n.locator.ServiceLocator;
import com.ss.android.application.article.article.Article;
import com.ss.android.application.article.share.ArticleShareHelper;
import com.ss.android.application.article.share.ShareChannelNames;
import com.ss.android.application.article.share.base.ShareActionManager;
import com.ss.android.application.article.share.base.ShareActionManagerHolder;
import com.ss.android.application.article.share.base.ShareParams;
import com.ss.android.application.article.share.icon.ShareIconProvider;
import com.ss.android.application.article.share.service.IDetailActionService;
import com.ss.android.article.master.id.R;
import com.ss.android.detailaction.DetailActionContext;
import com.ss.android.framework.statistic.event.StatEvents;
import com.ss.android.share.ShareInfo;
import com.ss.android.topbuzz.business.detail.service.DetailService;
import com.ss.android.uilib.base.SimpleDetailActionItemView;
import com.ss.android.uilib.utils.ViewUtils;

import java.util.Collections;
import java.util.List;
import java.util.Set;

public class DetailInfoLayouts {
    /**
     * This layout id serves here only as the key under which each share item's action type is
     * stored as a view tag.
     */
    public static final int headerBgLayout = R.layout.detail_info_first_header_bg_round;

    public static int getActionType() {
        return DetailService.Companion.getInstance().getActionType();
    }

    public static View inflateNatantView(LinearLayout parent, boolean showSaveVideo) {
        Context ctx = parent.getContext();
        // Both margins are 16dp. They are applied to all four sides of the parent, whose layout
        // params must be MarginLayoutParams or the cast fails.
        int horizontalMargin = (int) ViewUtils.dp2px(ctx, 16.0F);
        int verticalMargin = (int) ViewUtils.dp2px(ctx, 16.0F);

        ((ViewGroup.MarginLayoutParams) parent.getLayoutParams()).setMargins(horizontalMargin, verticalMargin, horizontalMargin, verticalMargin);

        int itemLayout;
        // Layout choice: the JP layout when its gate is on, otherwise the service's layout;
        // showSaveVideo overrides both.
        if (ServiceLocator.getService(FeatureGate.class).isJpLayoutEnabled()) {
            itemLayout = R.layout.detail_info_natant_view_layout_jp_480;
        } else {
            itemLayout = DetailService.Companion.getInstance().getNatantLayoutRes();
        }

        if (showSaveVideo) {
            itemLayout = R.layout.detail_info_natant_view_layout_save_video;
        }
        // With attachToRoot true, inflate returns the parent itself, so the returned view is the
        // parent, not the new child.
        View view = LayoutInflater.from(ctx).inflate(itemLayout, parent, true);

        // Uses the same horizontal margin, since the items sit inside the parent's side margins.
        balanceItemWidths(horizontalMargin, parent, showSaveVideo);

        return view;
    }

    /** Same as inflateNatantView, under the name the detail page's holder uses. */
    public static View inflateActionBar(LinearLayout parent, boolean showSaveVideo) {
        return inflateNatantView(parent, showSaveVideo);
    }

    /**
     * Binds the bar as bindActionItems does; a story taken from Facebook (source
     * "facebook_story") is not offered for sharing back to Facebook (channel 1).
     */
    public static void bindActionBar(View view, boolean showSaveVideo, boolean facebookStory) {
        Set<Integer> excluded = facebookStory ? Collections.singleton(1) : Collections.<Integer>emptySet();
        bindActionItems(view, showSaveVideo, new ShareParams(excluded));
    }

    /**
     * Gives each item a fifth of the width left after both side margins. Example: a 1080px
     * screen with 48px margins leaves 984px, so each item gets 196px.
     */
    private static void balanceItemWidths(int horizontalMargin, LinearLayout parent,
                                          boolean showSaveVideo) {
        // Balance the width of the five action items
        if (parent == null || parent.getContext() == null) {
            return;
        }

        final Context context = parent.getContext();

        final int screenWidth = ViewUtils.getScreenWidth(context);
        final int avaiableWidth = screenWidth - horizontalMargin * 2;
        // Balancing is skipped when the available width is at most four times the 48dp minimum.
        // For example, at density 3 the minimum is 144px, so any available width up to 576px keeps
        // the layout's own widths.
        final int MIN_ITEM_WIDTH = (int) ViewUtils.dp2px(context, 48.0F);

        // will not balance item widths if there is not enough space
        if (avaiableWidth <= 4 * MIN_ITEM_WIDTH) {
            return;
        }

        View digView = parent.findViewById(R.id.detail_dig_view);
        View buryView = parent.findViewById(R.id.detail_bury_view);
        View favorView = parent.findViewById(R.id.detail_favor_view);
        View saveOrShareView = parent.findViewById(showSaveVideo ? R.id.detail_save_video : R.id.share_item1);
        View secondShareView = parent.findViewById(R.id.share_item2);

        // All five views are dereferenced without a check, so the inflated layout must contain
        // each of these ids.
        LinearLayout.LayoutParams lp1 = (LinearLayout.LayoutParams) digView.getLayoutParams();
        int w1 = avaiableWidth / 5;
        lp1.width = w1;
        digView.setLayoutParams(lp1);

        LinearLayout.LayoutParams lp2 = (LinearLayout.LayoutParams) buryView.getLayoutParams();
        int w2 = avaiableWidth / 5;
        lp2.width = w2;
        buryView.setLayoutParams(lp2);

        LinearLayout.LayoutParams lp3 = (LinearLayout.LayoutParams) favorView.getLayoutParams();
        int w3 = avaiableWidth / 5;
        lp3.width = w3;
        favorView.setLayoutParams(lp3);

        LinearLayout.LayoutParams lp4 = (LinearLayout.LayoutParams) saveOrShareView.getLayoutParams();
        int w4 = avaiableWidth / 5;
        lp4.width = w4;
        saveOrShareView.setLayoutParams(lp4);

        LinearLayout.LayoutParams lp5 = (LinearLayout.LayoutParams) secondShareView.getLayoutParams();
        int w5 = avaiableWidth / 5;
        lp5.width = w5;
        secondShareView.setLayoutParams(lp5);
    }

    public static void bindActionItems(View view, boolean showSaveVideo, ShareParams shareParams) {
        // The bar is made visible before binding, whichever layout was inflated.
        view.setVisibility(View.VISIBLE);
        Context context = view.getContext();
        if (showSaveVideo) {
            bindShareItem(context, view, shareParams);
        } else {
            bindShareItems(context, view, shareParams);
        }
    }

    /**
     * Binds only share_item2, the single share slot in the save-video layout, to the first action.
     */
    private static void bindShareItem(Context ctx, View view, ShareParams params) {
        SimpleDetailActionItemView itemView = view.findViewById(R.id.share_item2);
        AppCompatImageView icon = itemView.getIcon();
        ShareActionManager actionManager = ShareActionManagerHolder.get();
        DetailActionContext action;
        List<DetailActionContext> actions = actionManager.getActions(params);
        // An empty or null action list falls back to default action 0.
        if (actions != null && actions.size() >= 1) {
            action = actions.get(0);
        } else {
            action = actionManager.getDefaultAction(0);
        }

        int type = action.getType();
        // A type 8 action takes its icon from the channel in its ShareInfo and gets the c2 text
        // colour. Without ShareInfo or an icon view, it uses the normal icon path.
        if (type == 8) {
            ShareInfo shareInfo = action.getShareInfo();
            if (shareInfo != null && icon != null) {
                icon.setImageDrawable(ShareIconProvider.INSTANCE.getIconDrawable(shareInfo.getChannel()));
            } else {
                setIconOrFallback(icon, action, 28, 56);
            }
            if (itemView.getTextView() != null) {
                itemView.getTextView().setTextColor(ctx.getResources().getColor(R.color.detail_action_item_txt_color_c2));
            }
        } else {
            setIconOrFallback(icon, action, 28, 56);
        }

        // The type is stored as a tag so it can be read back from the view later.
        itemView.setTag(headerBgLayout, type);
        itemView.setText(ShareChannelNames.getChannelName(type));
    }

    private static void bindShareItems(Context ctx, View view, ShareParams params) {
        SimpleDetailActionItemView item1 = view.findViewById(R.id.share_item1);
        SimpleDetailActionItemView itme2 = view.findViewById(R.id.share_item2);
        ImageView icon1 = item1.getIcon();
        ImageView icon2 = itme2.getIcon();
        ShareActionManager actionManager = ShareActionManagerHolder.get();
        DetailActionContext action1, action2;
        List<DetailActionContext> actions = actionManager.getActions(params);
        // At least two actions are needed. If only one comes back, both slots use defaults 0 and
        // 1, and the returned action is ignored.
        if (actions != null && actions.size() >= 2) {
            action1 = actions.get(0);
            action2 = actions.get(1);
        } else {
            action1 = actionManager.getDefaultAction(0);
            action2 = actionManager.getDefaultAction(1);
        }

        int type = action1.getType();
        if (type == 8) {
            ShareInfo shareInfo = action1.getShareInfo();
            if (shareInfo != null && icon1 != null) {
                icon1.setImageDrawable(ShareIconProvider.INSTANCE.getIconDrawable(shareInfo.getChannel()));
            } else {
                setIconOrFallback(icon1, action1, 28, 56);
            }
            if (item1.getTextView() != null) {
                item1.getTextView().setTextColor(ctx.getResources().getColor(R.color.detail_action_item_txt_color_c2));
            }

            // Only in this two-slot path does a type 8 icon also get the item background.
            if (icon1 != null) {
                icon1.setBackgroundResource(R.drawable.detail_action_item_bg);
            }
        } else {
            setIconOrFallback(icon1, action1, 28, 56);
        }

        item1.setTag(headerBgLayout, type);
        item1.setText(ShareChannelNames.getChannelName(type));

        type = action2.getType();
        if (type == 8) {
            ShareInfo shareInfo = action2.getShareInfo();
            if (shareInfo != null && icon2 != null) {
                icon2.setImageDrawable(ShareIconProvider.INSTANCE.getIconDrawable(shareInfo.getChannel()));
            } else {
                setIconOrFallback(icon2, action2, 28, 56);
            }
            if (itme2.getTextView() != null) {
                itme2.getTextView().setTextColor(ctx.getResources().getColor(R.color.detail_action_item_txt_color_c2));
            }

            if (icon2 != null) {
                icon2.setBackgroundResource(R.drawable.detail_action_item_bg);
            }
        } else {
            setIconOrFallback(icon2, action2, 28, 56);
        }

        itme2.setTag(headerBgLayout, type);
        itme2.setText(ShareChannelNames.getChannelName(type));
    }

    private static void setIconOrFallback(ImageView imageView, DetailActionContext action,
                                          int shareIcon, int iconSize) {
        final int iconRes = action.getIconRes();
        if (iconRes > 0 && imageView != null) {
            // The padding is half the gap between the icon size and the share icon size. With 56
            // and 28, that gives 14dp on each side, leaving 28dp for the image.
            int dp = (int) ViewUtils.dip2px(imageView.getContext(), (iconSize - shareIcon) / 2);
            imageView.setPadding(dp, dp, dp, dp);
            imageView.setImageResource(iconRes);
            imageView.setBackgroundResource(action.getBackgroundRes());
        } else {
            // Reached when the action has no icon resource or there is no image view. The service
            // gets the same 14 padding and may receive a null view.
            final IDetailActionService actionService = ServiceLocator.getService(IDetailActionService.class);
            actionService.bindIcon(imageView, action, (iconSize - shareIcon) / 2, 0);
        }
    }

    public static void setItemClickListeners(View view, View.OnClickListener listener) {
        SimpleDetailActionItemView item1 = view.findViewById(R.id.share_item1);
        SimpleDetailActionItemView item2 = view.findViewById(R.id.share_item2);
        // Either item may be missing from the layout and is then skipped.
        if (item1 != null) {
            item1.setOnClickListener(listener);
        }

        if (item2 != null) {
            item2.setOnClickListener(listener);
        }
    }

    public static void reportItemClick(int type, Article article, ArticleShareHelper helper) {
        // Always reports the click at the detail page's position.
        helper.onShareItemClick(article, type, StatEvents.detailPage.position);
    }
}
