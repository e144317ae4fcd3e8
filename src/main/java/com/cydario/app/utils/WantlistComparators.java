package com.cydario.app.utils;

import java.util.Comparator;

/**
 * Shared, stateless comparators over WantlistItem fields. The fields that hold strings throw on
 * null values.
 */
public final class WantlistComparators {
	public static final Comparator artistAsc = new WantlistArtistAscComparator();  
	public static final Comparator artistDesc = new GroupDDescComparator();  

	public static final Comparator titleAsc = new WantlistTitleAscComparator();  
	public static final Comparator titleDesc = new GroupCDescComparator();  

	public static final Comparator labelAsc = new GroupEAscComparator();  
	public static final Comparator labelDesc = new GroupEDescComparator();

	public static final Comparator catNoAsc = new WantlistCatNoAscComparator();  
	public static final Comparator catNoDesc = new WantlistCatNoDescComparator();

	public static final Comparator yearAsc = new GroupGAscComparator();
	public static final Comparator formatDesc = new WantlistFormatDescComparator();  

	public static final Comparator idAsc = new WantlistIdAscComparator();    
	public static final Comparator yearDesc = new WantlistYearDescComparator();

	public static final Comparator ratingAsc = new GroupHAscComparator();  
	public static final Comparator ratingDesc = new GroupHDescComparator();  

	public static final Comparator formatAsc = new GroupFAscComparator();
	public static final Comparator idDesc = new GroupIDescComparator();   
}
