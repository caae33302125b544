/*
 * Holds two lists of related titles for a detail page; they have getters only and stay null unless
 * deserialization fills them.
 */
package com.drarimex.sjkj.vod.domain;

import java.util.List;

/** Titles related to a detail page: similar ones, and ones with the same actors. */
public class AboutInfo {
    private List<VodDataInfo> similary;
    private List<VodDataInfo> actor;

    public List<VodDataInfo> getSimilary() { return similary; }
    public List<VodDataInfo> getActor() { return actor; }
}
