package com.cydario.app;

import org.scribe.model.OAuthRequest;
import org.scribe.model.Response;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;

import com.cydario.app.adapters.CollectionListAdapter;
import com.cydario.app.dialogs.NetworkUnavailableDialog;
import com.cydario.app.loader.CollectionLoader;
import com.cydario.app.model.CollectionFolder;
import com.cydario.app.utils.CollectionDatabase;
import com.cydario.app.utils.FontSpan;
import com.cydario.app.utils.SortOrders;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Shows the signed-in user's collection, one tab per folder, kept in the local collection store;
 * its menu sorts the releases and creates, renames and deletes folders.
 */
public class UserCollectionActivity extends BaseActivity {

	// The sort state is static: the sort dialog and its spinner listener reach it without an
	// instance. An order of 0 sorts ascending.
	static String sortField = "Added";
	/**
	 * Zero by default, so the first sort is ascending, by the field "Added".
	 */
	static int sortOrder;
	/**
	 * Static, so it is replaced on every onCreate and stays set after this activity is destroyed.
	 */
	static ArrayAdapter sortAdapter;
	static AdapterView.OnItemSelectedListener sortSelectedListener;

	Context context;

	/** The local collection store the loader fills and the folder tasks update */
	CollectionDatabase collectionStore;
	/**
	 * A second store on the same application context; onDestroy closes it along with
	 * collectionStore.
	 */
	CollectionDatabase databaseHelper;

	/** Folders read from the store after a load */
	List collectionItems;
	List parsedFolders;
	/** The folders the tabs show, in tab order */
	List folderList;
	/**
	 * Index into folderList of the visible tab; displayFolders resets it to 0 whenever the tabs
	 * are rebuilt.
	 */
	int currentFolderPosition;

	/** The folders URL: loads, creates, and with the folder id appended, renames and deletes */
	String collectionUrl;

	OAuthRequest request;
	Response response;

	CollectionLoader collectionLoader;
	CollectionLoadTask loadTask;
	CollectionLoadTask collectionTask;
	CreateFolderTask createFolderTask;
	RenameFolderTask renameFolderTask;
	DeleteFolderTask deleteFolderTask;
	/** Shown by the folder tasks while their request runs */
	ProgressDialog progressDialog;

	ViewPager viewPager;
	FolderPagerAdapter pagerAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_collection_activity_layout);
		viewPager = (ViewPager) findViewById(R.id.collectionViewPager);

		context = this;
		SpannableString sTitle = new SpannableString(getString(R.string.title_activity_user_collection));
		sTitle.setSpan(new FontSpan("robotocondensed.ttf"), 0, sTitle.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		getActionBar().setTitle(sTitle);

		collectionStore = new CollectionDatabase(getApplicationContext());
		databaseHelper = new CollectionDatabase(getApplicationContext());
		// For a user abc this is API + "/users/abc/collection/folders"; folder 3 is then
		// ".../folders/3".
		collectionUrl = DiscogsUrls.API + "/users/" + AppController.getInstance().getUserName()
				+ "/collection/folders";

		// The application context, since the adapter is static and outlives this activity
		sortAdapter = ArrayAdapter.createFromResource(getApplicationContext(), R.array.sort_collection_array,
				android.R.layout.simple_spinner_item);
		// Replaced on every onCreate, like sortAdapter.
		sortSelectedListener = new CollectionSortListener();

		loadCollection();
	}

	/**
	 * Loads the folders and every release of the collection into the store; the result comes back
	 * through CollectionResultHandler
	 */
	private void loadCollection() {
		// A fresh loader each time, since a loader keeps the pages it has fetched
		collectionLoader = new CollectionLoader(new CollectionResultHandler(this),
				getString(R.string.title_activity_user_collection));
		// The load fills collectionStore; the tabs are built only after CollectionResultHandler
		// receives the result.
		collectionLoader.start(this, collectionUrl, collectionStore);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.user_collection_activity_menu, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.action_sort:
			CollectionSortDialog.newInstance().show(getFragmentManager(), "sortCollection");
			break;
		case R.id.action_create_folder:
			CreateFolderDialogFragment.newInstance().show(getFragmentManager(), "createFolder");
			break;
		case R.id.action_rename_folder:
			// Rename and delete act on the folder of the visible tab; there is none before a load
			if (folderList != null) {
				CollectionFolder folder = (CollectionFolder) folderList.get(currentFolderPosition);
				RenameFolderDialogFragment renameDialog = RenameFolderDialogFragment.newInstance();
				// The dialog gets the folder's name and id before it is shown, so the rename
				// targets the tab visible at tap time.
				RenameFolderDialogFragment.access$100(renameDialog, folder.name, folder.id);
				renameDialog.show(getFragmentManager(), "renameFolder");
			}
			break;
		case R.id.action_delete_folder:
			if (folderList != null) {
				CollectionFolder folder = (CollectionFolder) folderList.get(currentFolderPosition);
				DeleteFolderDialogFragment deleteDialog = DeleteFolderDialogFragment.newInstance();
				DeleteFolderDialogFragment.access$100(deleteDialog, folder.name, folder.id);
				deleteDialog.show(getFragmentManager(), "deleteFolder");
			}
			break;
		case R.id.action_refresh:
			// Refresh loads every folder and release again through a new loader.
			loadCollection();
			break;
		default:
			return super.onOptionsItemSelected(item);
		}

		return true;
	}

	/**
	 * Shows the folders read from the store as tabs
	 */
	void updateViews() {
		// folderList and collectionItems then refer to the same list.
		folderList = collectionItems;
		displayFolders();
	}

	/**
	 * Builds one tab per folder of folderList, each page listing that folder's releases
	 */
	void displayFolders() {
		// A new adapter each time, so after a reload the tabs match the folders just read.
		pagerAdapter = new FolderPagerAdapter(this, getSupportFragmentManager());
		for (Object item : folderList) {
			CollectionFolder folder = (CollectionFolder) item;
			Bundle bundle = new Bundle();
			bundle.putString("Collection folder name", folder.name);
			bundle.putInt("Collection folder count", folder.count);
			// Each tab gets its own bundle with the folder's name and release count.
			pagerAdapter.folders.add(new FolderEntry(this, bundle));
		}
		// Every page is kept alive, so a sort reaches the releases of every folder.
		viewPager.setOffscreenPageLimit(folderList.size());
		viewPager.setAdapter(pagerAdapter);
		// setOnPageChangeListener replaces any listener set by an earlier displayFolders.
		viewPager.setOnPageChangeListener(pagerAdapter);
		// The pager starts on the first tab, which index 0 matches.
		currentFolderPosition = 0;
	}

	/**
	 * Dismisses the folder tasks' progress dialog
	 */
	void hideProgress() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	/**
	 * Shows the offline notice and the network-unavailable screen
	 */
	void showServiceUnavailable() {
		NetworkUnavailableDialog.newInstance().show(getFragmentManager(),
				"networkUnavailable_UserCollectionActivity");
		runOnUiThread(new NetworkUnavailableRunnable(this));
	}

	/**
	 * Sorts the releases of every folder page by the given field; order 0 is ascending
	 */
	static void access$300(UserCollectionActivity activity, String field, int order) {
		// The field must match one of the names below exactly; any other value, "Added" included,
		// sorts by date added. For example ("Year", 1) sorts by year, descending.
		Comparator comparator;
		switch (field) {
		case "Artist":
			comparator = (order == 0) ? SortOrders.artistAsc : SortOrders.artistDesc;
			break;
		case "Title":
			comparator = (order == 0) ? SortOrders.titleAsc : SortOrders.titleDesc;
			break;
		case "Label":
			comparator = (order == 0) ? SortOrders.labelAsc : SortOrders.labelDesc;
			break;
		case "CatNo":
			comparator = (order == 0) ? SortOrders.catNoAsc : SortOrders.catNoDesc;
			break;
		case "Format":
			comparator = (order == 0) ? SortOrders.formatAsc : SortOrders.formatDesc;
			break;
		case "Year":
			comparator = (order == 0) ? SortOrders.yearAsc : SortOrders.yearDesc;
			break;
		case "Rating":
			comparator = (order == 0) ? SortOrders.ratingAsc : SortOrders.ratingDesc;
			break;
		default:
			comparator = (order == 0) ? SortOrders.addedAsc : SortOrders.addedDesc;
			break;
		}

		// Each folder page holds its own copy of its releases; there are no pages before a load.
		List<Fragment> pages = activity.getSupportFragmentManager().getFragments();
		if (pages != null) {
			for (Fragment page : pages) {
				// A page whose adapter is not built yet is skipped by this sort.
				if (page instanceof CollectionFolderFragment && ((CollectionFolderFragment) page).adapter != null) {
					CollectionListAdapter adapter = ((CollectionFolderFragment) page).adapter;
					// Sorts the adapter's list in place, then redraws the page.
					Collections.sort(adapter.items, comparator);
					adapter.notifyDataSetChanged();
				}
			}
		}
	}

	/**
	 * Renames the folder on the server; the task reloads the folders when it succeeds
	 */
	static void access$400(UserCollectionActivity activity, int folderId, String newName, String oldName) {
		// The task receives the folder URL, the id as text, the new name and the old name, in that
		// order.
		activity.renameFolderTask = new RenameFolderTask(activity, (byte) 0);
		activity.renameFolderTask.execute(activity.collectionUrl + "/" + folderId,
				String.valueOf(folderId), newName, oldName);
	}

	/**
	 * Hides the soft keyboard a folder-name dialog opened
	 */
	static void access$500(UserCollectionActivity activity, EditText editText) {
		InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Flag 0 asks for no extra hiding behaviour.
		inputManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
	}

	/**
	 * Creates the folder on the server; the task reloads the folders when it succeeds
	 */
	static void access$600(UserCollectionActivity activity, String name) {
		activity.createFolderTask = new CreateFolderTask(activity, (byte) 0);
		// The task receives the folders URL and the new folder's name.
		activity.createFolderTask.execute(new String[]{activity.collectionUrl, name});
	}

	/**
	 * Deletes the folder on the server; the task then drops it from the store and the tabs
	 */
	static void access$800(UserCollectionActivity activity, int folderId, String name) {
		activity.deleteFolderTask = new DeleteFolderTask(activity, (byte) 0);
		// The task receives the folder URL, the id as text and the folder's name.
		activity.deleteFolderTask.execute(activity.collectionUrl + "/" + folderId,
				String.valueOf(folderId), name);
	}

	static void access$900(UserCollectionActivity activity) {
		// Lets code that holds only the activity dismiss the folder tasks' dialog.
		activity.hideProgress();
	}

	/**
	 * Cancels the loads and folder tasks, dismisses the dialogs and closes the stores
	 */
	@Override
	public void onDestroy() {
		hideProgress();
		// The loader is dropped below, so its own tasks are cancelled and its dialog dismissed
		// first.
		if (collectionLoader != null) {
			if (collectionLoader.task != null) {
				collectionLoader.task.cancel(true);
			}
			if (collectionLoader.releaseTask != null) {
				collectionLoader.releaseTask.cancel(true);
			}
			collectionLoader.dismissProgress();
			collectionLoader = null;
		}
		if (loadTask != null) {
			loadTask.cancel(true);
			loadTask = null;
		}
		if (collectionTask != null) {
			collectionTask.cancel(true);
			collectionTask = null;
		}
		if (createFolderTask != null) {
			createFolderTask.cancel(true);
			createFolderTask = null;
		}
		if (renameFolderTask != null) {
			renameFolderTask.cancel(true);
			renameFolderTask = null;
		}
		if (deleteFolderTask != null) {
			deleteFolderTask.cancel(true);
			deleteFolderTask = null;
		}
		// The stores are closed only after the loader and the folder tasks, which use them, have
		// been cancelled.
		if (collectionStore != null) {
			collectionStore.close();
			collectionStore = null;
		}
		if (databaseHelper != null) {
			databaseHelper.close();
			databaseHelper = null;
		}
		viewPager = null;
		pagerAdapter = null;
		context = null;
		// Views are unbound before super.onDestroy runs.
		AppController.unbindActivityViews(this, R.id.userCollectionActivityRoot);
		super.onDestroy();
	}
}
