package com.evvano.donttouchphone.ntouch;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Base of every screen: binds getLayoutId(), reads the extras, sets the toolbar, when there is one,
 * as the action bar with a title and an up arrow, then loads the ads and fills the content.
 */
public abstract class BaseCont<B extends ViewDataBinding> extends AppCompatActivity {
    public B binding;

    public abstract int getLayoutId();

    public abstract void readExtras();

    public abstract String getTitleText();

    public abstract Toolbar getToolbar();

    public abstract void loadAds(@Nullable Bundle savedInstanceState);

    public abstract void onContentReady();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // binding is set before any hook runs, so every hook may use it.
        binding = DataBindingUtil.setContentView(this, getLayoutId());
        readExtras();
        // A null toolbar skips the action bar setup, and getTitleText is never called.
        Toolbar toolbar = getToolbar();
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setTitle(getTitleText());
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // Ads load after the toolbar and before the content; savedInstanceState is null on a first
        // create.
        loadAds(savedInstanceState);
        onContentReady();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Subclasses handle their own items in onMenuItemClick and return true to stop here.
        return onMenuItemClick(item) || super.onOptionsItemSelected(item);
    }

    /**
     * Menu clicks land here; the up arrow goes back.
     */
    public boolean onMenuItemClick(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return false;
    }
}
