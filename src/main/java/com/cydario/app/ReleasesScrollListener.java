package com.cydario.app;

/** 
 * An endless scrolling implementation.
 */
final class ReleasesScrollListener extends EndlessScrollListener {
																								final LabelReleasesActivity							activity;
																								
																								ReleasesScrollListener(LabelReleasesActivity paramLabelReleasesActivity) {
																																									activity = paramLabelReleasesActivity;
																								}
																								
																								
																								@Override
																								public final void onLoadMore(int paramInt1, int paramInt2) {
																																									if (paramInt2 >= 50) {
																																																									try {
																																																																	     LabelReleasesActivity.access$100(activity, paramInt1, paramInt2);
																																									    						       	  } catch (Exception ex) {
																									    			   														  ex.printStackTrace();
																									    				          							   }
																									}
																								}
}
