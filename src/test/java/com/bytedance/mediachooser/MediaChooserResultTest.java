package com.bytedance.mediachooser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import com.bytedance.i18n.locator.ServiceLocator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MediaChooserResultTest {

  @Test
  public void resultTravelsThroughAParcel() {
    MediaChooserResult result = new MediaChooserResult(MediaChooserResultStatus.SUCCEEDED, Arrays.asList(
        new MediaChooserPictureResultItem("/sdcard/a.jpg", "image/jpeg", true),
        new MediaChooserVideoResultItem("/sdcard/b.mp4", "video/mp4", false, null, 1500L, 640, 360)));
    Parcel parcel = Parcel.obtain();
    result.writeToParcel(parcel, 0);
    parcel.setDataPosition(0);
    MediaChooserResult read = MediaChooserResult.CREATOR.createFromParcel(parcel);
    parcel.recycle();
    assertEquals(result, read);
  }

  @Test
  public void aChooserDelegateIsRegistered() {
    assertTrue(ServiceLocator.getService(MediaChooserDelegate.class) instanceof MediaChooserDelegate);
  }
}
