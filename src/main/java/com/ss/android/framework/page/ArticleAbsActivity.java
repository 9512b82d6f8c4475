package com.ss.android.framework.page;

import com.ss.android.article.master.id.R;
import com.ss.android.uilib.base.page.AbsActivity;

/**
 * Base of the article pages (viewers, the post composer, the splash). A page opens by sliding in
 * from the right over the previous one and closes by sliding back out to the right; the
 * animations are public so that fragment transactions and other pages can use the same ones.
 */
public class ArticleAbsActivity extends AbsActivity {

    /** The new page slides in from the right. */
    public static final int enterAnim = R.anim.ui_slide_in_right;
    /** The page underneath moves a little to the left. */
    public static final int exitAnim = R.anim.ui_slide_out_left;
    /** On finish, the page underneath comes back from the left. */
    public static final int finishEnterAnim = R.anim.ui_slide_in_left;
    /** On finish, the closing page slides out to the right. */
    public static final int finishExitAnim = R.anim.ui_slide_out_right;
    /** When the page finishes with a result, it fades out in place. */
    public static final int resultExitAnim = R.anim.ui_fade_out;

    /** 1 marks a page shown in place of the start (the splash): it closes without the slide. */
    protected int mActivityMode;

    @Override
    public void finish() {
        super.finish();
        if (mActivityMode == 1) {
            overridePendingTransition(0, 0);
        } else {
            overridePendingTransition(finishEnterAnim, finishExitAnim);
        }
    }
}
