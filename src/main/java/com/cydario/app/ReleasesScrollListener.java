/*
 * Endless-scroll hook for LabelReleasesActivity: when the base listener asks for the next page, it
 * calls LabelReleasesActivity.access$100 with the page number and the current item count.
 */
package com.cydario.app;

/** 
 * An endless scrolling implementation.
 */
final class ReleasesScrollListener extends EndlessScrollListener {
																								final LabelReleasesActivity							activity;
																								
																								ReleasesScrollListener(LabelReleasesActivity activity) {
																																									this.activity = activity;
																								}
																								
																								
																								@Override
																								public final void onLoadMore(int page, int totalItemsCount) {
																																									// Fewer than 50 items means no request. The base
																																									// class sets loading to true after this returns and
																																									// clears it only once the item count grows, so a
																																									// 30-item list never asks again.
																																									if (totalItemsCount >= 50) {
																																																									try {
																																																																	     LabelReleasesActivity.access$100(activity, page, totalItemsCount);
																																									    						       	  } catch (Exception ex) {
																									    			   														  // Any exception is printed and swallowed, so
																									    			   														  // scrolling continues; loading stays true until more
																									    			   														  // items arrive.
																									    			   														  ex.printStackTrace();
																									    				          							   }
																									}
																								}
}
