/*
 * Replaces the main activity's content with the please-authorize layout and styles its prompt and
 * login button. It runs on the UI thread after a 401 reply.
 */
package com.cydario.app;

import android.widget.Button;
import android.widget.TextView;

final class MainAuthorizeViewRunnable implements Runnable {

    final MainActivityStatusHandler handler;

    MainAuthorizeViewRunnable(MainActivityStatusHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void run() {

        // setContentView must come first, since findViewById searches only the layout now shown.
        handler.activity.setContentView(R.layout.please_authorize_layout);
        TextView pleaseText = (TextView) handler.activity.findViewById(R.id.authorizeText);
        pleaseText.setTypeface(AppController.getInstance().getTypeface("condensed"));
        // The text is upper-cased in code, so the string resource keeps its normal case.
        pleaseText.setText(handler.activity.getString(R.string.pleaseAuthorizeText).toUpperCase());
        Button authorize = (Button) handler.activity.findViewById(R.id.loginButton);
        authorize.setTypeface(AppController.getInstance().getTypeface("light"));
        authorize.setText(R.string.login);
    }

}
