/*
 * Holds one title's detail data in fields that can only be read, with per-source episode lists
 * nested in VideoList and related titles nested in AboutInfo. Field names such as img_url and
 * cur_episode match the keys they are read from, so renaming a field changes which key fills it.
 */
package com.drarimex.sjkj.vod.domain;

/** The detail page of a title, as the server sends it. */
public class VideoDetailInfo {
    private String id;
    private String title;
    private String[] director;
    private String[] type;
    private String[] actor;
    private String[] area;
    private String intro;
    private String img_url;
    private String pubtime;
    /**
     * Kept as text, not as a number.
     */
    private String cur_episode;
    private VideoList videolist;
    private AboutInfo about;

    public String getId() { return id; }
    public String getTitle() { return title; }
    public String[] getDirector() { return director; }
    public String[] getType() { return type; }
    public String[] getActor() { return actor; }
    public String[] getArea() { return area; }
    public String getIntro() { return intro; }
    public String getImg_url() { return img_url; }
    public String getPubtime() { return pubtime; }
    public String getCur_episode() { return cur_episode; }
    public VideoList getVideolist() { return videolist; }
    public AboutInfo getAbout() { return about; }
}
