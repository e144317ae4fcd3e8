/*
 * Holds three display-ready counts (releases, artists, labels) as strings, either loaded from
 * stored preferences or read from the statistics object of a JSON response.
 */
package com.cydario.app.model;

import com.cydario.app.AppController;

import org.json.JSONException;
import org.json.JSONObject;

public final class Statistics 
{
	public String releaseCount;
	public String artistCount;
	public String labelCount;
	
	public Statistics() {
		// Each key is read with "-" as the default, so a count that was never stored shows as a
		// dash.
		this.releaseCount = AppController.getInstance().preferences.getString("app.stats.releases", "-");
		this.artistCount = AppController.getInstance().preferences.getString("app.stats.artists", "-");
		this.labelCount = AppController.getInstance().preferences.getString("app.stats.labels", "-");
	}
	

	public Statistics(JSONObject data) {
		
		JSONObject objStatistics = null;
		
		try {
            objStatistics = data.getJSONObject("statistics");
        } catch (JSONException e) { }
		
		// Without a statistics object all three fields stay null; when the object is present, a
		// missing key gives "".
		if (objStatistics != null) {
			
	        try {
	        	// %,d adds the default locale's grouping separator; for example, 1234567 becomes
	        	// "1,234,567" in an English locale.
	        	this.releaseCount = String.format("%,d", objStatistics.getInt("releases"));
	        	
	        } catch (JSONException e) {
	        	this.releaseCount = "";
	        }
	        
	        try {
	        	this.artistCount = String.format("%,d", objStatistics.getInt("artists"));
	        	
	        } catch (JSONException e) {
	        	this.artistCount = "";
	        }
	
	        try {
	        	this.labelCount = String.format("%,d", objStatistics.getInt("labels"));
	        	
	        } catch (JSONException e) {
	        	this.labelCount = "";
	        }
		}
	}
}
