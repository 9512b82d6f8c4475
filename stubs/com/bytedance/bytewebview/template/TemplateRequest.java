// Stands in for the ByteWebView SDK's com.bytedance.bytewebview.template.TemplateRequest (not
// served): a request to preload a page template, by its id, its URL, and whether it is a data
// template.
package com.bytedance.bytewebview.template;

public class TemplateRequest {
    private final String templateId;
    private final String url;
    private final boolean dataTemplate;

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
}
