/*
 * Builds the activity named by the activity system property through Robolectric's full create,
 * start and resume lifecycle. It then walks the window's decor view and prints every visible,
 * non-empty text. Finally it draws the same view tree into a bitmap and saves it as a PNG. The
 * class's simple name labels both the console header and the file.
 */
package app.dorravia;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts a screen the way Android does (AHWidget, the launcher activity, unless -Dactivity names
 * another), prints the texts on it and writes target/screenshot-<name>.png. Run it with
 * mvn -q test -Dtest=Launch [-Dactivity=app.dorravia.PrayerTimeSetting]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Launch {
    @Test
    public void start() throws Exception {
        // Class.forName throws if the property names no class on the test classpath, and
        // asSubclass below throws ClassCastException if the class is not an Activity.
        Class<?> screen = Class.forName(System.getProperty("activity", "app.dorravia.AHWidget"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        Activity activity = (Activity) Robolectric.buildActivity(screen.asSubclass(Activity.class), intent).setup().get();
        View root = activity.getWindow().getDecorView();
        System.out.println("== " + screen.getSimpleName());
        print(root);
        // The decor view has a size only because setup() ran layout; the qualifiers give a
        // 360dp-wide screen at xhdpi's 2x scale, so the bitmap is 720 pixels wide.
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        String file = "target/screenshot-" + screen.getSimpleName() + ".png";
        // FileOutputStream does not create directories, so target must already exist, as it does
        // after a Maven build.
        try (FileOutputStream out = new FileOutputStream(file)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== screenshot: " + file);
    }

    private static void print(View view) {
        // isShown is false when this view or any ancestor is not visible, so hidden subtrees are
        // skipped without visiting their children.
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            System.out.println(((TextView) view).getText());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
    }
}
