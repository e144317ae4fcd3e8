/*
 * Holds one shared instance of each WantlistItem comparator for sorting wantlist rows, ascending
 * and descending by artist, title, label, catNo, year, format, id and rating.
 */
package com.cydario.app.utils;

import java.util.Comparator;

public final class WantlistComparators {
	public static final Comparator artistAsc = new WantlistArtistAscComparator();  
	public static final Comparator artistDesc = new WantlistArtistDescComparator();  

	public static final Comparator titleAsc = new WantlistTitleAscComparator();  
	public static final Comparator titleDesc = new WantlistTitleDescComparator();  

	public static final Comparator labelAsc = new WantlistLabelAscComparator();  
	public static final Comparator labelDesc = new WantlistLabelDescComparator();

	public static final Comparator catNoAsc = new WantlistCatNoAscComparator();  
	public static final Comparator catNoDesc = new WantlistCatNoDescComparator();

	public static final Comparator yearAsc = new WantlistYearAscComparator();
	/**
	 * Pairs are not declared side by side: formatDesc and yearDesc sit apart from their ascending
	 * partners, so find a field by name, not by position.
	 */
	public static final Comparator formatDesc = new WantlistFormatDescComparator();  

	public static final Comparator idAsc = new WantlistIdAscComparator();    
	public static final Comparator yearDesc = new WantlistYearDescComparator();

	public static final Comparator ratingAsc = new WantlistRatingAscComparator();  
	public static final Comparator ratingDesc = new WantlistRatingDescComparator();  

	public static final Comparator formatAsc = new WantlistFormatAscComparator();
	public static final Comparator idDesc = new WantlistIdDescComparator();   
}
