/*
 * Shows a web page on its own screen. The intent's "title" extra becomes the toolbar title, and
 * its "url" extra is loaded into the WebView. A progress bar shows until a page finishes loading,
 * and the toolbar's up arrow closes the screen.
 */
package com.SyvaLio.CheongjuBus.Common;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.SyvaLio.CheongjuBus.databinding.ActivityWebViewBinding;

/**
 * @description         "title" 을 제목으로, "url" 의 페이지를 보여준다.
 */
public class WebViewActivity extends AppCompatActivity
{
    private ActivityWebViewBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        binding = ActivityWebViewBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // 툴바설정
        setSupportActionBar(binding.toolbar);
        // getSupportActionBar returns the toolbar only after setSupportActionBar above, so these
        // calls must follow it.
        getSupportActionBar().setTitle(getIntent().getStringExtra("title"));
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        InsetsUtil.applySystemBarInsets(binding.rootLayout);

        // 페이지를 이 화면 안에서 열고, 다 열리면 progress bar 를 숨긴다.
        binding.webView.setWebViewClient(new WebViewClient()
        {
            @Override
            public void onPageFinished(WebView view, String url)
            {
                // Nothing makes the bar visible again, so it stays hidden for every later page.
                binding.progressBar.setVisibility(View.GONE);
            }
        });
        binding.webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        if (item.getItemId() == android.R.id.home)
        {
            finish();
        }
        // Every item reports as handled, so no selection falls through to the superclass.
        return true;
    }
}
