/*
 * Shows a paged vertical list of followers, topics or category entries, and keeps each row's
 * follow button in step with subscription state. onCreate reads the category type, then
 * onActivityCreated builds the adapter, layout manager, loader and load callback, loads the first
 * page and attaches a scroll listener that asks for the next page. Each loaded page reaches the
 * adapter through that callback. Follow clicks are reported and toggled through the base class,
 * and state changes come back via updateFollowState or updateFollowStateByType, while block and
 * subscribe events adjust the adapter directly.
 */
package com.ss.android.application.article.subscribe.follower

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ss.android.application.app.nativeprofile.BlockUserResultEvent
import com.ss.android.application.article.subscribe.BaseSubscribeSourceFragment
import com.ss.android.application.article.subscribe.SubscribeManager
import com.ss.android.application.article.subscribe.viewholder.SubscribeItemViewHolder
import com.ss.android.application.social.account.business.model.AccountUser
import com.ss.android.application.subscribe.RefreshResult
import com.ss.android.application.subscribe.SubscribeItem
import com.ss.android.application.subscribe.model.SubscribeTopic
import com.ss.android.article.master.id.R
import com.ss.android.uilib.base.CircularProgressView
import com.ss.android.uilib.base.SSTextView
import com.ss.android.uilib.utils.ViewUtils

class FollowerListFragment : BaseSubscribeSourceFragment() {

  private var adapter: FollowerListAdapter? = null

  private var loader: FollowerDataSource? = null

  private var loaderListener: FollowerDataSource.LoadCallback? = null
  private var layoutManager: LinearLayoutManager? = null
  private var itemCallback: FollowerListAdapter.OnItemActionListener? = null
  /**
   * Stays 0 when there are no arguments; a value of 1 selects CategoryFollowerPresenter below, and
   * getCategoryType hands it back to the base class.
   */
  private var categoryType: Int = 0

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    val argus = arguments
    if (argus != null) {
      categoryType = argus.getInt("category_type")
    }
  }

  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)

    // Dispatches on the runtime type of the row: SubscribeItem goes to profile and follow
    // handlers, SubscribeTopic to topic handlers, and any other type is ignored.
    itemCallback = object : FollowerListAdapter.OnItemActionListener {
      override fun onItemClick(itemData: Any) {
        if (itemData is SubscribeItem) {
          openProfile(itemData)
        } else if (itemData is SubscribeTopic) {
          openTopic(itemData)
        }
      }

      override fun onFollowClick(itemData: Any, holder: SubscribeItemViewHolder) {
        // Does nothing when the fragment has no context.
        context ?: return
        if (itemData is SubscribeItem) {
          // The report receives true when userSubscription is 0, meaning the click follows; the
          // value is read before toggleFollow runs.
          reportFollowChange(itemData.userSubscription == 0, itemData)
          toggleFollow(holder, itemData)

        } else if (itemData is SubscribeTopic) {
          reportTopicFollowChange(itemData.userSubscription == 0, itemData)
          toggleTopicFollow(holder, itemData)
        }
      }

      override fun onMoreClick() {
        openCategoryList(true)
      }
    }

    adapter = FollowerListAdapter(mContext).also {
      it.setHeaderLayoutId(listType)
      it.listener = itemCallback
      // Matches the anonymous-followers summary row that onLoaded appends at the end of the list.
      it.disableLastItem = hasAnonymousFollowers()

    }

    // The local manager is captured by the scroll listener below; the field holds the same
    // instance.
    val manager = LinearLayoutManager(mContext, RecyclerView.VERTICAL, false).also {
      layoutManager = it
    }

    recyclerView.layoutManager = layoutManager
    recyclerView.adapter = adapter

    // A positive forumId wins over categoryType, so forumId 5 with categoryType 1 still yields
    // ForumFollowerPresenter.
    loader = when {
      forumId > 0 -> ForumFollowerPresenter(mContext, eventParamHelper, this)
      categoryType == 1 -> CategoryFollowerPresenter(mContext, eventParamHelper, this)
      else -> FollowerDataSource(mContext, eventParamHelper, this)
    }

    loaderListener = object : FollowerDataSource.LoadCallback {
      override fun onLoaded(list: MutableList<Any>?) {
        // A null page leaves the adapter untouched.
        if (list == null) return

        // Append the anonymous followers summary once
        if (hasAnonymousFollowers() && !isLoaded) {
          isLoaded = true
          list += SubscribeItem().apply {
            description = if (isMyself) resources
                .getQuantityString(R.plurals.subscribe_anonymous_users_follow_you,
                    anonymousFollowers, anonymousFollowers) else
              resources
                  .getQuantityString(R.plurals.subscribe_anonymous_users_follow,
                      anonymousFollowers, anonymousFollowers, userName)
          }

        }

        // The page replaces the adapter's items and every row is rebound. When isFollowing is set,
        // an empty page calls onLoadEnd and a non-empty one calls onLoadStart.
        adapter!!.also {
          it.setItems(list)
          it.notifyDataSetChanged()
          if (isFollowing) {
            if (list.size == 0) {
              onLoadEnd()
            } else {
              onLoadStart()
            }
          }
        }
      }

      // Errors are only printed, so the list keeps its previous content.
      override fun onError(t: Throwable) {
        t.printStackTrace()
      }
    }

    // The first page is requested before the scroll listener exists, so this load is not triggered
    // by scrolling.
    loadPage(false, true)

    recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
      override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
      }

      override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        // Load the next page once the last item is reached
        if (!isProgressShown) {
          // The position equals itemCount when the last item is on screen: with 20 items and index
          // 19 last visible, 19 + 1 = 20. The check is skipped while isProgressShown is set. The
          // branches match loadPage, and when neither applies nothing loads.
          val position = manager.findLastVisibleItemPosition() + 1
          if (adapter != null && position == adapter!!.itemCount) {
            if (categoryId > 0) {
              loader?.loadCategory(categoryId, loaderListener)
            } else if (isFollower) {
              loader?.loadUserFollowing(
                  if (forumId > 0) forumId else userId, loaderListener)
            }
          }
        }
      }
    })

  }

  override fun onSourceFollowChanged(isFollow: Boolean, item: SubscribeItem) {
    loader?.toggleFollow(isFollow, item)
  }

  override fun onTopicFollowChanged(isFollow: Boolean, topic: SubscribeTopic) {
    loader?.toggleHashtagFollow(isFollow, topic)
  }

  override fun shouldShowHeader(): Boolean {
    // Returns false until the loader has been built.
    return loader?.hasMore() ?: false
  }

  /**
   * A positive categoryId takes priority; otherwise, only when isFollower is set, loads the
   * following list by forum id if positive, else by user id.
   */
  protected fun loadPage(loadMore: Boolean, isManual: Boolean) {
    if (categoryId > 0) {
      loader?.loadCategory(categoryId, loaderListener)
    } else if (isFollower) {
      loader?.loadUserFollowing(if (forumId > 0) forumId else userId, loaderListener)
    }
  }

  override fun refreshList() {
  }

  // Updates a visible row directly, otherwise the matching adapter item, otherwise refreshes
  override fun updateFollowState(id: Long) {
    // The state is reduced to 1 or 0 and sent to callback before any row is touched.
    val subscribeState = if (SubscribeManager.getInstance().isSubscribed(id)) 1 else 0
    callback?.onResult(subscribeState == 1)
    var handled = false
    // The first pass scans only attached child views, and updates a row in place only when it has
    // a progress view. The update re-enables the button, hides the spinner, restyles the button
    // and stores the state on the item.
    val count = recyclerView.childCount
    for (i in 0 until count) {
      val child = recyclerView.getChildAt(i)
      val position = recyclerView.getChildAdapterPosition(child)
      val item = adapter?.getItem(position)
      if (item is SubscribeItem) {
        if (item.id == id) {
          val iconHost = child.findViewById<View>(R.id.loading_progress_view) as CircularProgressView?
          val btn = child.findViewById<View>(R.id.follow_btn) as SSTextView
          if (iconHost != null) {
            btn.isEnabled = true
            ViewUtils.setViewVisibility(iconHost, View.GONE)
            BaseSubscribeSourceFragment.updateFollowButton(btn, subscribeState == 1)
            item.userSubscription = subscribeState
            handled = true
            break
          }
        }
      }
    }
    // The second pass searches every adapter item and lets notifyItemChanged rebind the matching
    // row.
    if (!handled) {
      val total = adapter?.itemCount ?: 0
      for (i in 0 until total) {
        val item = adapter?.getItem(i)
        if (item is SubscribeItem) {
          if (id == item.id) {
            item.userSubscription = subscribeState
            adapter?.notifyItemChanged(i)
            handled = true
            break
          }
        }
      }
    }
    // When no row matched, refreshList is called.
    if (!handled) {
      refreshList()
    }
  }

  override fun updateFollowStateByType(id: Long, subscribeType: Int) {
    // Only type 1 is handled. It uses the same three steps as updateFollowState, but matches
    // SubscribeTopic rows and checks subscription by type.
    if (subscribeType == 1) {
      val subscribeState = if (SubscribeManager.getInstance().isSubscribedOfType(id, 1)) 1 else 0
      callback?.onResult(subscribeState == 1)
      var handled = false
      val count = recyclerView.childCount
      for (i in 0 until count) {
        val child = recyclerView.getChildAt(i)
        val position = recyclerView.getChildAdapterPosition(child)
        val item = adapter?.getItem(position)
        if (item is SubscribeTopic) {
          if (item.id == id) {
            val iconHost = child.findViewById<View>(R.id.loading_progress_view) as CircularProgressView?
            val btn = child.findViewById<View>(R.id.follow_btn) as SSTextView
            if (iconHost != null) {
              btn.isEnabled = true
              ViewUtils.setViewVisibility(iconHost, View.GONE)
              BaseSubscribeSourceFragment.updateFollowButton(btn, subscribeState == 1)
              item.userSubscription = subscribeState
              handled = true
              break
            }
          }
        }
      }
      if (!handled) {
        val total = adapter?.itemCount ?: 0
        for (i in 0 until total) {
          val item = adapter?.getItem(i)
          if (item is SubscribeTopic) {
            if (id == item.id) {
              item.userSubscription = subscribeState
              adapter?.notifyItemChanged(i)
              handled = true
              break
            }
          }
        }
      }
      if (!handled) {
        refreshList()
      }
    }
  }

  override fun onAccountChanged(login: Boolean, fansCount: Int, mine: AccountUser?) {
    // Only a login rebinds all rows; a logout changes nothing.
    if (login) {
      adapter?.notifyDataSetChanged()

    }
  }

  override fun getCategoryType(): Int {
    return categoryType
  }

  override fun onDestroy() {
    // The loader is released before the base class tears down.
    loader?.release()
    super.onDestroy()
  }

  override fun onDestroyView() {
    super.onDestroyView()
  }

  override fun onBlockUserResult(event: BlockUserResultEvent?) {
    // Null events, and events arriving while the fragment is not added, are ignored.
    event ?: return
    if (!isAdded) return
    if (event.isSuccess) {
      // Only a successful block removes the user's row; an unblock leaves the list as it is.
      if (event.isBlock) {
        adapter?.removeItemById(event.userId)
      }
    }
  }

  override fun onSubscribeResult(event: RefreshResult?) {
    event ?: return
    // A result code of 0 rebinds every row, but only while the fragment is added.
    if (event.code == 0 && isAdded) {
      adapter?.notifyDataSetChanged()
    }
  }

}
