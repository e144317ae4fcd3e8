/*
 * Holds one shared instance of each ReleaseDetail comparator, paired ascending and descending per
 * field, for sorting release-detail lists.
 */
package com.cydario.app.utils;

import java.util.Comparator;

public final class ReleaseComparators {

	public static final Comparator countryAsc = new CountryAscComparator(); 
	public static final Comparator countryDesc = new CountryDescComparator();

	public static final Comparator catNoAsc = new CatNoAscComparator();
	public static final Comparator catNoDesc = new CatNoDescComparator();

	/**
	 * Year order comes from the year field's own compareTo, unlike the int branches used by the
	 * label-release year comparators.
	 */
	public static final Comparator yearAsc = new YearAscComparator();
	public static final Comparator yearDesc = new YearDescComparator();

	public static final Comparator labelAsc = new LabelAscComparator();
	public static final Comparator labelDesc = new LabelDescComparator();

	public static final Comparator titleAsc = new TitleAscComparator();
	public static final Comparator titleDesc = new TitleDescComparator();

	public static final Comparator formatAsc = new FormatAscComparator();
	public static final Comparator formatDesc = new FormatDescComparator();
}
