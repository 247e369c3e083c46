/*
 * Each tick advances a counter over six steps per button image and shows image mode / 6 in the qbl
 * view. It also sets the matching ad string and schedules refreshTask2 again after one second.
 */
package app.dorravia;

import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Advances the qibla image and the ad text once a second.
 */
class WidgetTickerRunnable implements Runnable {

    final AHWidget widget;

    WidgetTickerRunnable(AHWidget t) {
        this.widget = t;
    }

    @Override
    public void run() {
        // mode wraps at 6 × the image count; with 4 images it runs 0 to 23 and mode 13 shows image
        // 2.
        widget.mode = (widget.mode + 1) % (6 * widget.buttonImages.length);
        ImageView imageView = (ImageView) widget.findViewById(R.id.qbl);
        imageView.setImageResource(widget.buttonImages[widget.mode / 6]);

        // Only step 0 and step 5 of each six-step group animate, so each image stays still for the
        // four steps between.
        if (widget.mode % 6 == 0 || widget.mode % 6 == 5) {
            TranslateAnimation transAnimation;
            if (widget.mode % 6 == 0) {
                // On step 0 the image slides in from off-screen right: half the screen width plus
                // half its own width, to 0.
                transAnimation = new TranslateAnimation(widget.metrics.widthPixels / 2 + imageView.getWidth() / 2, 0.0f, 0.0f, 0.0f);
            } else {
                // On step 5 the image slides out the same distance to the left before the next
                // image appears.
                transAnimation = new TranslateAnimation(0.0f, (-widget.metrics.widthPixels / 2) - imageView.getWidth() / 2, 0.0f, 0.0f);
            }
            transAnimation.setDuration(1000);
            // Clearing first ends any slide still running before the new one starts.
            imageView.clearAnimation();
            imageView.startAnimation(transAnimation);
        }
        widget.handler2.postDelayed(widget.refreshTask2, 1000);
        ((TextView) widget.findViewById(R.id.adstring)).setText(LocalizedStrings.adStrings[(widget.calendarType * widget.buttonImages.length) + (widget.mode / 6)]);
    }
}
