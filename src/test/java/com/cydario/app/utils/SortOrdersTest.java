/*
 * Checks the comparator pairs for artist releases, wantlist items and collection items, and the
 * key-to-comparator mapping inside LabelReleasesAdapter and SearchReleasesAdapter. Each test
 * builds four rows whose fields take their ranks from the table P, so each field orders the rows
 * differently. check sorts the field values themselves to get the expected order, then compares it
 * with the values read off the rows after the Sorter under test runs with order 0 and order 1. A
 * Sorter wraps either a comparator pair, through by, or an adapter's sort method with a key
 * string, through key.
 */
package com.cydario.app.utils;

import static org.junit.Assert.assertEquals;

import com.cydario.app.ResultModels.ArtistRelease;
import com.cydario.app.adapters.LabelReleasesAdapter;
import com.cydario.app.adapters.SearchReleasesAdapter;
import com.cydario.app.items.LabelRelease;
import com.cydario.app.items.ReleaseDetail;
import com.cydario.app.models.CollectionItem;
import com.cydario.app.models.WantlistItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.function.Function;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Each family of sort orders puts rows in the order of the field each key names, both ways. */
@RunWith(RobolectricTestRunner.class)
public class SortOrdersTest {

	// P[f][r] is the rank of row r in field f. No two fields order the rows alike or in reverse,
	// so a key that sorts by the wrong field shows.
	private static final int[][] P = {{0, 1, 2, 3}, {0, 1, 3, 2}, {0, 2, 1, 3}, {0, 2, 3, 1},
			{0, 3, 1, 2}, {0, 3, 2, 1}, {1, 0, 2, 3}, {1, 0, 3, 2}};

	/**
	 * A Sorter returns the rows in sorted order without changing the list it was given, so check
	 * can sort the same rows twice.
	 */
	interface Sorter { List sort(List rows, int order); }

	// Order 0 sorts ascending, any other descending, as in the screens.
	private static Sorter by(final Comparator asc, final Comparator desc) {
		return (rows, order) -> {
			// Copying keeps rows in their built order between the ascending and descending runs
			// and from one field to the next.
			List sorted = new ArrayList(rows);
			Collections.sort(sorted, order == 0 ? asc : desc);
			return sorted;
		};
	}

	/**
	 * Each row is cast to T unchecked; field must read a field of that row type.
	 */
	private static <T> List<Comparable> values(List rows, Function<T, Comparable> field) {
		List<Comparable> values = new ArrayList<Comparable>();
		for (Object row : rows) values.add(field.apply((T) row));
		return values;
	}

	private static <T> void check(List<T> rows, Function<T, Comparable> field, Sorter sorter) {
		// Each P row is a permutation of 0 to 3, so the four values are distinct and the reversed
		// ascending list is the only correct descending one.
		List<Comparable> expected = values(rows, field);
		Collections.sort(expected);
		assertEquals(expected, values(sorter.sort(rows, 0), field));
		Collections.reverse(expected);
		// Example: years follow P[1], which gives 1990, 1991, 1993, 1992 in row order. A
		// comparator on title, which follows P[0], would yield years 1990, 1991, 1993, 1992, not
		// the expected 1990 to 1993, so the test fails.
		assertEquals(expected, values(sorter.sort(rows, 1), field));
	}

	@Test
	public void artistReleases() {
		List<ArtistRelease> rows = new ArrayList<ArtistRelease>();
		for (int r = 0; r < 4; r++) {
			ArtistRelease row = new ArtistRelease();
			row.title = "t" + P[0][r];
			row.year = 1990 + P[1][r];
			row.role = "r" + P[2][r];
			row.format = "f" + P[3][r];
			row.label = "l" + P[4][r];
			rows.add(row);
		}
		// Every value is a letter and one digit, or 1990 plus a rank, so text order matches rank
		// order.
		check(rows, row -> row.title, by(Comparators.nameAscComparator, Comparators.nameDescComparator));
		check(rows, row -> row.year, by(Comparators.yearAscComparator, Comparators.yearDescComparator));
		check(rows, row -> row.role, by(Comparators.roleAscComparator, Comparators.roleDescComparator));
		check(rows, row -> row.format, by(Comparators.formatAscComparator, Comparators.formatDescComparator));
		check(rows, row -> row.label, by(Comparators.labelAscComparator, Comparators.labelDescComparator));
	}

	@Test
	public void wantlist() {
		List<WantlistItem> rows = new ArrayList<WantlistItem>();
		for (int r = 0; r < 4; r++) {
			WantlistItem row = new WantlistItem();
			row.id = P[0][r];
			row.artist = "a" + P[1][r];
			row.title = "t" + P[2][r];
			row.label = "l" + P[3][r];
			row.catNo = "c" + P[4][r];
			row.format = "f" + P[5][r];
			row.year = 1990 + P[6][r];
			row.rating = P[7][r];
			rows.add(row);
		}
		// The id field takes the rank order of P[0], which stands for the order in which wants
		// were added.
		check(rows, row -> row.id, by(WantlistComparators.idAsc, WantlistComparators.idDesc));
		check(rows, row -> row.artist, by(WantlistComparators.artistAsc, WantlistComparators.artistDesc));
		check(rows, row -> row.title, by(WantlistComparators.titleAsc, WantlistComparators.titleDesc));
		check(rows, row -> row.label, by(WantlistComparators.labelAsc, WantlistComparators.labelDesc));
		check(rows, row -> row.catNo, by(WantlistComparators.catNoAsc, WantlistComparators.catNoDesc));
		check(rows, row -> row.format, by(WantlistComparators.formatAsc, WantlistComparators.formatDesc));
		check(rows, row -> row.year, by(WantlistComparators.yearAsc, WantlistComparators.yearDesc));
		check(rows, row -> row.rating, by(WantlistComparators.ratingAsc, WantlistComparators.ratingDesc));
	}

	@Test
	public void collection() {
		List<CollectionItem> rows = new ArrayList<CollectionItem>();
		for (int r = 0; r < 4; r++) {
			CollectionItem row = new CollectionItem();
			row.id = P[0][r];
			row.artist = "a" + P[1][r];
			row.title = "t" + P[2][r];
			row.label = "l" + P[3][r];
			row.catNo = "c" + P[4][r];
			row.format = "f" + P[5][r];
			row.year = 1990 + P[6][r];
			row.rating = P[7][r];
			rows.add(row);
		}
		// For collection rows, the added pair is checked against id, as idAsc and idDesc are for
		// wants.
		check(rows, row -> row.id, by(SortOrders.addedAsc, SortOrders.addedDesc));
		check(rows, row -> row.artist, by(SortOrders.artistAsc, SortOrders.artistDesc));
		check(rows, row -> row.title, by(SortOrders.titleAsc, SortOrders.titleDesc));
		check(rows, row -> row.label, by(SortOrders.labelAsc, SortOrders.labelDesc));
		check(rows, row -> row.catNo, by(SortOrders.catNoAsc, SortOrders.catNoDesc));
		check(rows, row -> row.format, by(SortOrders.formatAsc, SortOrders.formatDesc));
		check(rows, row -> row.year, by(SortOrders.yearAsc, SortOrders.yearDesc));
		check(rows, row -> row.rating, by(SortOrders.ratingAsc, SortOrders.ratingDesc));
	}

	// The adapters map each sort key of their screens to a comparator pair.
	private static Sorter key(final LabelReleasesAdapter adapter, final String key) {
		return (rows, order) -> {
			// The adapter sorts its own items list in place, so the rows are copied in and
			// adapter.items is read back after sort.
			adapter.items = new ArrayList(rows);
			adapter.sort(order, key);
			return adapter.items;
		};
	}

	private static Sorter key(final SearchReleasesAdapter adapter, final String key) {
		return (rows, order) -> {
			adapter.items = new ArrayList(rows);
			adapter.sort(order, key);
			return adapter.items;
		};
	}

	@Test
	public void labelReleasesByKey() {
		LabelReleasesAdapter adapter = new LabelReleasesAdapter(RuntimeEnvironment.getApplication());
		List<LabelRelease> rows = new ArrayList<LabelRelease>();
		for (int r = 0; r < 4; r++) {
			LabelRelease row = new LabelRelease();
			row.title = "t" + P[0][r];
			row.artist = "a" + P[1][r];
			row.format = "f" + P[2][r];
			row.catNo = "c" + P[3][r];
			row.year = 1990 + P[4][r];
			rows.add(row);
		}
		// Each key string must select the comparator pair for the field checked with it; a wrong
		// mapping fails because no two P rows order the rows alike.
		check(rows, row -> row.title, key(adapter, "Title"));
		check(rows, row -> row.artist, key(adapter, "Artist"));
		check(rows, row -> row.format, key(adapter, "Format"));
		check(rows, row -> row.catNo, key(adapter, "CatNo"));
		check(rows, row -> row.year, key(adapter, "Year"));
	}

	@Test
	public void masterVersionsByKey() {
		SearchReleasesAdapter adapter = new SearchReleasesAdapter(RuntimeEnvironment.getApplication());
		List<ReleaseDetail> rows = new ArrayList<ReleaseDetail>();
		for (int r = 0; r < 4; r++) {
			ReleaseDetail row = new ReleaseDetail();
			row.title = "t" + P[0][r];
			row.label = "l" + P[1][r];
			row.catNo = "c" + P[2][r];
			row.format = "f" + P[3][r];
			row.country = "n" + P[4][r];
			// Year is text here: "1990" to "1993" sort the same as text and as numbers.
			row.year = "199" + P[5][r];
			rows.add(row);
		}
		check(rows, row -> row.title, key(adapter, "Title"));
		check(rows, row -> row.label, key(adapter, "Label"));
		check(rows, row -> row.catNo, key(adapter, "CatNo"));
		check(rows, row -> row.format, key(adapter, "Format"));
		check(rows, row -> row.country, key(adapter, "Country"));
		check(rows, row -> row.year, key(adapter, "Year"));
	}
}
