/*
 * Sets up each Robolectric test in this package: a fresh ShopServer, AppConfig pointed at its base
 * URL, AsyncTasks run inline, and no logged-in user; afterwards it tears down the image loader and
 * stops the server. Subclasses share the protected shop field to read or change the server's
 * tables directly. The static helpers pump the main looper, read toasts, fetch pages over HTTP,
 * wait for pictures and log in through the real LoginActivity.
 */
package com.mx.store44302;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import com.mx.talbetia.lord.ui.activity.LoginActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import android.widget.EditText;

import config.AppConfig;
import constants.AppConstants;
import shopserver.ShopServer;

/**
 * Each test gets its own stand-in server on a free loopback port, the app pointed at it, and no
 * session. Requests run in the calling thread; idle() then hands their answers to the callbacks.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ShopTestCase {
	protected ShopServer shop;

	@Before
	public void startShop() throws IOException {
		shop = ShopServer.start();
		AppConfig.setServer(shop.baseUrl());
		// Running tasks with Runnable::run makes the background work finish inside execute(); only
		// the result delivery still waits on the main looper, which is why the tests call idle()
		// after each request.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		// Tests that need a session must log in after this reset.
		AppConstants.userInfo = null;
	}

	/** The image loader outlives a test's application; its loads still under way must not reach the next test. */
	@After
	public void stopShop() {
		ImageLoader.getInstance().destroy();
		shop.stop();
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected static String lastToast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** Whether the image loader (on its own threads) comes to show a picture, not its failure box. */
	protected static boolean pictureShown(ImageView view) throws InterruptedException {
		// Polls at most 100 times, 20 ms apart (about two seconds), idling each round so results
		// the loader posts to the main thread get applied; it stops early once a drawable is set.
		for (int i = 0; i < 100 && view.getDrawable() == null; i++) {
			Thread.sleep(20);
			idle();
		}
		// False both when nothing arrived in time and when the drawable came from the failure box
		// resource.
		return view.getDrawable() != null
				&& shadowOf(view.getDrawable()).getCreatedFromResId() != R.drawable.rectangle_border;
	}

	/** The web page at the address, as a web view loading it would get it. */
	protected static String page(String url) throws IOException {
		try (InputStream in = new URL(url).openStream()) {
			return new String(in.readAllBytes(), "UTF-8");
		}
	}

	/** Logs in through the login screen, as a user would. */
	protected static void logIn(String phone, String password) {
		// The login screen is neither finished nor returned; callers rely only on the session its
		// answer stores in AppConstants.userInfo once idle() has run.
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.account)).setText(phone);
		((EditText) login.findViewById(R.id.password)).setText(password);
		login.findViewById(R.id.login).performClick();
		idle();
	}
}
