/*
 * Renders the home screen against the test server and saves it: HomeActivity is built, the looper
 * is idled until the goods list holds data rows, the window is laid out and drawn into a bitmap,
 * and the result is written as PNG. Native graphics mode makes drawing produce real pixels, and
 * the tall qualifier gives a 411 by 1600 dp screen so more of the page fits. Before drawing, the
 * texts a user could see are printed for a quick check without opening the image.
 */
package com.mx.store44302;

import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import com.mx.talbetia.lord.ui.activity.HomeActivity;

/**
 * Starts the app: the stand-in server in-process (ShopTestCase), the app pointed at it, HomeActivity
 * launched and idled until the home page holds goods; prints the texts the screen shows and writes
 * shot.png. Not picked up by a plain `mvn test`; run: mvn -q test -Dtest=ShotLauncher
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h1600dp")
public class ShotLauncher extends ShopTestCase {
	@Test
	public void shot() throws Exception {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		ListView goods = (ListView) home.findViewById(R.id.goods_ListView);
		// Waits at most 50 rounds of idle plus 100 ms, about five seconds, counting only rows
		// beyond headers and footers; after that it carries on with whatever has loaded.
		for (int i = 0; i < 50 && goods.getCount() <= goods.getHeaderViewsCount() + goods.getFooterViewsCount(); i++) {
			idle();
			Thread.sleep(100);
		}
		View root = home.getWindow().getDecorView();
		// Measuring and laying the window out again at its own size places every child before the
		// visibility checks and the drawing.
		root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.EXACTLY));
		root.layout(0, 0, root.getWidth(), root.getHeight());
		printTexts(root);
		Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bmp));
		try (FileOutputStream out = new FileOutputStream("shot.png")) {
			// compress returns false if writing failed, and the assertion turns that into a failed
			// run.
			assertTrue(bmp.compress(Bitmap.CompressFormat.PNG, 100, out));
		}
		System.out.println("shot.png " + bmp.getWidth() + "x" + bmp.getHeight());
	}

	/** The texts of the text views on the screen (the pager's other pages lie beside it). */
	private static void printTexts(View view) {
		// isShown requires the view and all its ancestors to be visible, and getGlobalVisibleRect
		// drops views that lie off screen, such as the pager's other pages.
		if (view instanceof TextView && view.isShown() && view.getGlobalVisibleRect(new Rect())
				&& ((TextView) view).getText().length() != 0) {
			System.out.println("text: " + ((TextView) view).getText());
		}
		// Depth-first recursion prints the texts in layout order.
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printTexts(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
