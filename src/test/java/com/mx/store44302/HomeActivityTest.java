/*
 * Robolectric tests of the home screen, which build it with setup(), let it idle and then drive it
 * with clicks, key events and touches. They check the pager, the tab colours, the popups, the
 * toasts, the stored preferences and the music stream volume. Data the activity reads at start-up
 * (the ad JSON in preferences, the image disk cache, the shop's users table, a login) is seeded
 * before launch(), because the screen only reads it while it is being built. latestPopup() is read
 * right after launch, so it sees the popup shown during start-up.
 */
package com.mx.store44302;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.time.Duration;

import com.alibaba.fastjson.JSON;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;

import com.mx.talbetia.lord.common.util.PreferenceManager;
import com.mx.talbetia.lord.ui.activity.AroundStoreFragment;
import com.mx.talbetia.lord.ui.activity.HomeActivity;
import com.mx.talbetia.lord.ui.activity.HomeFragment;
import com.mx.talbetia.lord.ui.activity.HomePurchaseFragment;
import com.mx.talbetia.lord.ui.activity.HtmlGraphicDetailsActivity;
import com.mx.talbetia.lord.ui.activity.MyCenterFragment;
import com.mx.talbetia.lord.ui.activity.PanicBuyingFragment;

public class HomeActivityTest extends ShopTestCase {
	/**
	 * Compared with getCurrentTextColor(), so the constant includes the alpha byte.
	 */
	private static final int SELECTED = 0xFFEC0F3E;

	/**
	 * setup() takes the activity through create, start and resume. idle() follows so that work
	 * posted during start-up has run before any view is read.
	 */
	private HomeActivity launch() {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		idle();
		return home;
	}

	/**
	 * This is null when no popup has been shown, and noPopupWithoutGoldOrWithoutLogin relies on
	 * that.
	 */
	private static PopupWindow latestPopup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	/**
	 * The cast assumes every tab id names a TextView.
	 */
	private static int colour(HomeActivity home, int tab) {
		return ((TextView) home.findViewById(tab)).getCurrentTextColor();
	}

	@Test
	public void tabsAndSwipesTurnTheFivePagesWithTheTabsInStep() {
		HomeActivity home = launch();
		ViewPager pager = (ViewPager) home.findViewById(R.id.vPager);
		Class<?>[] pages = { HomeFragment.class, AroundStoreFragment.class, PanicBuyingFragment.class,
				HomePurchaseFragment.class, MyCenterFragment.class };
		for (int i = 0; i < pages.length; i++) {
			// The adapter's item order fixes the tab index used below: 2 is PanicBuyingFragment
			// and 4 is MyCenterFragment.
			assertEquals(pages[i], ((HomeActivity.HomePagerAdapter) pager.getAdapter()).getItem(i).getClass());
		}
		int normal = home.getResources().getColor(R.color.font_color3);

		// The personal-centre click must move the pager to 4, colour its own tab and return the
		// home tab to the normal colour.
		home.findViewById(R.id.home_personal_center).performClick();
		assertEquals(4, pager.getCurrentItem());
		assertEquals(SELECTED, colour(home, R.id.home_personal_center));
		assertEquals(normal, colour(home, R.id.home_page));

		// The middle column and the VIP-discount tab both lead to page 2. Checking the cart after
		// the VIP click shows that a tab loses its colour as soon as another tab is chosen.
		home.findViewById(R.id.home_middle_column).performClick();
		assertEquals(2, pager.getCurrentItem());
		home.findViewById(R.id.home_shopping_cart).performClick();
		assertEquals(3, pager.getCurrentItem());
		assertEquals(SELECTED, colour(home, R.id.home_shopping_cart));
		home.findViewById(R.id.home_vip_discount).performClick();
		assertEquals(2, pager.getCurrentItem());
		assertEquals(normal, colour(home, R.id.home_shopping_cart));

		// setCurrentItem does not go through the tab click handlers, so this checks that a page
		// change alone recolours home_event and sets its label.
		pager.setCurrentItem(1); // a swipe
		assertEquals(SELECTED, colour(home, R.id.home_event));
		assertEquals(home.getString(R.string.home_around_store_text), ((TextView) home.findViewById(R.id.home_event)).getText());
	}

	@Test
	public void theCategoryButtonTogglesTheEventMenuAndBackClosesIt() {
		HomeActivity home = launch();
		View menu = home.findViewById(R.id.menu_frame);
		View category = home.findViewById(R.id.category_btn);
		assertFalse(menu.isShown());
		category.performClick();
		assertTrue(menu.isShown());
		assertTrue(home.findViewById(R.id.event_listview).isShown());
		category.performClick();
		assertFalse(menu.isShown());

		// The menu is reopened and back is sent as a full press. The press must close the menu and
		// nothing more, so the activity is not finishing.
		category.performClick();
		home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertFalse(menu.isShown());
		assertFalse(home.isFinishing());
	}

	@Test
	public void theMusicIsMutedWhileShownAndByTheVolumeKeys() {
		AudioManager audio = (AudioManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.AUDIO_SERVICE);
		// The volume is 5 before launch. After setup it must read 0, so showing the screen mutes
		// the stream.
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
		ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
		assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, 3, 0);
		// Volume-up is pressed with the volume at 3, and the stream still reads 0 afterwards.
		controller.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
		assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		// The expected 5 is the volume from before launch, not the 3 set later, so stopping
		// restores the earlier value.
		controller.pause().stop();
		assertEquals(5, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
	}

	@Test
	public void theFirstBackOnlyWarns() {
		HomeActivity home = launch();
		// Only ACTION_DOWN is sent. A single press gives a toast made of the exit hint followed by
		// the app name, and the activity stays open.
		home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(home.getString(R.string.again_according_the_exit) + home.getString(R.string.app_name), lastToast());
		assertFalse(home.isFinishing());
	}

	@Test
	public void serviceKeepsTheAdsAndSettings() throws Exception {
		launch();
		// The singleton's preferences are filled by the start-up requests that launch() lets
		// finish.
		android.content.SharedPreferences preferences = PreferenceManager.getInstance().getPreferences();
		assertTrue(preferences.getString("guang_gao", "").contains(shop.baseUrl() + "img/ad1.png"));
		assertEquals("400-800-4430", preferences.getString("phone", ""));
		assertEquals(shop.baseUrl() + "web/video/1", preferences.getString("video", ""));
		assertEquals("1,2", preferences.getString("appmodule", ""));
		// The pages the ad's link and the video open.
		String ads = preferences.getString("guang_gao", "");
		// The ad JSON holds a "result" array, and the link of its first entry is fetched with
		// page() to show that the link resolves.
		String link = JSON.parseObject(ads).getJSONArray("result").getJSONObject(0).getString("link");
		assertTrue(page(link).contains("img/ad1.png"));
		assertTrue(page(preferences.getString("video", "")).contains("<h1>Store 44302</h1>"));
	}

	@Test
	public void aStoredAdCoversTheHomeWithItsLinkButton() throws Exception {
		PreferenceManager.getInstance().getEditor()
				.putString("guang_gao", "{\"result\":[{\"iurl\":\"http://ads/1.png\",\"link\":\"http://ads/page\"}]}").commit();
		// A 4x4 bitmap is saved under the ad's image URL so that the disk cache already holds the
		// picture and the cover is shown.
		ImageLoader.getInstance().getDiskCache().save("http://ads/1.png", Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
		HomeActivity home = launch();
		assertEquals(View.VISIBLE, home.findViewById(R.id.myImage).getVisibility());
		home.findViewById(R.id.btn_hint).performClick();
		Intent page = shadowOf(home).getNextStartedActivity();
		assertEquals(HtmlGraphicDetailsActivity.class.getName(), page.getComponent().getClassName());
		assertEquals("http://ads/page", page.getStringExtra("strUrl"));

		View door = home.findViewById(R.id.myImage);
		// A 100-pixel drag must spring back to a translation of 0, and a 300-pixel drag must hide
		// the view. With the one-third rule in the comment, that holds for any screen height
		// between 300 and 900 pixels.
		push(door, 100); // a little: it bounces back
		assertEquals(View.VISIBLE, door.getVisibility());
		assertEquals(0f, door.getTranslationY(), 0f);
		push(door, 300); // past a third of the screen height: it slides off
		assertEquals(View.GONE, door.getVisibility());
	}

	/**
	 * All three events start at y = 400 and end at 400 - up, so up = 300 moves the finger to y =
	 * 100. They share time 0, and the looper is then run for two seconds so the bounce or slide
	 * animation ends before the view is read.
	 */
	private static void push(View door, int up) {
		door.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 400, 0));
		door.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 10, 400 - up, 0));
		door.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 400 - up, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
	}

	@Test
	public void anAdWhosePictureIsNotStoredStaysHiddenAndSoDoesALinklessButton() {
		PreferenceManager.getInstance().getEditor()
				.putString("guang_gao", "{\"result\":[{\"iurl\":\"http://ads/none.png\",\"link\":\"\"}]}").commit();
		HomeActivity home = launch();
		assertEquals(View.GONE, home.findViewById(R.id.myImage).getVisibility());
		assertEquals(View.GONE, home.findViewById(R.id.btn_hint).getVisibility());
	}

	@Test
	public void hintOpensTheDropGoldPopupWhoseButtonTurnsToPanicBuying() {
		logIn("13800000000", "123456");
		HomeActivity home = launch();
		PopupWindow popup = latestPopup();
		assertTrue(popup.isShowing());
		// The positive button closes the popup and turns the pager to index 2, the
		// PanicBuyingFragment page.
		popup.getContentView().findViewById(R.id.positiveButton).performClick();
		assertFalse(popup.isShowing());
		assertEquals(2, ((ViewPager) home.findViewById(R.id.vPager)).getCurrentItem());
	}

	@Test
	public void noPopupWithoutGoldOrWithoutLogin() {
		launch();
		// A guest gets no popup.
		assertNull(latestPopup());
		// The user's money is set to zero in the fixture before logging in, so the second launch
		// shows that a zero balance also suppresses the popup.
		shop.find("users", "phone", "13900000000").put("money", "0.00");
		logIn("13900000000", "123456");
		launch();
		assertNull(latestPopup());
	}
}
