/*
 * Builds one track of a tracklist from JSON. fromJson fills position, title, duration and type
 * with "" fallbacks and builds the artist lists with Artist.parse, catching any Exception per
 * field so one bad value does not stop the rest. FullRelease calls it for each top-level track and
 * again for each sub-track of an index track, where parentType changes how the position is
 * written.
 */
package com.cydario.app.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class Track {

	public String position, title, duration, type;
	/**
	 * Package-visible lists, null until a first artist is added; the getters replace null with an
	 * empty list.
	 */
	ArrayList artists, extraArtists;
	
	/**
	 * parentType must not be null, since equals is called on it; FullRelease passes "" for top-level
	 * tracks.
	 */
	public static Track fromJson(JSONObject trackDetails, String parentType) {
	
		Track track = new Track();
		String positionPrefix = "";
		
		// sub-tracks of an index track get a marker in front of their position
		if (parentType.equals("index")) {
			positionPrefix += "- ";
		}
		
		try {
			track.duration = trackDetails.getString("duration");
		} catch (Exception e) {
			track.duration = "";
		}
		
		try {
			// The prefix applies only when position is present: a sub-track at "2" gets "- 2",
			// while one without a position gets "" with no marker.
			track.position = positionPrefix + trackDetails.getString("position");
		} catch (Exception e) {
			track.position = "";
		}
		
		try {
			track.title = trackDetails.getString("title");
		} catch (Exception e) {
			track.title = "";
		}
		
		try {
			track.type = trackDetails.getString("type_");
		} catch (Exception e) {
			track.type = "";
		}
		
		try {
			JSONArray extraArtists = trackDetails.getJSONArray("extraartists");
			
			for (int i = 0; i < extraArtists.length(); i++) {
				Artist artist = Artist.parse(extraArtists.getJSONObject(i));
				
				if (track.extraArtists == null) {
					track.extraArtists = new ArrayList<Artist>();
				}
				
				track.extraArtists.add(artist);
			}
		} catch (Exception e) {
			// Any failure, including one thrown by Artist.parse, discards the extra artists
			// already collected; the artists list below works the same way.
			track.extraArtists = null;
		}
		
		try {
			JSONArray artists = trackDetails.getJSONArray("artists");
			
			for (int i = 0; i < artists.length(); i++) {
				Artist artist = Artist.parse(artists.getJSONObject(i));
				
				if (track.artists == null) {
					track.artists = new ArrayList<Artist>();
				}
				
				track.artists.add(artist);
			}
		} catch (Exception e) {
			track.artists = null;
		}
		
		return track;
	}
	
	public ArrayList getExtraArtists() {
		if (extraArtists == null) extraArtists = new ArrayList();
		return extraArtists;
	}
	
	public ArrayList getArtists() {
		if (artists == null) artists = new ArrayList();
		return artists;
	}
}
