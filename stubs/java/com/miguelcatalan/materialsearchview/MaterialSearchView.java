/*
 * Stand-in for the MaterialSearchView library, which no registry serves: a working search field
 * with only the members that the app calls, under the names that it calls them. The menu item
 * opens it; typing reports each change, the keyboard's search action submits the query.
 */
package com.miguelcatalan.materialsearchview;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

public class MaterialSearchView extends FrameLayout {

    /** a: a query was submitted; b: the text changed. */
    public interface a_2 {
        boolean a(String query);

        boolean b(String newText);
    }

    /** a: the search view was shown; b: it was closed. */
    public interface c_2 {
        void a();

        void b();
    }

    private final EditText searchText;
    private a_2 queryListener;
    private c_2 searchViewListener;

    public MaterialSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        searchText = new EditText(context);
        searchText.setSingleLine(true);
        searchText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchText.setBackgroundColor(0xFFFFFFFF);
        addView(searchText);
        setVisibility(GONE);
        searchText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (queryListener != null && !queryListener.a(v.getText().toString())) e();
                return true;
            }
        });
        searchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (queryListener != null && c()) queryListener.b(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    public void setOnQueryTextListener(a_2 listener) {
        queryListener = listener;
    }

    public void setOnSearchViewListener(c_2 listener) {
        searchViewListener = listener;
    }

    public void setMenuItem(MenuItem item) {
        item.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                setVisibility(VISIBLE);
                searchText.requestFocus();
                if (searchViewListener != null) searchViewListener.a();
                return true;
            }
        });
    }

    /** Whether the search view is open. */
    public boolean c() {
        return getVisibility() == VISIBLE;
    }

    /** Closes the search view and clears its text. */
    public void e() {
        setVisibility(GONE);
        searchText.setText(null);
        if (searchViewListener != null) searchViewListener.b();
    }
}
