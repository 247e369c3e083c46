/*
 * An ad listener for AHWidget whose failure callback does nothing, so load errors are silently
 * ignored.
 */
package app.dorravia;

class WidgetAdFailListener extends com.google.android.gms.ads.AdListener {
    final AHWidget widget;

    WidgetAdFailListener(final AHWidget t) {
        widget = t;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
    }
}
