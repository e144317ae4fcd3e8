/*
 * Turns one release JSON object into a FullRelease. fromJson fills the object field by field, each
 * step in its own try block that catches any Exception, so a bad value costs only that field:
 * scalars fall back to "" or -1, and lists and submitter fall back to null. Nested entries are
 * built by Company, ReleaseLabel, Format, Identifier, Track, Contributor and Submitter, and by
 * Artist, Video and Image. The list getters replace a null list with an empty one, so code that
 * reads through them gets a list even when parsing failed.
 */
package com.cydario.app.model;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class FullRelease {

	public int id;
	public String title;
	/**
	 * styles and genres are public and have no getter, so they stay null when the key is missing,
	 * the array is empty or parsing fails.
	 */
	public	ArrayList<String>	styles;
	/**
	 * Each of these lists is created only when its first element is added, so null covers missing,
	 * empty and failed alike; read them through the getters.
	 */
	private	ArrayList	identifiers, videos, artists, formats, extraArtists, companies, labels;

	public String				resourceUrl, masterUrl, country, released, releasedFormatted, notes;
	private String				uri, status, dataQuality;
	private ArrayList			contributors;
	private ArrayList			tracklist;
	private ArrayList			images;
	public String				thumb;
	/**
	 * -1 marks a value that was missing or not readable as an int.
	 */
	private int					formatQuantity, estimatedWeight, masterId;
	/**
	 * have, want, rating and ratingCount are -1 when the community object or its key is missing.
	 */
	public int					ratingCount, have, want;
	public float				rating;
	public int year;
	public ArrayList<String>			genres;
	public Submitter			submitter;

	private String				communityStatus;

	private String				communityDataQuality;

	/**
	 * Returns the field itself, not a copy, so changes made by callers show up in this release;
	 * the other getters behave the same way.
	 */
	public ArrayList<ReleaseLabel> getLabels() {
		if (labels == null) labels = new ArrayList<ReleaseLabel>();
		
		return labels;
	}
	
	public ArrayList<Company> getCompanies() {
		if (companies == null) companies = new ArrayList<Company>();
		
		return companies;
	}
	
	public ArrayList<Artist> getExtraArtists() {
		if (extraArtists == null) extraArtists = new ArrayList<Artist>();
		
		return extraArtists;
	}
	
	/**
	 * Returns a raw ArrayList; fromJson only ever puts Video objects in it.
	 */
	public ArrayList getVideos() {
		if (videos == null) videos = new ArrayList<Video>();
		
		return videos;
	}
	
	public ArrayList<Artist> getArtists() {
		if (artists == null) artists = new ArrayList<Artist>();

		return artists;
	}
	
	public ArrayList<Format> getFormats() {
		if (formats == null) formats = new ArrayList<Format>();
		
		return formats;
	}
	
	public ArrayList<Image> getImages() {
		if (images == null) images = new ArrayList<Image>();
		
		return images;
	}
	
	public ArrayList<Identifier> getIdentifiers() {
		if (identifiers == null) identifiers = new ArrayList<Identifier>();
		
		return identifiers;
	}
	
	/**
	 * Holds Track objects in the order addTrack received them, with each index track followed
	 * directly by its sub-tracks.
	 */
	public ArrayList getTracklist() {
		if (tracklist == null) tracklist = new ArrayList<Track>();
		
		return tracklist;
	}
	
	public ArrayList<Contributor> getContributors() {
		if (contributors == null) contributors = new ArrayList<Contributor>();
		
		return contributors;
	}

	
	/**
	 * A null json makes every read throw NullPointerException, which each catch turns into its
	 * fallback, so the result holds only defaults.
	 */
	public static FullRelease fromJson(JSONObject json) {
		FullRelease result = new FullRelease();
		
		try {
			result.id = json.getInt("id");
		} catch (Exception e) {
			result.id = -1;
		}
		try {
			result.title = json.getString("title");
		} catch (Exception e) {
			result.title = "";
		}
		try {
			// The "" fallback does not parse, so resourceLink ends up null while resourceUrl is
			// "".
			result.setResourceUrl(json.getString("resource_url"));
		} catch (Exception e) {
			result.setResourceUrl("");
		}
		try {
			result.uri = json.getString("uri");
		} catch (Exception e) {
			result.uri = "";
		}
		try {
			result.status = json.getString("status");
		} catch (Exception e) {
			result.status = "";
		}
		try {
			result.dataQuality = json.getString("data_quality");
		} catch (Exception e) {
			result.dataQuality = "";
		}
		try {
			result.masterId = json.getInt("master_id");
		} catch (Exception e) {
			result.masterId = -1;
		}
		try {
			result.setMasterUrl(json.getString("master_url"));
		} catch (Exception e) {
			result.setMasterUrl("");
		}
		try {
			result.country = json.getString("country");
		} catch (Exception e) {
			result.country = "";
		}
		try {
			result.year = json.getInt("year");
		} catch (Exception e) {
			result.year = -1;
		}
		try {
			result.released = json.getString("released");
		} catch (Exception e) {
			result.released = "";
		}
		try {
			result.releasedFormatted = json.getString("released_formatted");
		} catch (Exception e) {
			result.releasedFormatted = "";
		}
		try {
			result.notes = json.getString("notes");
		} catch (Exception e) {
			result.notes = "";
		}
		// Any failure part way through sets the list to null and drops the styles already added;
		// genres below work the same way.
		try {
			JSONArray styles = json.getJSONArray("styles");
			
			for (int i = 0; i < styles.length(); i++) {
				String style = styles.getString(i);
				
				if (result.styles == null) {
					result.styles = new ArrayList<String>();
				}
				
				result.styles.add(style);
			}
		} catch (Exception e) {
			result.styles = null;
		}
		try {
			JSONArray genres = json.getJSONArray("genres");
			
			for (int i = 0; i < genres.length(); i++) {
				String genre = genres.getString(i);
				
				if (result.genres == null) {
					result.genres = new ArrayList<String>();
				}
				
				result.genres.add(genre);
			}
		} catch (Exception e) {
			result.genres = null;
		}
		try {
			result.estimatedWeight = json.getInt("estimated_weight");
		} catch (Exception e) {
			result.estimatedWeight = -1;
		}
		try {
			result.formatQuantity = json.getInt("format_quantity");
		} catch (Exception e) {
			result.formatQuantity = -1;
		}
		try {
			JSONArray labels = json.getJSONArray("labels");
			
			for (int i = 0; i < labels.length(); i++) {
				// An element that is not a JSON object makes getJSONObject throw, and the catch
				// then discards the labels read so far.
				ReleaseLabel label = ReleaseLabel.fromJson(labels.getJSONObject(i));
				
				if (result.labels == null) {
					result.labels = new ArrayList();
				}
				
				result.labels.add(label);
			}
		} catch (Exception e) {
			result.labels = null;
		}
		try {
			JSONArray companies = json.getJSONArray("companies");
			
			for (int i = 0; i < companies.length(); i++) {
				Company company = Company.fromJson(companies.getJSONObject(i));
				
				if (result.companies == null) {
					result.companies = new ArrayList();
				}
				
				result.companies.add(company);
			}
		} catch (Exception e) {
			result.companies = null;
		}
		try {
			JSONArray extraArtists = json.getJSONArray("extraartists");
			
			for (int i = 0; i < extraArtists.length(); i++) {
				Artist artist = Artist.parse(extraArtists.getJSONObject(i));
				
				if (result.extraArtists == null) {
					result.extraArtists = new ArrayList<Artist>();
				}
				
				result.extraArtists.add(artist);
			}
		} catch (Exception e) {
			result.extraArtists = null;
		}
		try {
			JSONArray videos = json.getJSONArray("videos");
			
			for (int i = 0; i < videos.length(); i++) {
				Video video = Video.parse(videos.getJSONObject(i));
				
				if (result.videos == null) {
					result.videos = new ArrayList<Video>();
				}
				
				result.videos.add(video);
			}
		} catch (Exception e) {
			result.videos = null;
		}
		try {
			JSONArray artists = json.getJSONArray("artists");
			
			for (int i = 0; i < artists.length(); i++) {
				Artist artist = Artist.parse(artists.getJSONObject(i));
				
				if (result.artists == null) {
					result.artists = new ArrayList<Artist>();
				}
				
				result.artists.add(artist);
			}
		} catch (Exception e) {
			result.artists = null;
		}
		try {
			JSONArray formats = json.getJSONArray("formats");
			
			for (int i = 0; i < formats.length(); i++) {
				// A ClassCastException thrown inside Format lands here and sets the whole formats
				// list to null.
				Format format = new Format(formats.getJSONObject(i));
				
				if (result.formats == null) {
					result.formats = new ArrayList<Format>();
				}
				
				result.formats.add(format);
			}
		} catch (Exception e) {
			result.formats = null;
		}
		try {
			JSONArray images = json.getJSONArray("images");
			
			for (int i = 0; i < images.length(); i++) {
				Image image = Image.parse(images.getJSONObject(i));
				
				if (result.images == null) {
					result.images = new ArrayList<Image>();
				}
				
				result.images.add(image);
			}
		} catch (Exception e) {
			result.images = null;
		}
		try {
			JSONArray identifiers = json.getJSONArray("identifiers");
			
			for (int i = 0; i < identifiers.length(); i++) {
				Identifier identifier = Identifier.fromJson(identifiers.getJSONObject(i));
				
				if (result.identifiers == null) {
					result.identifiers = new ArrayList<Identifier>();
				}
				
				result.identifiers.add(identifier);
			}
		} catch (Exception e) {
			result.identifiers = null;
		}
		try {
			JSONArray tracklist = json.getJSONArray("tracklist");
			for (int i = 0; i < tracklist.length(); i++) {
				// Every top-level track needs a type_ string: getString throws otherwise, and the
				// catch below then discards the whole tracklist, including tracks already added.
				JSONObject next = tracklist.getJSONObject(i);
				// The index track itself is added first, so its sub-tracks follow it directly in
				// the list.
				result.addTrack(Track.fromJson(tracklist.getJSONObject(i), ""));
				
				// index tracks carry their own sub-tracks, which are flattened into the list
				if (next.getString("type_").equals("index")) {
					for (int j = 0; j < next.getJSONArray("sub_tracks").length(); j++) {
					// Sub-tracks get parentType "index", which prefixes their position: an index
					// track with sub-tracks at "1" and "2", followed by track "3", yields the
					// index track, "- 1", "- 2", "3".
					result.addTrack(Track.fromJson(next.getJSONArray("sub_tracks").getJSONObject(j), "index"));
					}
				}
			}
		} catch (Exception e) {
			// With tracklist reset to null, getTracklist will hand out a new empty list.
			result.tracklist = null;
		}
		try {
			result.thumb = json.getString("thumb");
		} catch (Exception e) {
			result.thumb = "";
		}
		try {
			// Each community value below looks up the community object again on its own, so a
			// missing community gives every one of them its fallback separately.
			JSONArray contributors = json.getJSONObject("community").getJSONArray("contributors");
			
			for (int i = 0; i < contributors.length(); i++) {
				Contributor contributor = new Contributor(contributors.getJSONObject(i));
				
				if (result.contributors == null) {
					result.contributors = new ArrayList<Contributor>();
				}
				
				result.contributors.add(contributor);
			}
		} catch (Exception e) {
			result.contributors = null;
		}
		try {
			result.communityDataQuality = json.getJSONObject("community").getString("data_quality");
		} catch (Exception e) {
			result.communityDataQuality = "";
		}
		try {
			result.have = json.getJSONObject("community").getInt("have");
		} catch (Exception e) {
			result.have = -1;
		}
		try {
			result.want = json.getJSONObject("community").getInt("want");
		} catch (Exception e) {
			result.want = -1;
		}
		try {
			// The average is read as a double and narrowed to float.
			result.rating = (float) json.getJSONObject("community").getJSONObject("rating").getDouble("average");
		} catch (Exception e) {
			result.rating = -1;
		}
		try {
			result.ratingCount = json.getJSONObject("community").getJSONObject("rating").getInt("count");
		} catch (Exception e) {
			result.ratingCount = -1;
		}
		try {
			result.communityStatus = json.getJSONObject("community").getString("status");
		} catch (Exception e) {
			result.communityStatus = "";
		}
		try {
			// submitter stays null when community or its submitter object is missing, and no
			// getter turns that into a default.
			result.submitter = new Submitter(json.getJSONObject("community").getJSONObject("submitter"));
		} catch (Exception e) {
			result.submitter = null;
		}
		
		return result;
	}
	
	/**
	 * Creates the list on first use, so tracklist stays null until a track is added.
	 */
	private void addTrack(Track track) {
		
		if (tracklist == null) {
			tracklist = new ArrayList<Track>();
		}
		
		tracklist.add(track);
	}

	/**
	 * Unlike setMasterUrl, a bad URL keeps the given text in resourceUrl and only nulls
	 * resourceLink.
	 */
	private void setResourceUrl(String urlStr) {
		this.resourceUrl = urlStr;

		try {
			this.resourceLink = new URL(urlStr);
		} catch (MalformedURLException e) {
			this.resourceLink = null;
		}
	}

	/**
	 * On a bad URL, including the "" fallback, both masterUrl and masterLink are cleared: masterUrl
	 * to "" and masterLink to null.
	 */
	private void setMasterUrl(String urlStr) {
		this.masterUrl = urlStr;

		try {
			this.masterLink = new URL(urlStr);
		} catch (MalformedURLException e) {
			this.masterUrl = "";
			this.masterLink = null;
		}
	}
	
	/**
	 * Parsed forms of resourceUrl and masterUrl, null when the text did not parse.
	 */
	private URL				resourceLink, masterLink;
}
