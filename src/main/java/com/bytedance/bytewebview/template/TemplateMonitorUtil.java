/*
 * Reports one preload-status event per template request through ByteWebViewMonitor, with the id,
 * mode and status as category fields.
 */
package com.bytedance.bytewebview.template;

import android.text.TextUtils;

import com.ss.android.utils.kit.Logger;
import com.bytedance.bytewebview.f.ByteWebViewMonitor;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 模板监控工具类, 用于模板预加载的上报.
 */
class TemplateMonitorUtil {

    static void reportPreloadStatus(TemplateRequest request, int status) {
        // A null request or an empty template id reports nothing.
        if (request == null) {
            return;
        }
        String templateId = request.getTemplateId();
        if (TextUtils.isEmpty(templateId)) {
            return;
        }
        // Data templates report mode 3 and url templates mode 1. A url request with status 0 gives
        // template_key=id, template_mode=1, status=0.
        int templateMode = request.isDataTemplate() ? 3 : 1;

        try {
            JSONObject categoryJson = new JSONObject();
            categoryJson.put("template_key", templateId);
            categoryJson.put("template_mode", templateMode);
            categoryJson.put("status", status);
            ByteWebViewMonitor.reportEvent("bw_template_preload_webview", categoryJson, null, null);
        } catch (JSONException e) {
            Logger.i("TemplateMonitorUtil", "", e);
        }

    }
}
