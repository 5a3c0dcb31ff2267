/*
 * One entry of the guide list: a plain title and an HTML body, both kept as the server sends them.
 */
package com.norsalia.dispatch.beans;

/**
 * One guide entry; content is HTML.
 */
public class NewGuideBean {
    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
