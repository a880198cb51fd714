/*
 * Animates by redrawing itself: setDropCount seeds random positions and speeds and starts the
 * loop, each onDraw paints every coin and then moves it, and a delayed invalidate asks for the
 * next frame while running holds. Positions are fractions of the view size, so coins keep their
 * place when the size changes. setDropCount must run before the view is first drawn, since onDraw
 * reads the arrays it makes.
 */
package widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import java.util.Random;

/**
 * Gold coins falling down the view, each at its own speed, over and over until stopAnimation().
 */
public class DropGoldView extends View {
	private final Random random = new Random();
	private final Paint rim = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint face = new Paint(Paint.ANTI_ALIAS_FLAG);
	/** Each coin's place and its fall per frame, as parts of the view's width and height. */
	private float[] x, y, speed;
	private boolean running;

	public DropGoldView(Context context) {
		super(context);
		rim.setColor(0xFFDAA520);
		face.setColor(0xFFFFD700);
	}

	/** Starts count coins falling from above the top. */
	public void setDropCount(int count) {
		x = new float[count];
		y = new float[count];
		speed = new float[count];
		for (int i = 0; i < count; i++) {
			x[i] = random.nextFloat();
			y[i] = -random.nextFloat();
			// Speeds range from 0.004 to 0.012 of the height per frame, so a coin needs about 83
			// to 250 frames to fall one view height.
			speed[i] = 0.004f + random.nextFloat() * 0.008f;
		}
		running = true;
		invalidate();
	}

	public void stopAnimation() {
		running = false;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The radius follows the width: a 480-pixel-wide view draws coins of radius 20, with the
		// face at 15.
		float radius = getWidth() / 24f;
		for (int i = 0; i < x.length; i++) {
			canvas.drawCircle(x[i] * getWidth(), y[i] * getHeight(), radius, rim);
			canvas.drawCircle(x[i] * getWidth(), y[i] * getHeight(), radius * 0.75f, face);
			if (running) {
				y[i] += speed[i];
				// Past 1.1 the coin is below the bottom edge; it restarts at -0.1, just above the
				// top, in a new random column, keeping its speed.
				if (y[i] > 1.1f) {
					y[i] = -0.1f;
					x[i] = random.nextFloat();
				}
			}
		}
		if (running) {
			// Each frame asks for the next one about 16 ms later; after stopAnimation, the next
			// draw leaves the coins where they are and asks for no more frames.
			postInvalidateDelayed(16);
		}
	}
}
