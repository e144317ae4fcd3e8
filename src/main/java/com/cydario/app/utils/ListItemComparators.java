/*
 * Holds one shared instance of each LabelRelease comparator, paired ascending and descending per
 * field; the comparators have no fields, so one instance can serve every sort.
 */
package com.cydario.app.utils;

import java.util.Comparator;

public final class ListItemComparators {

	public static final Comparator artistAsc = new LabelReleaseArtistAscComparator();
	public static final Comparator artistDesc = new LabelReleaseArtistDescComparator();   
	/**
	 * The name pair compares the title field.
	 */
	public static final Comparator nameAsc = new LabelReleaseTitleAscComparator();
	public static final Comparator nameDesc = new LabelReleaseTitleDescComparator();  
	public static final Comparator catNoAsc = new LabelReleaseCatNoAscComparator();
	public static final Comparator catNoDesc = new LabelReleaseCatNoDescComparator();   
	public static final Comparator formatAsc = new LabelReleaseFormatAscComparator();
	public static final Comparator formatDesc = new LabelReleaseFormatDescComparator(); 
	public static final Comparator yearAsc = new LabelReleaseYearAscComparator();
	public static final Comparator yearDesc = new LabelReleaseYearDescComparator();
}
