package com.ss.android.application.app.mainpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ss.android.article.master.id.R;
import com.ss.android.testing.LinkPagesKt;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

/**
 * The app, pointed at the API server stand-in by the setting (api.server, set for the test run), opens on the
 * General tab with the stand-in's stream; the stream request carries the common params.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GeneralTabStreamTest {

    @Test
    public void generalTabShowsTheStandInsStreamAskedWithTheCommonParams() throws Exception {
        String server = System.getProperty("api.server");
        JSONArray page = new JSONObject(new Scanner(new URL(server + "/api/1111/stream?category=0&count=20").openStream(), "UTF-8")
                .useDelimiter("\\A").next()).getJSONArray("data");

        List<String> titles = new ArrayList<>();
        for (int i = 0; i < page.length(); i++) if (page.getJSONObject(i).has("title")) titles.add(page.getJSONObject(i).getString("title"));
        BottomTabMainActivity activity = Robolectric.buildActivity(BottomTabMainActivity.class).setup().visible().get();
        View screen = activity.getWindow().getDecorView();
        List<String> shown = new ArrayList<>();
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < 100 && shown.isEmpty(); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
            texts.clear();
            collect(screen, texts);
            for (String text : texts) if (titles.contains(text) && !shown.contains(text)) shown.add(text);
        }
        // The cards on the screen are the stand-in's first ones: its titles (where a card shows one) and sources.
        assertTrue(texts.toString(), !shown.isEmpty() && texts.contains(page.getJSONObject(0).getString("source")));
        RecyclerView list = activity.findViewById(R.id.article_list);
        assertTrue(list.getAdapter().getItemCount() >= page.length());

        // The server's own log of what it served: the General stream, with the device and app params.
        Object stand = ClassLoader.getSystemClassLoader().loadClass("com.ss.android.apiserver.ApiServerListener")
                .getMethod("server").invoke(null);
        boolean withParams = false;
        for (Object request : (List<?>) stand.getClass().getMethod("requests").invoke(stand)) {
            String line = String.valueOf(request);
            withParams |= line.contains("/stream?category=0") && line.contains("device_platform=android") && line.contains("aid=1125");
        }
        assertTrue(withParams);

        LinkPagesKt.picture(screen, "general-tab");
    }

    private static void collect(View view, List<String> texts) {
        if (view instanceof TextView) texts.add(String.valueOf(((TextView) view).getText()));
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }
}
