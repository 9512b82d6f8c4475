package com.ss.android.framework.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.ss.android.application.userguide.UserGuideModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingStoreTest {

    @Test
    public void valuesKeepTheirDefaultsUntilSetAndPersistInThePreferences() {
        UserGuideModel model = UserGuideModel.INSTANCE;
        assertTrue(model.getCategoryNeverEdited().getValue());
        assertEquals(0, (int) model.getShareShowCount().getValue());

        model.getCategoryNeverEdited().setValue(false);
        model.getShareShowCount().increment();
        model.getShareShowCount().increment();

        assertFalse(model.getCategoryNeverEdited().getValue());
        assertEquals(2, RuntimeEnvironment.getApplication()
                .getSharedPreferences("user_action_model", Context.MODE_PRIVATE)
                .getInt("share_user_guide_show_count", -1));
    }
}
