/*
 * Lists the titles of articles whose favourite flag was set to 1, using the same list layout and
 * tap flow as the category article list. The cursor from getFavorites is read once in onCreate, so
 * the list reflects the flags as they were when the screen was created. A tap reloads the full
 * article by title and opens ArticleActivity with its title, text and flag. The menu offers only
 * the route back to the category list.
 */
package kz.selrotix.paranormalzone;

import android.app.Activity;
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

public class FavoritesActivity extends Activity implements ActionBarSherlock.OnCreateOptionsMenuListener{
	
	 ActionBarSherlock mSherlock = ActionBarSherlock.wrap(this);
	 ListView categoriesList;
	 SimpleCursorAdapter myAdapter;
	 String[] columns = new String[] { "title" };
     int[] views = new int[] { R.id.title };
	
	 @Override
	 protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("Избранное");
		setTheme(R.style.Theme_Sherlock_Light_DarkActionBar);
		mSherlock.setUiOptions(ActivityInfo.UIOPTION_SPLIT_ACTION_BAR_WHEN_NARROW);
		mSherlock.setContentView(R.layout.activity_main);
		final DBHelper db = new DBHelper(this);
		db.opendatabase();
		// The columns are _id, title and text, so index 1 read below is the title.
		final Cursor articles = db.getFavorites();
		categoriesList = this.findViewById(R.id.categoriesList);
		
		categoriesList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
					// The handle is reopened per tap, because the setup code closes it after
					// binding.
					db.opendatabase();
					articles.moveToPosition(position);
					// The favourites cursor has no favorite column, so the article is queried
					// again by title. This provides index 3, which is passed to ArticleActivity.
					Cursor article = db.getArticle(articles.getString(1));
					article.moveToFirst();
					Intent i=new Intent(getApplicationContext(), ArticleActivity.class);
					i.putExtra("title", article.getString(1));
					i.putExtra("text", article.getString(2));
					i.putExtra("favorite", article.getInt(3));
					startActivity(i);
					db.closedatabase();
			}
		});
		myAdapter = new SimpleCursorAdapter(this, R.layout.row,
				articles, columns, views);
		categoriesList.setAdapter(myAdapter);
		// The handle is closed once the adapter is set.
		db.closedatabase();
	}
	 @Override
	    public boolean onCreateOptionsMenu(Menu menu) {
	        return mSherlock.dispatchCreateOptionsMenu(menu);
	    }

	    @Override
	    public boolean onCreateOptionsMenu(com.actionbarsherlock.view.Menu menu) {
        // Starts a new MainActivity to show all categories.
        menu.add("Все статьи").setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                Intent i=new Intent(getApplicationContext(), MainActivity.class);
                startActivity(i);
                return false;
            }
        }).setIcon(R.drawable.collections_labels)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
             return true;
	    }
}
