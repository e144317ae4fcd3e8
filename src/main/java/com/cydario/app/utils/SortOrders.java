package com.cydario.app.utils;

import java.util.Comparator;

/**
 * Shared, stateless comparators for sorting collection rows (CollectionItem), paired as ascending
 * and descending for each field of the collection sort. Each comparator casts its arguments, so
 * a list of any other element type makes the sort throw ClassCastException.
 */
public final class SortOrders {
	public static final Comparator addedAsc = new ItemKAscComparator();  
	public static final Comparator addedDesc = new ItemKDescComparator();

	public static final Comparator ratingAsc = new ItemJAscComparator();  
	public static final Comparator ratingDesc = new ItemJDescComparator();

	public static final Comparator catNoAsc = new SortCatNoAscComparator();  
	public static final Comparator catNoDesc = new SortCatNoDescComparator();

	public static final Comparator artistAsc = new ItemFAscComparator();   
	public static final Comparator artistDesc = new ItemFDescComparator();

	public static final Comparator titleAsc = new ItemStringAscComparator();    
	public static final Comparator titleDesc = new ItemEDescComparator();

	public static final Comparator labelAsc = new ItemGAscComparator();
	public static final Comparator labelDesc = new ItemGDescComparator();   

	public static final Comparator formatAsc = new ItemHAscComparator();
	public static final Comparator formatDesc = new ItemHDescComparator();

	public static final Comparator yearAsc = new ItemIAscComparator();
	public static final Comparator yearDesc = new ItemIDescComparator();
}
