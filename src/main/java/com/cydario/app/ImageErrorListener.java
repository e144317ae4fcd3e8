package com.cydario.app;

/**
 * Ignores errors while loading the label image.
 */
final class ImageErrorListener implements com.a.a.w {
																						final LabelLoadedRunnable							parent;
																						
																						ImageErrorListener(LabelLoadedRunnable paramLabelLoadedRunnable) {
																																												parent = paramLabelLoadedRunnable;
																						}
																						
																						
																						@Override
																						public final void a(com.a.a.ac paramError) {
		
																						}
}
