/*
 * Implements b by passing each url check to the static f_2.b and returning its answer.
 */
package com.bytedance.bytewebview.j;

import com.bytedance.ies.geckoclient.f_2;
import com.bytedance.ies.weboffline.b;

class GeckoUrlChecker implements b {

    @Override
    public boolean a(String url) {
        return f_2.b(url);
    }
}
