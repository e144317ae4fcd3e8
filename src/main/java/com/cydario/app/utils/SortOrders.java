package com.cydario.app.utils;

import java.util.Comparator;

/**
 * Shared, stateless comparators for sorting lists, paired as ascending and descending for each
 * field. Their classes are named here and each comparator casts its arguments, so each must only
 * be used on lists of the element type its class expects, or the sort throws ClassCastException.
 */
public final class SortOrders {
	public static final Comparator releaseIdAsc = new SortReleaseIdAscComparator();  
	public static final Comparator releaseIdDesc = new SortReleaseIdDescComparator();

	public static final Comparator ratingAsc = new SortRatingAscComparator();  
	public static final Comparator ratingDesc = new SortRatingDescComparator();

	public static final Comparator notesAsc = new SortNotesAscComparator();  
	public static final Comparator notesDesc = new SortNotesDescComparator();

	public static final Comparator thumbUrlAsc = new SortThumbUrlAscComparator();   
	public static final Comparator thumbUrlDesc = new SortThumbUrlDescComparator();

	public static final Comparator resourceUrlAsc = new SortResourceUrlAscComparator();    
	public static final Comparator resourceUrlDesc = new SortResourceUrlDescComparator();

	public static final Comparator timeStampAsc = new SortTimeStampAscComparator();
	public static final Comparator timeStampDesc = new SortTimeStampDescComparator();   

	public static final Comparator countAsc = new SortCountAscComparator();
	public static final Comparator countDesc = new SortCountDescComparator();

	public static final Comparator idAsc = new SortIdAscComparator();
	public static final Comparator idDesc = new SortIdDescComparator();
}
