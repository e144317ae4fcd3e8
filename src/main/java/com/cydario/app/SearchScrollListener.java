/*
 * Endless-scroll hook that asks SearchActivity for the next page of results and prints any
 * exception that loading throws.
 */
package com.cydario.app;

final class SearchScrollListener extends EndlessScrollListener
{
final SearchActivity activity;

SearchScrollListener(SearchActivity activity) { this.activity = activity; }

@Override
public final void onLoadMore(int page, int totalItemsCount)
{
// Lists of fewer than 25 items never trigger a load: 18 items returns here, while 25 requests the
// next page.
if(totalItemsCount < 25)return;
try{
	SearchActivity.access$200(activity, page, totalItemsCount);
}catch(final Exception e){
	e.printStackTrace();
}

}
}
