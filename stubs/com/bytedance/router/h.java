// Stand-in for the company's router SDK: the obfuscated form of RouterRequest. a(key, value) sets an extra,
// a(bundle) adds extras, b(flags) adds intent flags, a() opens the route, a(requestCode) opens it for a result and
// b() gives its intent.
package com.bytedance.router;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import java.io.Serializable;

public class h extends RouterRequest {

    public h(Context context, String url) {
        super(context, url);
    }

    public h a(String key, String value) {
        return withParam(key, value);
    }

    public h a(String key, int value) {
        return withParam(key, value);
    }

    public h a(String key, long value) {
        return withParam(key, value);
    }

    public h a(String key, boolean value) {
        return withParam(key, value);
    }

    public h a(String key, Serializable value) {
        return withParam(key, value);
    }

    public h a(String key, Parcelable value) {
        return withParam(key, value);
    }

    public h a(String key, Bundle value) {
        return withParam(key, value);
    }

    public h a(String key, java.util.ArrayList<? extends Parcelable> value) {
        withParcelableList(key, value);
        return this;
    }

    public h a(Bundle extras) {
        withParams(extras);
        return this;
    }

    public h b(int flags) {
        addFlags(flags);
        return this;
    }

    public boolean a() {
        return open();
    }

    public boolean a(int requestCode) {
        return open(requestCode);
    }

    public Intent b() {
        return buildIntent();
    }

    @Override
    public h withParam(String key, String value) {
        super.withParam(key, value);
        return this;
    }

    @Override
    public h withParam(String key, int value) {
        super.withParam(key, value);
        return this;
    }

    @Override
    public h withParam(String key, long value) {
        super.withParam(key, value);
        return this;
    }

    @Override
    public h withParam(String key, boolean value) {
        super.withParam(key, value);
        return this;
    }

    @Override
    public h withParam(String key, Serializable value) {
        super.withParam(key, value);
        return this;
    }

    @Override
    public h withParam(String key, Parcelable value) {
        super.withParam(key, value);
        return this;
    }

    @Override
    public h withParam(String key, Bundle value) {
        super.withParam(key, value);
        return this;
    }
}
