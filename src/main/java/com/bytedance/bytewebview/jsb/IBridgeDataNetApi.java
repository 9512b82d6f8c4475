/*
 * Declares two bridge-data request calls, each taking a url, a boolean md5 flag, a header list, a
 * string map and a tag, and returning a b_2 of String.
 */
package com.bytedance.bytewebview.jsb;

import com.bytedance.retrofit2.a.b;
import com.bytedance.retrofit2.b.a_2;
import com.bytedance.retrofit2.b.aa;
import com.bytedance.retrofit2.b.af;
import com.bytedance.retrofit2.b.d;
import com.bytedance.retrofit2.b.f;
import com.bytedance.retrofit2.b.g;
import com.bytedance.retrofit2.b.h;
import com.bytedance.retrofit2.b.l;
import com.bytedance.retrofit2.b.t;
import com.bytedance.retrofit2.b_2;

import java.util.List;
import java.util.Map;

/**
 * declaration for bridge data network requests
 */
public interface IBridgeDataNetApi {

    @h
    b_2<String> fetchGet(@af String url, @a_2 boolean md5Header, @l List<b> headers, @aa Map<String, String> params, @d Object tag);

    /**
     * Marked t and g where fetchGet has h, and its map carries f instead of aa.
     */
    @t
    @g
    b_2<String> fetchPost(@af String url, @a_2 boolean md5Header, @l List<b> headers, @f Map<String, String> params, @d Object tag);

}
