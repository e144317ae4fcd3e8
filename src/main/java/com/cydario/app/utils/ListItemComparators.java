package com.cydario.app.utils;

import java.util.Comparator;

/**
 * Shared comparator instances over LabelRelease items, one ascending and one descending for each
 * field. All are stateless, so a single instance can be reused.
 */
public final class ListItemComparators {

	public static final Comparator timeStampAsc = new TimeStampAscComparator();
	public static final Comparator timeStampDesc = new TimeStampDescComparator();   
	public static final Comparator nameAsc = new NameAscComparator();
	public static final Comparator nameDesc = new NameDescComparator();  
	public static final Comparator resourceUrlAsc = new ResourceUrlAscComparator();
	public static final Comparator resourceUrlDesc = new ResourceUrlDescComparator();   
	public static final Comparator thumbUrlAsc = new ThumbUrlAscComparator();
	public static final Comparator thumbUrlDesc = new ThumbUrlDescComparator(); 
	public static final Comparator countAsc = new CountAscComparator();
	public static final Comparator countDesc = new CountDescComparator();
}
