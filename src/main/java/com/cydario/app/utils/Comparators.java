/*
 * Exposes ten shared comparator instances, an ascending and a descending one for each of title,
 * year, role, format and label. They are created once when the class loads and reused by every
 * caller.
 */
package com.cydario.app.utils;

import java.util.Comparator;

public final class Comparators {

    /**
     * Backed by AscendingTitleComparator, so the sorted elements must be ArtistRelease objects.
     */
    public static final Comparator nameAscComparator = new AscendingTitleComparator();

	public static final Comparator nameDescComparator = new DescendingTitleComparator();

	public static final Comparator yearAscComparator = new AscendingYearComparator();

	public static final Comparator yearDescComparator = new DescendingYearComparator();

	public static final Comparator roleAscComparator = new AscendingRoleComparator();

	public static final Comparator roleDescComparator = new DescendingRoleComparator();

	public static final Comparator formatAscComparator = new AscendingFormatComparator();

	public static final Comparator formatDescComparator = new DescendingFormatComparator();

	public static final Comparator labelAscComparator = new AscendingLabelComparator();

	public static final Comparator labelDescComparator = new DescendingLabelComparator();

}
