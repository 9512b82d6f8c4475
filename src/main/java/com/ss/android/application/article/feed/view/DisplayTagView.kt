/*
 * Binds an article's display tag onto child views found under a feed card's root view. These are
 * an optional check-fact icon and text, plus a tag icon, description and optional suffix. It also
 * manages a user-guide floating view that is inflated from a stub on first use. bindView must run
 * first to look up the children. bindArticle then shows or hides the tag layout and calls
 * bindDisplayTag. hideUserGuide clears the article's guide option, so a later showUserGuide hides
 * the guide instead of showing it.
 */
package com.ss.android.application.article.feed.view

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.view.ViewStub
import android.widget.LinearLayout
import androidx.core.view.isVisible
import com.ss.android.application.app.guide.UserGuideTracker
import com.ss.android.application.article.article.Article
import com.ss.android.application.article.article.ArticleItem
import com.ss.android.article.master.id.R
import com.ss.android.topbuzz.feed.card.component.ArticleViewBinder
import com.ss.android.uilib.base.SSImageView
import com.ss.android.uilib.base.SSTextView
import com.ss.android.uilib.feed.guide.UserGuideFloatingView
import com.ss.android.uilib.utils.ViewUtils

class DisplayTagView : ArticleViewBinder {

  private var tagLayout: LinearLayout? = null
  private var tagIcon: SSImageView? = null
  private var tagDesc: SSTextView? = null
  private var tagDescSuffix: SSTextView? = null
  var userGuideView: UserGuideFloatingView? = null
    private set

  private var rootView: View? = null

  private var userGuideStub: ViewStub? = null

  private var checkFactLabelIcon: SSImageView? = null
  private var checkFactContentView: SSTextView? = null

  override fun bindView(view: View?) {
    // Rebinding the same root skips the lookups. Passing null for a different root sets every
    // cached view to null.
    if (rootView == view) {
      return
    }

    tagLayout = view?.findViewById(R.id.display_tag_layout)
    tagIcon = view?.findViewById(R.id.display_tag_icon)
    tagDesc = view?.findViewById(R.id.display_tag_desc)
    tagDescSuffix = view?.findViewById(R.id.display_tag_desc_suffix)
    userGuideStub = view?.findViewById(R.id.user_guide_stub)
    checkFactContentView = view?.findViewById(R.id.check_fact_content)
    checkFactLabelIcon = view?.findViewById(R.id.check_fact_label_icon)

    rootView = view
  }

  override fun bindArticle(article: Article?) {
    // The layout is shown only when the article has a tag and the layout was found by bindView.
    if (article?.displayTag != null && tagLayout != null) {
      bindDisplayTag(article)
      ViewUtils.setVisibility(tagLayout, View.VISIBLE)
    } else {
      ViewUtils.setVisibility(tagLayout, View.GONE)
    }
  }

  override fun bindDisplayTag(article: Article?) {
    val displayTag = article?.displayTag ?: return
    // Without a context from tagLayout nothing is bound, including the check-fact views.
    val context = tagLayout?.context ?: return

    //Check Fact
    with(displayTag) {
      // The check-fact row needs both text and an icon URL. If either is missing, both views are
      // hidden.
      if (!checkFactContent.isNullOrEmpty() && !checkFactIconUrl.isNullOrEmpty()) {
        checkFactLabelIcon?.let {
          it.loader.load(checkFactIconUrl)
          checkFactLabelIcon?.let { icon -> icon.isVisible = true }
        }
        checkFactContentView?.let {
          it.text = checkFactContent
          checkFactContentView?.let { contentView -> contentView.isVisible = true }
        }
      } else {
        checkFactLabelIcon?.let { it.isVisible = false }
        checkFactContentView?.let { it.isVisible = false }
      }
    }

    with(displayTag) {
      if (!TextUtils.isEmpty(contentIconUrl)) {
        tagIcon?.loader?.load(contentIconUrl)
      }
      if (!content.isNullOrEmpty()) {
        tagDesc?.text = content
        tagIcon?.let { it.isVisible = true }
        tagDesc?.let { it.isVisible = true }

        // Color.parseColor throws on strings it can't parse, such as "#12", and the catch falls
        // back to C3_test. The check-fact text color follows contentColor but is updated only when
        // content is non-empty.
        if(!contentColor.isNullOrEmpty()) {
          try {
            tagDesc?.setTextColor(Color.parseColor(contentColor))
            checkFactContentView?.setTextColor(Color.parseColor(contentColor))
          } catch (t: Throwable) {
            tagDesc?.setTextColor(context.resources.getColor(R.color.C3_test))
            checkFactContentView?.setTextColor(context.resources.getColor(R.color.C3_test))
          }
        } else {
          tagDesc?.setTextColor(context.resources.getColor(R.color.C3_test))
          checkFactContentView?.setTextColor(context.resources.getColor(R.color.C3_test))
        }

        if (!contentSuffix.isNullOrEmpty()) {
          ViewUtils.setVisibility(tagDescSuffix, View.VISIBLE)
          // A null or empty delimiter falls back to " · ", so suffix "2h" shows as " · 2h".
          tagDescSuffix?.text = "${contentDelimiter.run { if (isNullOrEmpty()) " · " else this }}$contentSuffix"
          if (!contentSuffixColor.isNullOrEmpty()) {
            try {
              tagDescSuffix?.setTextColor(Color.parseColor(contentSuffixColor))
            } catch (t: Throwable) {
              tagDescSuffix?.setTextColor(context.resources.getColor(R.color.C3_test))
            }
          } else {
            tagDescSuffix?.setTextColor(context.resources.getColor(R.color.C3_test))
          }
        } else {
          ViewUtils.setVisibility(tagDescSuffix, View.GONE)
        }

      } else {
        // The icon is hidden here even if contentIconUrl was loaded above.
        tagIcon?.let { it.isVisible = false }
        tagDesc?.let { it.isVisible = false }
        tagDescSuffix?.let { it.isVisible = false }
      }
    }
  }

  fun showUserGuide(item: ArticleItem?) {
    if (item == null) {
      return
    }
    // If guides are disabled or there is no option, any earlier inflated guide is hidden.
    if (!item.isUserGuideEnabled
      || item.article.mGuideOption == null
    ) {
      ViewUtils.setVisibility(userGuideView, View.GONE)
      return
    }

    val stub = userGuideStub ?: return

    // ViewStub.inflate detaches the stub from its parent, so a null parent means the view was
    // already inflated. That view is reused and made visible directly, without calling show().
    if (stub.parent == null) {
      userGuideView?.setOption(item.article.mGuideOption)
      ViewUtils.setVisibility(userGuideView, View.VISIBLE)
      UserGuideTracker.onGuideShow()
      return
    }
    val option = item.article.mGuideOption
    UserGuideTracker.onGuideShow()
    // The new view is set GONE first, then show() runs after its option and click listener are
    // set.
    userGuideView = stub.inflate() as UserGuideFloatingView
    ViewUtils.setVisibility(userGuideView, View.GONE)
    userGuideView?.apply {
      setOnClickListener {
        this@DisplayTagView.userGuideView?.hide(0)
      }
      setOption(option)
      show()
    }
  }

  fun hideUserGuide(item: ArticleItem?) {
    if (item != null
      && item.isUserGuideEnabled
      && item.article.mGuideOption != null) {
        userGuideView?.hide(0)
        // Clearing the option makes the next showUserGuide for this article take the hide branch.
        item.article.mGuideOption = null
    }
  }

}
