package com.cydario.app;

/**
 * Image load errors leave the image view unchanged.
 */
final class ErrorIgnoringListener implements com.a.a.w {

    final MasterActivity activity;

    ErrorIgnoringListener(MasterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a(com.a.a.ac volleyError) {
        // errors are silently ignored
    }

}
