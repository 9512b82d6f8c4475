// Stands in for the ByteWebView SDK's com.bytedance.bytewebview.template.TemplateRequest (not
// served): a request to preload a page template, by its id, its URL, and whether it is a data
// template, with a data template's text and base URL and the URL's request headers.
package com.bytedance.bytewebview.template;

import java.util.HashMap;
import java.util.Map;

public class TemplateRequest {
    private final String templateId;
    private final String url;
    private final boolean dataTemplate;
    private String templateData;
    private String baseUrl;
    private final Map<String, String> headers = new HashMap<>();

    public TemplateRequest(String templateId, String url, boolean dataTemplate) {
        this.templateId = templateId;
        this.url = url;
        this.dataTemplate = dataTemplate;
    }

    public String getTemplateId() {
        return templateId;
    }

    public String getUrl() {
        return url;
    }

    public boolean isDataTemplate() {
        return dataTemplate;
    }

    /** The template's HTML, for a data template. */
    public String getTemplateData() {
        return templateData;
    }

    public void setTemplateData(String templateData) {
        this.templateData = templateData;
    }

    /** The URL that a data template loads under; none loads it as plain data. */
    public String getBaseUrl() {
        return baseUrl;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    /** The headers sent with the URL. */
    public Map<String, String> getHeaders() {
        return headers;
    }
}
