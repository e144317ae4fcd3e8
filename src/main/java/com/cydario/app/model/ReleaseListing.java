/*
 * Parses one page of a paginated release list. parse first reads the optional pagination object
 * into page numbers, counts and next/last links. It then walks the releases array and, for each
 * element that is a JSON object, appends exactly one value to each of twelve parallel lists, with
 * -1 or "" standing in for a missing or mistyped key. Index i therefore describes the same release
 * in every list. Nothing is thrown for bad input; missing sections just leave fields at their
 * defaults.
 */
package com.cydario.app.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ReleaseListing 
{
	public int page;
	public String nextUrl;
	public int pageCount;
	public int itemCount;
	/**
	 * Set to the array length whenever that is non-zero, so it also counts elements skipped as
	 * non-objects and can exceed the list sizes.
	 */
	public int releaseCount;
	
	/**
	 * Each list is null until its first value is added; with no releases, or none that are
	 * objects, all twelve stay null.
	 */
	public ArrayList<String> thumbs;
	public ArrayList<Integer> years;
	public ArrayList<String> artists;
	public ArrayList<Integer> ids;
	public ArrayList<String> titles;
	public ArrayList<String> roles;
	public ArrayList<String> resourceUrls;
	public ArrayList<String> types;
	public ArrayList<Integer> mainReleases;
	public ArrayList<String> labels;
	public ArrayList<String> formats;
	public ArrayList<String> statuses;
	
	private String lastUrl;
	private int perPage;
	
	public static ReleaseListing parse(JSONObject data) {
		ReleaseListing entry = new ReleaseListing();
		
		JSONObject paginationObj = null;
		try {
            paginationObj = data.getJSONObject("pagination");
        } catch (JSONException e) { }
		
		// Without a pagination object these fields keep Java defaults (0 and null) rather than the
		// -1 and "" fallbacks used when the object exists but a key is missing.
		if (paginationObj != null) {
			 try {
				 entry.perPage = paginationObj.getInt("per_page");
	        } catch (Exception e) {
	        	entry.perPage = -1;
	        }
			 
			 try {
				 entry.itemCount = paginationObj.getInt("items");
	        } catch (Exception e) {
	        	entry.itemCount = -1;
	        }
			 
			 try {
				 entry.page = paginationObj.getInt("page");
	        } catch (Exception e) {
	        	entry.page = -1;
	        }
			 
			 try {
				 entry.pageCount = paginationObj.getInt("pages");
	        } catch (Exception e) {
	        	entry.pageCount = -1;
	        }
			 
			 try {
				 // Both lookups must succeed: a missing urls object or a missing next key gives
				 // "", so a page whose urls object has no next entry ends up with an empty
				 // nextUrl.
				 entry.nextUrl = paginationObj.getJSONObject("urls").getString("next");
	        } catch (Exception e) {
	        	entry.nextUrl = "";
	        }
			 
			 try {
				 entry.lastUrl = paginationObj.getJSONObject("urls").getString("last");
	        } catch (Exception e) {
	        	entry.lastUrl = "";
	        }
		}

		JSONArray releases = null;
		int count = 0;
        try {
        	releases = data.getJSONArray("releases");
        	count = releases.length();
        } catch (JSONException e) { }
        
        // A missing array and an empty one are handled alike: nothing is added and releaseCount
        // stays 0.
        if (releases != null && count != 0) {
        	entry.releaseCount = count;
        	for (int i = 0; i < count; i++) {
        		JSONObject object = null;
        		try {
                    object = releases.getJSONObject(i);
                } catch (JSONException e) { }
        		
        		// Skipping before any add keeps all twelve lists the same length.
        		if (object == null) continue;
        		
        		try {
        			entry.addThumb(object.getString("thumb"));
                } catch (JSONException e) {
                	entry.addThumb("");
                }
        		
        		try {
        			entry.addArtist(object.getString("artist"));
                } catch (JSONException e) {
                	entry.addArtist("");
                }
        		
        		try {
        			// -1 for a missing or unreadable main_release still adds one value, keeping
        			// mainReleases in step with the other lists.
        			entry.addMainRelease(object.getInt("main_release"));
                } catch (JSONException e) {
                	entry.addMainRelease(-1);
                }
        		
        		try {
        			entry.addTitle(object.getString("title"));
                } catch (JSONException e) {
                	entry.addTitle("");
                }
        		
        		try {
        			entry.addRole(object.getString("role"));
                } catch (JSONException e) {
                	entry.addRole("");
                }
        		
        		try {
        			entry.addYear(object.getInt("year"));
                } catch (JSONException e) {
                	entry.addYear(-1);
                }
        		
        		try {
        			entry.addResourceUrl(object.getString("resource_url"));
                } catch (JSONException e) {
                	entry.addResourceUrl("");
                }
        		
        		try {
        			entry.addType(object.getString("type"));
                } catch (JSONException e) {
                	entry.addType("");
                }
        		
        		try {
        			entry.addId(object.getInt("id"));
                } catch (JSONException e) {
                	entry.addId(-1);
                }
        		
        		try {
        			entry.addLabel(object.getString("label"));
                } catch (JSONException e) {
                	entry.addLabel("");
                }
        		
        		try {
        			entry.addFormat(object.getString("format"));
                } catch (JSONException e) {
                	entry.addFormat("");
                }
        		
        		try {
        			entry.addStatus(object.getString("status"));
                } catch (JSONException e) {
                	entry.addStatus("");
                }
        		
        	}
        }
		
		return entry;
	}
	
	// +--------------------------------------------+
	// |  Adds                                      |
	// +--------------------------------------------+
	private void addMainRelease(int release) {
		if (this.mainReleases == null) {
			this.mainReleases = new ArrayList();
		}
		this.mainReleases.add(release);
	}
	
	private void addThumb(String thumb) {
		if (this.thumbs == null) {
			this.thumbs = new ArrayList();
		}
		this.thumbs.add(thumb);
	}
	
	private void addYear(int year) {
		if (this.years == null) {
			this.years = new ArrayList();
		}
		this.years.add(year);
	}
	
	private void addArtist(String artist) {
		if (this.artists == null) {
			this.artists = new ArrayList();
		}
		this.artists.add(artist);
	}
	
	private void addId(int id) {
		if (this.ids == null) {
			this.ids = new ArrayList();
		}
		this.ids.add(id);
	}
	
	private void addTitle(String title) {
		if (this.titles == null) {
			this.titles = new ArrayList();
		}
		this.titles.add(title);
	}
	
	private void addRole(String role) {
		if (this.roles == null) {
			this.roles = new ArrayList();
		}
		this.roles.add(role);
	}
	
	private void addResourceUrl(String resourceUrl) {
		if (this.resourceUrls == null) {
			this.resourceUrls = new ArrayList();
		}
		this.resourceUrls.add(resourceUrl);
	}
	
	private void addType(String type) {
		if (this.types == null) {
			this.types = new ArrayList();
		}
		this.types.add(type);
	}
	
	private void addLabel(String label) {
		if (this.labels == null) {
			this.labels = new ArrayList();
		}
		this.labels.add(label);
	}
	
	private void addFormat(String format) {
		if (this.formats == null) {
			this.formats = new ArrayList();
		}
		this.formats.add(format);
	}
	
	private void addStatus(String status) {
		if (this.statuses == null) {
			this.statuses = new ArrayList();
		}
		this.statuses.add(status);
	}
}
