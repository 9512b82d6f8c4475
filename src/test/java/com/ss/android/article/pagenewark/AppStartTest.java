package com.ss.android.article.pagenewark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.widget.LinearLayout;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.bytedance.i18n.business.framework.legacy.service.url.UrlGlobals;
import com.ss.android.application.app.mainpage.BottomTabMainActivity;
import com.ss.android.article.master.id.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void appStartsOnTheBottomTabs() {
        assertSame(RuntimeEnvironment.getApplication(), ArticleApplication.getInstance());
        assertEquals("com.ss.android.article.master.id", UrlGlobals.packageName);

        BottomTabMainActivity activity = Robolectric.setupActivity(BottomTabMainActivity.class);
        LinearLayout bar = activity.findViewById(R.id.bottom_tab_bar);
        assertEquals(5, bar.getChildCount());
        assertEquals("All", ((TextView) bar.getChildAt(0)).getText().toString());
        assertEquals("Following", ((TextView) bar.getChildAt(1)).getText().toString());
        assertTrue(bar.getChildAt(0).isSelected());

        bar.getChildAt(1).performClick();
        assertTrue(bar.getChildAt(1).isSelected());
        assertTrue(!bar.getChildAt(0).isSelected());
    }
}
