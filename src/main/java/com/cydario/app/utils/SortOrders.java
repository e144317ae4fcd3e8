package com.cydario.app.utils;

import java.util.Comparator;

/**
 * Shared, stateless comparators for sorting collection rows (CollectionItem), paired as ascending
 * and descending for each field of the collection sort. Each comparator casts its arguments, so
 * a list of any other element type makes the sort throw ClassCastException.
 */
public final class SortOrders {
	public static final Comparator addedAsc = new CollectionIdAscComparator();  
	public static final Comparator addedDesc = new CollectionIdDescComparator();

	public static final Comparator ratingAsc = new CollectionRatingAscComparator();  
	public static final Comparator ratingDesc = new CollectionRatingDescComparator();

	public static final Comparator catNoAsc = new CollectionCatNoAscComparator();  
	public static final Comparator catNoDesc = new CollectionCatNoDescComparator();

	public static final Comparator artistAsc = new CollectionArtistAscComparator();   
	public static final Comparator artistDesc = new CollectionArtistDescComparator();

	public static final Comparator titleAsc = new CollectionTitleAscComparator();    
	public static final Comparator titleDesc = new CollectionTitleDescComparator();

	public static final Comparator labelAsc = new CollectionLabelAscComparator();
	public static final Comparator labelDesc = new CollectionLabelDescComparator();   

	public static final Comparator formatAsc = new CollectionFormatAscComparator();
	public static final Comparator formatDesc = new CollectionFormatDescComparator();

	public static final Comparator yearAsc = new CollectionYearAscComparator();
	public static final Comparator yearDesc = new CollectionYearDescComparator();
}
