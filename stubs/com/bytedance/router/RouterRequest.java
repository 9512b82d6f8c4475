// Stand-in for the company's router SDK: a request to open the activity that the route table maps a route URL
// (like //topbuzz/hashtag_detail?forum_id=1) to, with the extras to hand it. The URL's query parameters become
// string extras; extras set here win over them.
package com.bytedance.router;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;

import java.io.Serializable;

public class RouterRequest {

    private final Context context;
    private final String url;
    private final Bundle extras = new Bundle();
    private int flags;

    public RouterRequest(Context context, String url) {
        this.context = context;
        this.url = url;
    }

    public RouterRequest withParam(String key, String value) {
        extras.putString(key, value);
        return this;
    }

    public RouterRequest withParam(String key, int value) {
        extras.putInt(key, value);
        return this;
    }

    public RouterRequest withParam(String key, long value) {
        extras.putLong(key, value);
        return this;
    }

    public RouterRequest withParam(String key, boolean value) {
        extras.putBoolean(key, value);
        return this;
    }

    public RouterRequest withParam(String key, Serializable value) {
        extras.putSerializable(key, value);
        return this;
    }

    public RouterRequest withParam(String key, Parcelable value) {
        extras.putParcelable(key, value);
        return this;
    }

    public RouterRequest withParam(String key, Bundle value) {
        extras.putBundle(key, value);
        return this;
    }

    public RouterRequest withParcelableList(String key, java.util.ArrayList<? extends Parcelable> value) {
        extras.putParcelableArrayList(key, value);
        return this;
    }

    public RouterRequest withLong(String key, long value) {
        return withParam(key, value);
    }

    public RouterRequest param(String key, String value) {
        return withParam(key, value);
    }

    /** Adds all of bundle's entries to the extras; null adds nothing. */
    public RouterRequest withParams(Bundle bundle) {
        if (bundle != null) {
            extras.putAll(bundle);
        }
        return this;
    }

    public RouterRequest withBundle(Bundle bundle) {
        return withParams(bundle);
    }

    public RouterRequest extras(Bundle bundle) {
        return withParams(bundle);
    }

    /** Intent flags for the activity, added to those set before. */
    public RouterRequest addFlags(int flags) {
        this.flags |= flags;
        return this;
    }

    /**
     * The intent that opens the route's activity, with the URL's query parameters and the extras. Without a route
     * for the URL the intent names no activity.
     */
    public Intent buildIntent() {
        Intent intent = new Intent();
        Context ctx = context();
        String activity = RouteTable.activityFor(url);
        if (activity != null && ctx != null) {
            intent.setClassName(ctx, activity);
        }
        Bundle all = new Bundle();
        if (url != null) {
            Uri uri = Uri.parse(url);
            if (uri.isHierarchical()) {
                for (String name : uri.getQueryParameterNames()) {
                    all.putString(name, uri.getQueryParameter(name));
                }
            }
        }
        all.putAll(extras);
        intent.putExtras(all);
        if (flags != 0) {
            intent.addFlags(flags);
        }
        return intent;
    }

    /** Starts the route's activity; false when the route table has no activity for the URL. */
    public boolean open() {
        return open(-1);
    }

    /** Starts the route's activity for a result when the context is an activity (requestCode >= 0). */
    public boolean open(int requestCode) {
        Context ctx = context();
        if (ctx == null || RouteTable.activityFor(url) == null) {
            Log.w(RouteTable.TAG, "no route for " + url);
            return false;
        }
        Intent intent = buildIntent();
        Activity activity = activityOf(ctx);
        if (activity == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ctx.startActivity(intent);
        } else if (requestCode >= 0) {
            activity.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivity(intent);
        }
        return true;
    }

    private Context context() {
        return context != null ? context : RouteTable.appContext();
    }

    private static Activity activityOf(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
