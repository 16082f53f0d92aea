package com.renrato.gosell.ui.general.model;

/**
 * A shop page: its HTML body (content) and, on the new theme engine, its whole page (rawContent).
 */
public class PageContentModel {
    private String content;

    private String rawContent;

    public String getContent() {
        return content;
    }

    public String getRawContent() {
        return rawContent;
    }
}
