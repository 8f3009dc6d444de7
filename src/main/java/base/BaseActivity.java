/*
 * Template for the app's screens: onCreate inflates the subclass's layout and then calls
 * initViews. The default initViews expects a view with id toolbar in every layout and makes it the
 * action bar.
 */
package base;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import org.ralleria.android.avc_news.R;

/**
 * Sets the layout and then calls initViews, both within onCreate.
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected abstract int getLayoutId();

    /**
     * Sets the toolbar as action bar with Up, titled with the intent's "title" extra when there is
     * one. Subclasses call super.
     */
    protected void initViews() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here only because setSupportActionBar ran just before.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        String title = getIntent().getStringExtra("title");
        if (title != null) {
            getSupportActionBar().setTitle(title);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // Must follow setContentView, or lookups in initViews find no views.
        initViews();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up closes the screen.
        finish();
        return true;
    }
}
