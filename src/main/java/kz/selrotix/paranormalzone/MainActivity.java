/*
 * Shows the category list. It opens a DBHelper, reads the categories, binds their titles into the
 * list and closes the handle. A tap passes the category's _id and title to ArticlesActivity, which
 * lists that category's articles. The options menu, built through the ActionBarSherlock wrapper,
 * holds a single item that opens the favourites screen.
 */
package kz.selrotix.paranormalzone;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;

import com.actionbarsherlock.ActionBarSherlock;
import com.actionbarsherlock.view.MenuItem;
import com.google.ads.AdView;

import java.util.ArrayList;

public class MainActivity extends Activity implements ActionBarSherlock.OnCreateOptionsMenuListener{

	 ListView categoriesList;
	 SimpleCursorAdapter myAdapter;
	 ActionBarSherlock mSherlock = ActionBarSherlock.wrap(this);
	 ArrayList<String> categoriesArray = new ArrayList<String>();
	 String[] columns = new String[] { "title" };
     int[] views = new int[] { R.id.title };
    private AdView adView;
    ProgressDialog progress;

    @Override
	 protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTheme(R.style.Theme_Sherlock_Light_DarkActionBar);
		mSherlock.setUiOptions(ActivityInfo.UIOPTION_SPLIT_ACTION_BAR_WHEN_NARROW);
		mSherlock.setContentView(R.layout.activity_main);
		final DBHelper db = new DBHelper(this);
		db.opendatabase();
		// getCategories also adds the favorite column on first run. getArticle and getFavorites
		// read that column.
		final Cursor categories = db.getCategories();
        categoriesList = this.findViewById(R.id.categoriesList);
		categoriesList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
                    // The adapter draws from this same cursor, so the list position equals the
                    // cursor row.
                    categories.moveToPosition(position);
					Intent i=new Intent(getApplicationContext(), ArticlesActivity.class);
					// Column 0 is the category _id. ArticlesActivity places it into getArticles'
					// WHERE clause.
					i.putExtra("category", categories.getInt(0));
					i.putExtra("categoryName", categories.getString(1));
					startActivity(i);
			}
		});
		myAdapter = new SimpleCursorAdapter(this, R.layout.row,
				categories, columns, views);
		categoriesList.setAdapter(myAdapter);
		// The tap handler only reads the categories cursor and opens no database itself.
		db.closedatabase();
	}
	 @Override
	    public boolean onCreateOptionsMenu(Menu menu) {
	        return mSherlock.dispatchCreateOptionsMenu(menu);
	    }

	    @Override
	    public boolean onCreateOptionsMenu(com.actionbarsherlock.view.Menu menu) {
	        // Opens the list of articles flagged as favourite.
	        menu.add("Избранное").setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
	        	public boolean onMenuItemClick(MenuItem item) {
	        				Intent i=new Intent(getApplicationContext(), FavoritesActivity.class);
              			    startActivity(i);
	        				return false;
	        	    }
	        }).setIcon(R.drawable.rating_favorite)
	        .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
	        return true;
	    }
}
