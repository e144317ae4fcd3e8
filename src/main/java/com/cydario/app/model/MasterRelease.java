/*
 * Builds a master release from a JSON object through the static parse method, which reads each
 * field in its own try block so one missing or malformed key resets only that field. Ints fall
 * back to -1, strings to "" and list fields to null. The three URL setters keep both the raw
 * string and a parsed URL. Tracks go through addTrack, and getImages hands out the image list,
 * creating an empty one if parsing left it null.
 */
package com.cydario.app.model;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class MasterRelease {
    public int id;
    private String dataQuality;
    public String title;
    public String resourceUrl;
    private URL resourceLink;
    public String versionsUrl;
    private URL versionsLink;
    public String uri;
    public int mainRelease;
    public String mainReleaseUrl;
    private URL mainReleaseLink;
    public int year;
    public String notes;
    /**
     * Raw lists: styles and genres hold Strings, while videos, artists and tracklist hold what
     * Video.parse, Artist.parse and Track.fromJson return. Each stays null when its JSON array is
     * absent or empty.
     */
    public ArrayList styles;
    public ArrayList genres;
    public ArrayList videos;
    public ArrayList artists;
    public ArrayList tracklist;
    private ArrayList images;

    public MasterRelease() {
        super();
    }

    /**
     * Creates tracklist on first use, so it stays null until a track is added.
     */
    private void addTrack(Track track) {
        if (tracklist==null) {
            tracklist=new ArrayList();
        }
        tracklist.add(track);
    }

    /**
     * Needed because parse adds elements to raw ArrayList fields.
     */
    @SuppressWarnings("unchecked")
    public static MasterRelease parse(JSONObject jsonObject) {
        MasterRelease releaseDetail = new MasterRelease();

        // getInt throws JSONException when the key is missing or not convertible to an int, and
        // the catch then stores -1.
        try {
            releaseDetail.id=jsonObject.getInt("id");
        } catch (Exception e) {
            releaseDetail.id = -1;
        }
        try {
            releaseDetail.title=jsonObject.getString("title");
        } catch (Exception e) {
            releaseDetail.title="";
        }
        try {
            // Goes through the setter so the parsed URL is set as well.
            releaseDetail.setResourceUrl(jsonObject.getString("resource_url"));
        } catch (Exception e) {
            releaseDetail.setResourceUrl("");
        }
        try {
            releaseDetail.setVersionsUrl(jsonObject.getString("versions_url"));
        } catch (Exception e) {
            releaseDetail.setVersionsUrl("");
        }
        try {
            releaseDetail.uri=jsonObject.getString("uri");
        } catch (Exception e) {
            releaseDetail.uri="";
        }
        try {
            releaseDetail.mainRelease=jsonObject.getInt("main_release");
        } catch (Exception e) {
            releaseDetail.mainRelease=-1;
        }
        try {
            releaseDetail.setMainReleaseUrl(jsonObject.getString("main_release_url"));
        } catch (Exception e) {
            releaseDetail.setMainReleaseUrl("");
        }
        try {
            releaseDetail.year=jsonObject.getInt("year");
        } catch (Exception e) {
            releaseDetail.year=-1;
        }
        try {
            releaseDetail.notes=jsonObject.getString("notes");
        } catch (Exception e) {
            releaseDetail.notes="";
        }
        try {
            // The list is created only inside the loop, so an empty array leaves styles null just
            // as a missing one does. An element that fails part-way discards the entries already
            // added, because the catch nulls the whole field.
            JSONArray styles=jsonObject.getJSONArray("styles");
            for(int i=0;i<styles.length();i++) {
                String style=styles.getString(i);
                if (releaseDetail.styles == null){
                    releaseDetail.styles = new ArrayList();
                }
                releaseDetail.styles.add(style);
            }
        } catch (Exception e) {
            releaseDetail.styles=null;
        }
        try {
            JSONArray genres=jsonObject.getJSONArray("genres");
            for(int i=0;i<genres.length();i++) {
                String genre=genres.getString(i);
                if (releaseDetail.genres == null){
                    releaseDetail.genres = new ArrayList();
                }
                releaseDetail.genres.add(genre);
            }
        } catch (Exception e) {
            releaseDetail.genres=null;
        }
        try {
            releaseDetail.dataQuality=jsonObject.getString("data_quality");

        } catch (Exception x) {
            releaseDetail.dataQuality="";
        }
        try {
            // Any exception from getJSONObject or Video.parse sets videos to null, dropping the
            // videos added before it.
            JSONArray videos=jsonObject.getJSONArray("videos");
            for(int i=0; i<videos.length();i++) {
                JSONObject video=videos.getJSONObject(i);

                Video item=Video.parse(video);
                if (releaseDetail.videos == null){
                    releaseDetail.videos = new ArrayList();
                }
                releaseDetail.videos.add(item);
            }
        } catch (Exception e) {
            releaseDetail.videos=null;
        }
        try {
            JSONArray artists=jsonObject.getJSONArray("artists");
            for(int i=0; i<artists.length();i++) {
                JSONObject artist=artists.getJSONObject(i);

                Artist item=Artist.parse(artist);
                if (releaseDetail.artists == null){
                    releaseDetail.artists = new ArrayList();
                }
                releaseDetail.artists.add(item);
            }
        } catch (Exception e) {
            releaseDetail.artists=null;
        }
        try {
            JSONArray images=jsonObject.getJSONArray("images");
            for(int i=0; i<images.length();i++) {
                JSONObject image=images.getJSONObject(i);

                Image item=Image.parse(image);
                if (releaseDetail.images == null){
                    releaseDetail.images = new ArrayList();
                }
                releaseDetail.images.add(item);
            }
        } catch (Exception e) {
            releaseDetail.images=null;
        }
        try {
            JSONArray tracklist=jsonObject.getJSONArray("tracklist");
            for(int i=0; i<tracklist.length();i++) {
                JSONObject track=tracklist.getJSONObject(i);
                releaseDetail.addTrack(Track.fromJson(track,""));
                if (track.getString("type_").equals("index")) {
                    for(int j=0; j <track.getJSONArray("sub_tracks").length();j++){
                        releaseDetail.addTrack(Track.fromJson(track.getJSONArray("sub_tracks").getJSONObject(j), "index"));
                    }
                }
            }
        } catch (Exception e) {
            releaseDetail.tracklist=null;
        }
        return releaseDetail;
    }

    /**
     * Keeps the raw string and tries to parse it. new URL throws MalformedURLException for "" or a
     * string without a known protocol, which leaves the link null. The two setters below follow
     * the same pattern.
     */
    private void setResourceUrl(String url){
        this.resourceUrl=url;
        try {
            this.resourceLink=new URL(url);
        } catch (MalformedURLException e) {
            this.resourceLink=null;
        }
    }

    private void setVersionsUrl(String url){
        this.versionsUrl=url;
        try {
            this.versionsLink=new URL(url);
        } catch (MalformedURLException e) {
            this.versionsLink=null;
        }
    }

    private void setMainReleaseUrl(String url){
        this.mainReleaseUrl=url;
        try {
            this.mainReleaseLink=new URL(url);
        } catch (MalformedURLException e) {
            this.mainReleaseLink = null;
        }
    }

    /**
     * Never returns null. It returns the live field, so changes the caller makes show up in this
     * object.
     */
    public final ArrayList getImages() {
        if(this.images==null){
            this.images=new ArrayList();
        }
        return this.images;
    }

}
