package com.cydario.app;

import android.app.Activity;
import android.widget.AdapterView;
import android.widget.GridView;

import com.cydario.app.adapters.ReleaseImagesAdapter;

import java.util.ArrayList;

/**
 * A grid of one entity's images; the four image screens differ only in the extra holding the
 * urls, the image type and the click listener that opens the full-screen viewer.
 */
abstract class ImagesGridActivity extends Activity {
	/** Read by the click listeners, which pass it to FullScreenViewActivity */
	ArrayList<String> imageUrls;
	ReleaseImagesAdapter adapter;

	/**
	 * Call this from a subclass's onCreate after super.onCreate. It sets the content view, so the
	 * grid exists only after this call.
	 */
	final void showImages(String urlsKey, SearchType type, AdapterView.OnItemClickListener listener) {
		setContentView(R.layout.images_grid_layout);
		imageUrls = getIntent().getStringArrayListExtra(urlsKey);
		adapter = new ReleaseImagesAdapter(this, type);
		adapter.setItems(imageUrls);
		GridView grid = (GridView) findViewById(R.id.imagesGrid);
		grid.setAdapter(adapter);
		grid.setOnItemClickListener(listener);
	}

	/**
	 * adapter is still null if showImages never ran, hence the check.
	 */
	@Override
	protected void onDestroy() {
		if (adapter != null) {
			adapter.clear();
			adapter = null;
		}
		AppController.unbindActivityViews(this, R.id.imagesGrid);
		super.onDestroy();
	}
}
