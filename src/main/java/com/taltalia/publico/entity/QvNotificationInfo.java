/*
 * A mutable holder for a push's notification part, filled through setters, with every field
 * starting null.
 */
package com.taltalia.publico.entity;

import android.net.Uri;

import java.util.Map;

/**
 * A push that carries a notification part: its title, body, picture and data map.
 */
public class QvNotificationInfo {
    private String title;
    private String body;
    /**
     * The picture is kept as an android Uri rather than a string.
     */
    private Uri pictureUrl;
    private Map<String, String> data;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public Uri getPictureUrl() {
        return pictureUrl;
    }

    public void setPictureUrl(Uri pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    public Map<String, String> getData() {
        return data;
    }

    public void setData(Map<String, String> data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // Title and body are printed quoted, so title "Hi" gives title='Hi'. The Uri and map use
        // their own toString, and unset values print as null.
        return "QvNotificationInfo{" +
                "title='" + title + '\'' +
                ", body='" + body + '\'' +
                ", pictureUrl=" + pictureUrl +
                ", data=" + data +
                '}';
    }
}
