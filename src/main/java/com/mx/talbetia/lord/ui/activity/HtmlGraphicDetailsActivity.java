/*
 * Shows one web page in a WebView, with the title and address taken from the intent extras title
 * and strUrl and the top bar coloured from HomeActivity.topBarColor. onCreate binds the views,
 * onStart loads the page with JavaScript and zoom support on, onPause clears the WebView's
 * history, form data and cache, and onDestroy detaches and destroys it. The back key and the
 * return button step back through web history first and close the activity when there is none.
 */
package com.mx.talbetia.lord.ui.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mx.talbetia.lord.ui.view.AnimationUtil;
import com.mx.store44302.R;

public class HtmlGraphicDetailsActivity extends BaseActivity	implements
View.OnClickListener
{
	/**
	 * 顶部条
	 */
	private View topBar;
	
	private RelativeLayout detailLayout;
	/**
	 * 返回
	 */
	private RelativeLayout leftReturnButton;
	/**
	 * 标题
	 */
	private TextView titleText;
	private WebView webView;

	/**
	 * 页面标题
	 */
	private String pageTitle;
	/**
	 * 页面链接
	 */
	private String pageUrl;

	@Override
	@SuppressLint("SetJavaScriptEnabled")
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.html_graphic_details);
		// Missing or empty extras leave pageTitle and pageUrl null; a null title shows as empty
		// text.
		if (getIntent().getStringExtra("title") != null
				&& !getIntent().getStringExtra("title").equals(""))
			pageTitle = getIntent().getStringExtra("title");

		if (getIntent().getStringExtra("strUrl") != null
				&& !getIntent().getStringExtra("strUrl").equals(""))
			pageUrl = getIntent().getStringExtra("strUrl");

		// 初始化顶部条
		topBar = findViewById(R.id.goods_detail_top);
		topBar.setBackgroundColor(HomeActivity.topBarColor);

		detailLayout = (RelativeLayout) findViewById(R.id.detail_layout);
		// 获得返回按钮
		leftReturnButton = (RelativeLayout) findViewById(R.id.left_return_btn);
		leftReturnButton.setVisibility(View.VISIBLE);
		// 获得标题栏
		titleText = (TextView) findViewById(R.id.the_title);
		titleText.setVisibility(View.VISIBLE);
		titleText.setText(pageTitle);
		leftReturnButton.setOnClickListener(this);

		webView = (WebView) findViewById(R.id.webView);

	}

	/**
	 * 加载网页
	 */
	@SuppressLint("SetJavaScriptEnabled")
	private void loadPage(String url)
	{
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setBuiltInZoomControls(false);
		webView.getSettings().setSupportZoom(true);
		webView.loadUrl(url);
		webView.setWebViewClient(new GraphicWebViewClient(this));
	}

	@Override
	protected void onStart()
	{
		// Runs on every start, so the page reloads each time the activity comes back to the front.
		loadPage(this.pageUrl);
		super.onStart();
	}

	@Override
	protected void onPause()
	{
		if (webView != null)
		{
			// Because history is cleared on each pause, after returning the back key closes the
			// activity instead of going back.
			webView.clearHistory();
			webView.clearFormData();
			webView.clearCache(true);
		}
		super.onPause();
	}

	@Override
	protected void onDestroy()
	{
		if (webView != null)
		{
			// The WebView is taken out of its layout before destroy(), as the platform expects for
			// a view that is still attached.
			detailLayout.removeView(webView);
			webView.destroy();

		}
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack())
		{
			webView.goBack();
			return true;
		}
		// Other keys, such as the volume keys, get the default handling.
		if (keyCode != KeyEvent.KEYCODE_BACK)
		{
			return super.onKeyDown(keyCode, event);
		}
		
		finish();
		return false;
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.left_return_btn:
				AnimationUtil.playClickAnimation(leftReturnButton, 0.75f);
				if (webView.canGoBack())
					webView.goBack();
				else
					finish();
				break;
		
			default:
				break;
		}
	}
}
