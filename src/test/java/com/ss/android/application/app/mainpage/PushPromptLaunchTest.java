package com.ss.android.application.app.mainpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.ss.android.helolayer.HeloLayerController;
import com.ss.android.helolayer.config.LayerConfigDb;
import com.ss.android.testing.LinkPagesKt;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The push prompt from the main page's start: a popup layer of the main page, shown on the first
 * launch (the rule picks launches 1, 4 and 10), and not on the second; its show is counted.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PushPromptLaunchTest {

    @Test
    public void pushPromptShowsOnTheFirstLaunchOnly() throws Exception {
        // The layer controller lives as long as the process; earlier tests' pages left their layers in it.
        for (String name : new String[]{"pendingQueue", "showingQueue"}) {
            Field queue = HeloLayerController.class.getDeclaredField(name);
            queue.setAccessible(true);
            ((List<?>) queue.get(HeloLayerController.INSTANCE)).clear();
        }
        Robolectric.buildActivity(BottomTabMainActivity.class).setup().visible().get();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);

        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt != null && prompt.isShowing());
        assertEquals("Turn on notifications?",
                ((TextView) prompt.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        LinkPagesKt.picture(prompt.getWindow().getDecorView(), "push-prompt");
        // The layer's show is counted in the layer config store too (written off the main thread).
        int shows = 0;
        for (int i = 0; i < 100 && shows == 0; i++) {
            Thread.sleep(20);
            try (Cursor row = LayerConfigDb.Companion.getInstance().getOpenHelper().getReadableDatabase()
                    .query("SELECT showCount FROM show_count WHERE layerType = ?", new Object[]{1})) {
                shows = row.moveToFirst() ? row.getInt(0) : 0;
            }
        }
        assertEquals(1, shows);
        ((AlertDialog) prompt).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(prompt.isShowing());

        Robolectric.buildActivity(BottomTabMainActivity.class).setup().visible().get();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }
}
