/*
 * Turns one page of a paged JSON version listing into parallel per-field lists plus pagination
 * numbers. parse reads the optional "pagination" object, then the "versions" array. For each
 * element that is a JSON object it appends exactly one value to each of the ten lists, with "" or
 * -1 for a missing key, so index i across the lists is one version. The lists are private and
 * built lazily by the add helpers. The public getters replace a null list with an empty one, so
 * readers never see null.
 */
package com.cydario.app.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class VersionPage {
    public String nextUrl;
    private String lastUrl;
    public int page;
    private int totalPages;
    public int perPage;
    public int totalItems;
    public int versionCount;
    /**
     * Raw lists: ids holds Integer values and the rest hold Strings. All have the same length once
     * parse returns, because each field of each object element is appended exactly once.
     */
    private ArrayList ids;
    private ArrayList statuses;
    private ArrayList thumbs;
    private ArrayList titles;
    private ArrayList countries;
    private ArrayList formats;
    private ArrayList labels;
    private ArrayList releasedDates;
    private ArrayList catnos;
    private ArrayList resourceUrls;

    public VersionPage(){
        super();
    }

    public static VersionPage parse(JSONObject jsonObject) {
        VersionPage page = new VersionPage();
        JSONObject pagEntity = null;
        // Leaves pagEntity null when the key is missing or not an object; the empty catch lets
        // parse go on without pagination.
        try {
            pagEntity = jsonObject.getJSONObject("pagination");
        } catch (JSONException e) {

        }
        // Reached only when "pagination" is an object. Otherwise perPage, totalItems and page stay
        // 0 and nextUrl stays null, not the -1 and "" that each catch below sets for a missing
        // key.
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
                // "urls" is fetched again for last, so a missing urls object sets both nextUrl and
                // lastUrl to "".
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
        JSONArray versions = null;
        int count = 0;
        try {
            versions = jsonObject.getJSONArray("versions");
            count = versions.length();
        } catch (JSONException e) {

        }
        // versionCount is the raw array length, which also counts elements that are not JSON
        // objects; those are skipped and add to no list. An empty or missing array leaves
        // versionCount at 0 and every list null.
        if (versions != null && count != 0) {
            page.versionCount = count;
            for(int i=0;i<count;i++) {
                JSONObject version = null;
                try {
                    version = versions.getJSONObject(i);
                } catch (JSONException e) {

                }
                // Each field has its own try with a default in the catch. This keeps one bad key
                // from leaving a list shorter than the others.
                if(version!=null) {
                    try {
                        page.addStatus(version.getString("status"));
                    } catch (JSONException e) {
                        page.addStatus("");
                    }
                    try {
                        page.addThumb(version.getString("thumb"));
                    } catch (JSONException e) {
                        page.addThumb("");
                    }
                    try {
                        page.addTitle(version.getString("title"));
                    } catch (JSONException e) {
                        page.addTitle("");
                    }
                    try {
                        page.addCountry(version.getString("country"));
                    } catch (JSONException e) {
                        page.addCountry("");
                    }
                    try {
                        page.addFormat(version.getString("format"));
                    } catch (JSONException e) {
                        page.addFormat("");
                    }
                    try {
                        page.addLabel(version.getString("label"));
                    } catch (JSONException e) {
                        page.addLabel("");
                    }
                    try {
                        // The "released" value is kept as the raw string with no date parsing, and
                        // "" when it is missing or not a string.
                        page.addReleasedDate(version.getString("released"));
                    } catch (JSONException e) {
                        page.addReleasedDate("");
                    }
                    try {
                        page.addCatno(version.getString("catno"));
                    } catch (JSONException e) {
                        page.addCatno("");
                    }
                    try {
                        page.addResourceUrl(version.getString("resource_url"));
                    } catch (JSONException e) {
                        page.addResourceUrl("");
                    }

                    // The id falls back to -1, so ids stays the same length as the String lists.
                    try {
                        page.addId(version.getInt("id"));
                    } catch (JSONException e) {
                        page.addId(-1);
                    }

                }
            }
        }
        return page;
    }

    /**
     * The int is autoboxed to Integer when it goes into the raw list.
     */
    private void addId(int id) {
        if (ids==null) {
            ids=new ArrayList();
        }
        ids.add(id);
    }

    private void addStatus(String status) {
        if (statuses==null) {
            statuses=new ArrayList();
        }
        statuses.add(status);
    }

    private void addThumb(String thumb) {
        if (thumbs==null) {
            thumbs=new ArrayList();
        }
        thumbs.add(thumb);
    }

    private void addTitle(String title) {
        if (titles==null) {
            titles=new ArrayList();
        }
        titles.add(title);
    }

    private void addCountry(String country) {
        if (countries==null) {
            countries=new ArrayList();
        }
        countries.add(country);
    }

    private void addFormat(String format) {
        if (formats==null) {
            formats=new ArrayList();
        }
        formats.add(format);
    }

    private void addLabel(String label) {
        if (labels==null) {
            labels=new ArrayList();
        }
        labels.add(label);
    }

    private void addReleasedDate(String date) {
        if (releasedDates ==null){
            releasedDates=new ArrayList();
        }
        releasedDates.add(date);
    }


    private void addCatno(String catno) {
        if (catnos==null) {
            catnos=new ArrayList();
        }
        catnos.add(catno);
    }

    private void addResourceUrl(String url) {
        if (resourceUrls ==null){
            resourceUrls=new ArrayList();
        }
        resourceUrls.add(url);
    }

    /**
     * Returns the live list rather than a copy. A caller that adds or removes entries changes this
     * page and can break the equal length shared with the other lists.
     */
    public final ArrayList getStatuses() {
        if (statuses==null) {
            statuses=new ArrayList();
        }
        return statuses;
    }

    public final ArrayList getThumbs() {
        if (thumbs==null) {
            thumbs=new ArrayList();
        }
        return thumbs;
    }

    public final ArrayList getTitles() {
        if (titles==null) {
            titles=new ArrayList();
        }
        return titles;
    }

    public final ArrayList getCountries() {
        if (countries==null) {
            countries=new ArrayList();
        }
        return countries;
    }

    public final ArrayList getFormats() {
        if (formats==null) {
            formats=new ArrayList();
        }
        return formats;
    }

    public final ArrayList getLabels() {
        if (labels==null) {
            labels=new ArrayList();
        }
        return labels;
    }

    public final ArrayList getReleasedDates() {
        if (releasedDates ==null){
            releasedDates=new ArrayList();
        }
        return releasedDates;
    }


    public final ArrayList getCatnos() {
        if (catnos==null) {
            catnos=new ArrayList();
        }
        return catnos;
    }

    public final ArrayList getResourceUrls() {
        if (resourceUrls ==null){
            resourceUrls =new ArrayList();
        }
        return resourceUrls;
    }

    /**
     * Elements are Integer, and a version whose id was missing or not an int appears as -1.
     */
    public final ArrayList getIds() {
        if (ids==null) {
            ids=new ArrayList();
        }
        return ids;
    }

}
