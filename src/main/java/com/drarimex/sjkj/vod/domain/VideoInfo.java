/*
 * Carries one episode's title and url through an Intent as a Parcelable; the player reads a list
 * of them with getParcelableArrayListExtra.
 */
package com.drarimex.sjkj.vod.domain;

import android.os.Parcel;
import android.os.Parcelable;

/** One episode handed to the player: its title and media address. */
public class VideoInfo implements Parcelable {
    public String title;
    public String url;

    public static final Creator<VideoInfo> CREATOR = new Creator<VideoInfo>() {
        @Override
        public VideoInfo createFromParcel(Parcel in) {
            VideoInfo info = new VideoInfo();
            // Fields are read in the order writeToParcel writes them, title then url, and changing
            // only one side swaps or corrupts them.
            info.title = in.readString();
            info.url = in.readString();
            return info;
        }

        @Override
        public VideoInfo[] newArray(int size) {
            return new VideoInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(title);
        out.writeString(url);
    }
}
