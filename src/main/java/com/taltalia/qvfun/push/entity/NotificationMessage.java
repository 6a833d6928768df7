/*
 * Carries a notification's title, body, picture Uri and a string-to-string data map between
 * Android components as a Parcelable. The map is flattened into an entry count followed by
 * alternating key and value strings. The Parcel constructor and readFromParcel both rebuild it
 * from that same layout.
 */
package com.taltalia.qvfun.push.entity;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

public class NotificationMessage implements Parcelable {
    private String Title;
    private String Body;
    private Uri PictureUrl;
    /**
     * Stored by reference: the constructor and setData keep the caller's map without copying it,
     * and getData returns that same map.
     */
    private Map<String, String> data;

    public NotificationMessage(String title, String body, Uri pictureUrl, Map<String, String> data) {
        Title = title;
        Body = body;
        PictureUrl = pictureUrl;
        this.data = data;
    }

    protected NotificationMessage(Parcel in) {
        Title = in.readString();
        Body = in.readString();
        PictureUrl = in.readParcelable(Uri.class.getClassLoader());
        // The count comes first so the loop knows how many pairs follow, and a HashMap sized to it
        // is filled one pair at a time. For example, the map {a=1} is written as 1, a, 1 and read
        // back as a single entry.
        int size = in.readInt();
        data = new HashMap<>(size);
        for (int i = 0; i < size; i++) {
            String key = in.readString();
            String value = in.readString();
            data.put(key, value);
        }
    }

    public static final Creator<NotificationMessage> CREATOR = new Creator<NotificationMessage>() {
        @Override
        public NotificationMessage createFromParcel(Parcel in) {
            return new NotificationMessage(in);
        }

        @Override
        public NotificationMessage[] newArray(int size) {
            return new NotificationMessage[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public String getBody() {
        return Body;
    }

    public Map<String, String> getData() {
        return data;
    }

    public Uri getPictureUrl() {
        return PictureUrl;
    }

    public String getTitle() {
        return Title;
    }

    /**
     * Decodes exactly as the Parcel constructor does, but into an existing object, replacing its
     * map with a new one.
     */
    public void readFromParcel(Parcel in) {
        Title = in.readString();
        Body = in.readString();
        PictureUrl = in.readParcelable(Uri.class.getClassLoader());
        int size = in.readInt();
        data = new HashMap<>(size);
        for (int i = 0; i < size; i++) {
            String key = in.readString();
            String value = in.readString();
            data.put(key, value);
        }
    }

    public void setBody(String body) {
        Body = body;
    }

    public void setData(Map<String, String> data) {
        this.data = data;
    }

    public void setPictureUrl(Uri pictureUrl) {
        PictureUrl = pictureUrl;
    }

    public void setTitle(String title) {
        Title = title;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(Title);
        parcel.writeString(Body);
        parcel.writeParcelable(PictureUrl, flags);
        // The map's iteration order is arbitrary. This does not matter, because the reader
        // rebuilds the entries by key, not by position.
        parcel.writeInt(data.size());
        for (Map.Entry<String, String> entry : data.entrySet()) {
            parcel.writeString(entry.getKey());
            parcel.writeString(entry.getValue());
        }
    }
}
