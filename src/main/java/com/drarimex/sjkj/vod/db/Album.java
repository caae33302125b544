/*
 * Holds one saved title row as a plain bean, filled through setters and read through getters.
 * VideoPlayerActivity builds one with typeId 2 in onStop and passes it to AlbumDb. Besides the
 * title's descriptive strings, the row records the episode index and the play position.
 */
package com.drarimex.sjkj.vod.db;

/**
 * A saved title row (AlbumDb): typeId 0 follow, 1 favourite, 2 play history. The columns are the
 * field names.
 */
public class Album {
    private int id;
    private String albumId;
    private String albumType;
    private String albumState;
    private String nextLink;
    private String albumPic;
    private String albumTitle;
    private int typeId;
    /**
     * A zero-based index into the title's episode list, the same value the player uses as
     * playIndex.
     */
    private int playIndex;
    /** The play position in seconds. */
    private int collectionTime;
    /** The source button's id, in decimal. */
    private String albumSourceType;

    public String getAlbumId() { return albumId; }
    public void setAlbumId(String albumId) { this.albumId = albumId; }
    public String getAlbumType() { return albumType; }
    public void setAlbumType(String albumType) { this.albumType = albumType; }
    public String getAlbumState() { return albumState; }
    public void setAlbumState(String albumState) { this.albumState = albumState; }
    public String getNextLink() { return nextLink; }
    public void setNextLink(String nextLink) { this.nextLink = nextLink; }
    public String getAlbumPic() { return albumPic; }
    public void setAlbumPic(String albumPic) { this.albumPic = albumPic; }
    public String getAlbumTitle() { return albumTitle; }
    public void setAlbumTitle(String albumTitle) { this.albumTitle = albumTitle; }
    /**
     * Only the values 0, 1 and 2 are described above, and nothing here checks the range.
     */
    public int getTypeId() { return typeId; }
    public void setTypeId(int typeId) { this.typeId = typeId; }
    public int getPlayIndex() { return playIndex; }
    public void setPlayIndex(int playIndex) { this.playIndex = playIndex; }
    public int getCollectionTime() { return collectionTime; }
    public void setCollectionTime(int collectionTime) { this.collectionTime = collectionTime; }
    public String getAlbumSourceType() { return albumSourceType; }
    public void setAlbumSourceType(String albumSourceType) { this.albumSourceType = albumSourceType; }
}
