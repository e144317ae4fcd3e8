/*
 * Collects entries from a JSON array into parallel lists, one list per field rather than one
 * object per entry. parse walks the array and skips any element that is not an object. For each
 * remaining element it appends exactly one value to each of the eight lists, using -1 or "" when a
 * key is missing or mistyped. Because every kept element adds to all eight lists, index i refers
 * to the same entry in every list.
 */
package com.cydario.app.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class Inventory 
{
	/**
	 * Set from the raw array length, so it also counts elements skipped below and can be larger
	 * than the list sizes.
	 */
	public int count;
	
	/**
	 * The lists stay null until the first entry is added; with a null or empty array, or no object
	 * elements, all of them remain null.
	 */
	public ArrayList<Integer> ids;
	public ArrayList<String> titles;
	public ArrayList<String> currencies;
	public ArrayList<String> shipsFrom;
	public ArrayList<String> sleeveConditions;
	public ArrayList<String> conditions;
	public ArrayList<Integer> releaseIds;
	public ArrayList<String> prices;
	
	public static Inventory parse(JSONArray data) {
		Inventory entry = new Inventory();
		
		// A null array yields an Inventory with count 0 and null lists rather than an exception.
		if (data != null) {
			entry.count = data.length();
			
			for (int i = 0; i < data.length(); i++) {
				JSONObject object = null;
				try {
					object = data.getJSONObject(i);
				} catch (JSONException e) { }
				
				// Skipped before any add, so a bad element never leaves the lists at different
				// lengths.
				if (object == null) continue;

				try {
					entry.addId(object.getInt("id"));
                } catch (JSONException e) {
                	entry.addId(-1);
                }
				
				try {
					entry.addReleaseId(object.getInt("release_id"));
                } catch (JSONException e) {
                	entry.addReleaseId(-1);
                }
				
				try {
					entry.addShipsFrom(object.getString("ships_from"));
                } catch (JSONException e) {
                	entry.addShipsFrom("");
                }
				
				try {
					entry.addTitle(object.getString("title"));
                } catch (JSONException e) {
                	entry.addTitle("");
                }
				
				try {
					entry.addPrice(object.getString("price"));
                } catch (JSONException e) {
                	entry.addPrice("");
                }
				
				try {
					entry.addCurrency(object.getString("currency"));
                } catch (JSONException e) {
                	entry.addCurrency("");
                }
				
				try {
					entry.addSleeveCondition(object.getString("sleeve_condition"));
                } catch (JSONException e) {
                	entry.addSleeveCondition("");
                }
				
				try {
					entry.addCondition(object.getString("condition"));
                } catch (JSONException e) {
                	entry.addCondition("");
                }
			}
		}
		
		return entry;
	}
	
	// +--------------------------------------------+
	// |  Adds                                      |
	// +--------------------------------------------+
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
	
	private void addCurrency(String currency) {
		if (this.currencies == null) {
			this.currencies = new ArrayList();
		}
		this.currencies.add(currency);
	}
	
	private void addShipsFrom(String string) {
		if (this.shipsFrom == null) {
			this.shipsFrom = new ArrayList();
		}
		this.shipsFrom.add(string);
	}
	
	private void addSleeveCondition(String string) {
		if (this.sleeveConditions == null) {
			this.sleeveConditions = new ArrayList();
		}
		this.sleeveConditions.add(string);
	}
	
	private void addCondition(String string) {
		if (this.conditions == null) {
			this.conditions = new ArrayList();
		}
		this.conditions.add(string);
	}
	
	private void addReleaseId(int id) {
		if (this.releaseIds == null) {
			this.releaseIds = new ArrayList();
		}
		this.releaseIds.add(id);
	}
	
	private void addPrice(String price) {
		if (this.prices == null) {
			this.prices = new ArrayList();
		}
		this.prices.add(price);
	}
}
