/*
 * Turns one page of a paged JSON release listing into parallel lists, one per release field, plus
 * pagination numbers. parse reads the optional "pagination" object first. It then walks the
 * "releases" array and, for each element that is a JSON object, appends exactly one value to every
 * list, using "" or -1 when a key is missing. As a result, index i in each list describes the same
 * release. The add helpers create their list on first use, so every list stays null when the page
 * has no object elements.
 */
package com.cydario.app.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ReleasePage {
    public String nextUrl;
    private String lastUrl;
    public int page;
    private int totalPages;
    private int perPage;
    public int totalItems;
    public int releaseCount;
    public ArrayList<String> statuses;
    public ArrayList<String> thumbs;
    public ArrayList<String> titles;
    public ArrayList<String> formats;
    public ArrayList<String> catnos;
    public ArrayList<String> resourceUrls;
    public ArrayList<String> artists;
    public ArrayList<Integer> years;
    public ArrayList<Integer> ids;

    public ReleasePage(){
        super();
    }

    public static ReleasePage parse(JSONObject jsonObject) {
        ReleasePage page = new ReleasePage();
        // Stays null when the key is missing or not an object; the empty catch makes the
        // pagination block below optional.
        JSONObject pagEntity = null;
        try {
            pagEntity = jsonObject.getJSONObject("pagination");
        } catch (JSONException e) {

        }
        // Without a "pagination" object, nextUrl stays null and the int fields stay 0. These
        // differ from the "" and -1 that the block sets when just one key is missing.
        if (pagEntity != null) {
                try {
                    page.perPage=pagEntity.getInt("per_page");
                } catch (Exception e) {
                    page.perPage=-1;
                }
                try {
                    page.totalItems=pagEntity.getInt("items");
                } catch (Exception e) {
                    page.totalItems=-1;
                }
                try {
                    page.page=pagEntity.getInt("page");
                } catch (Exception e) {
                    page.page=-1;
                }
                try {
                    page.totalPages=pagEntity.getInt("pages");
                } catch (Exception e) {
                    page.totalPages=-1;
                }
                try {
                    // The "urls" object is looked up separately for next and last, so a missing
                    // urls object sets both to "".
                    page.nextUrl=pagEntity.getJSONObject("urls").getString("next");
                } catch (Exception e) {
                    page.nextUrl="";
                }
                try {
                    page.lastUrl=pagEntity.getJSONObject("urls").getString("last");
                } catch (Exception e) {
                    page.lastUrl="";
                }
        }
        JSONArray releases = null;
        int count = 0;
        try {
            releases = jsonObject.getJSONArray("releases");
            count = releases.length();
        } catch (JSONException e) {

        }
        // releaseCount takes the raw array length, so it also counts elements that are not JSON
        // objects, although those add nothing to the lists. An empty or missing array leaves
        // releaseCount at 0.
        if (releases != null && count != 0) {
            page.releaseCount = count;
            for(int i=0;i<count;i++) {
                JSONObject release = null;
                try {
                    release = releases.getJSONObject(i);
                } catch (JSONException e) {

                }
                // Each field is read in its own try so one bad key does not shift later entries.
                // Every catch appends a default, which keeps all nine lists the same length.
                if(release!=null) {
                    try {
                        page.addStatus(release.getString("status"));
                    } catch (JSONException e) {
                        page.addStatus("");
                    }
                    try {
                        page.addThumb(release.getString("thumb"));
                    } catch (JSONException e) {
                        page.addThumb("");
                    }
                    try {
                        page.addTitle(release.getString("title"));
                    } catch (JSONException e) {
                        page.addTitle("");
                    }
                    try {
                        page.addFormat(release.getString("format"));
                    } catch (JSONException e) {
                        page.addFormat("");
                    }
                    try {
                        page.addCatno(release.getString("catno"));
                    } catch (JSONException e) {
                        page.addCatno("");
                    }
                    try {
                        page.addResourceUrl(release.getString("resource_url"));
                    } catch (JSONException e) {
                        page.addResourceUrl("");
                    }
                    try {
                        page.addArtist(release.getString("artist"));
                    } catch (JSONException e) {
                        page.addArtist("");
                    }
                    // year and id fall back to -1 so the Integer lists stay as long as the String
                    // lists.
                    try {
                        page.addYear(release.getInt("year"));
                    } catch (JSONException e) {
                        page.addYear(-1);
                    }
                    try {
                        page.addId(release.getInt("id"));
                    } catch (JSONException e) {
                        page.addId(-1);
                    }

                }
            }
        }
        return page;
    }

    /**
     * Assigns a raw new ArrayList() to the typed field on first call only. Callers must check for
     * null before reading, since a page with no object elements never reaches these helpers.
     */
    private void addYear(int year) {
        if (years == null) {
            years = new ArrayList();
        }
        years.add(year);
    }

    private void addStatus(String status) {
        if (statuses == null) {
            statuses = new ArrayList();
        }
        statuses.add(status);
    }

    private void addId(int id) {
        if (ids == null) {
            ids = new ArrayList();
        }
        ids.add(id);
    }
    private void addThumb(String thumb) {
        if (thumbs == null) {
            thumbs = new ArrayList();
        }
        thumbs.add(thumb);
    }

    private void addTitle(String name) {
        if (titles == null) {
            titles = new ArrayList();
        }
        titles.add(name);
    }

    private void addFormat(String format) {
        if (formats == null) {
            formats = new ArrayList();
        }
        formats.add(format);
    }
    private void addCatno(String catno) {
        if (catnos == null) {
            catnos = new ArrayList();
        }
        catnos.add(catno);
    }

    private void addResourceUrl(String url) {
        if (resourceUrls == null) {
            resourceUrls = new ArrayList();
        }
        resourceUrls.add(url);
    }
    private void addArtist(String artist) {
        if (artists == null) {
            artists = new ArrayList();
        }
        artists.add(artist);
    }



}
