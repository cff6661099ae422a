/*
 * Shows one article whose title, body and favourite flag arrive as Intent extras, with the body in
 * a scrollable TextView and the action bar built through an ActionBarSherlock wrapper. The
 * platform menu callback is handed to the wrapper, which calls back into the Sherlock-menu
 * overload to add four items: a favourite toggle, share, the favourites list and the category
 * list. The toggle opens a DBHelper, writes the new flag for this title, flips the local favorite
 * field and swaps the icon. As a result, the field and the icon always match the last value
 * written.
 */
package kz.selrotix.paranormalzone;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.Menu;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.ActionBarSherlock;
import com.actionbarsherlock.view.MenuItem;

public class ArticleActivity extends Activity implements ActionBarSherlock.OnCreateOptionsMenuListener{
	
	 /**
	  * Wraps this activity once at construction. The content view and all menu building go through
	  * this wrapper rather than the plain Activity methods.
	  */
	 ActionBarSherlock mSherlock = ActionBarSherlock.wrap(this);
	 String title, text;
	 int favorite;

	 
	 @Override
	 protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The theme is applied before the layout is inflated below, so the inflated views and the
		// action bar pick it up.
		setTheme(R.style.Theme_Sherlock_Light_DarkActionBar);
		mSherlock.setUiOptions(ActivityInfo.UIOPTION_SPLIT_ACTION_BAR_WHEN_NARROW);
		mSherlock.setContentView(R.layout.article_activity);
		Intent i = getIntent();
		text = i.getStringExtra("text");
		title = i.getStringExtra("title");
		// A missing extra gives 0, so the article then starts as not favourite.
		favorite = i.getIntExtra("favorite", 0);
		TextView txt = findViewById(R.id.text);
		setTitle(title); 
		txt.setText(text);
		txt.setMovementMethod(new ScrollingMovementMethod());
	}
	 @Override
	    public boolean onCreateOptionsMenu(Menu menu) {
	        // The wrapper turns this platform callback into a call to the overload below, passing
	        // its own Menu type.
	        return mSherlock.dispatchCreateOptionsMenu(menu);
	    }

	    @Override
	    public boolean onCreateOptionsMenu(final com.actionbarsherlock.view.Menu menu) {
	        // This item is added first, so menu.getItem(0) in the listener and after the chain
	        // always refers to it.
	        menu.add(Menu.NONE, Menu.NONE, Menu.NONE, "Добавить в избранное").setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
	        	public boolean onMenuItemClick(MenuItem item) {
	        			DBHelper db = new DBHelper(ArticleActivity.this);
	        			db.opendatabase();
	        			// The flag is toggled. A current 0 writes 1 and shows the filled icon; any
	        			// other value writes 0 and shows the outline icon.
	        			if(favorite==0){
	        				Toast.makeText(ArticleActivity.this, "Добавлено в избранное", Toast.LENGTH_SHORT).show();
	        				menu.getItem(0).setIcon(R.drawable.rating_important);
	        				db.setFavorite(1, title);
	        				favorite = 1;
	        				} else {
	        				Toast.makeText(ArticleActivity.this, "Удалено из избранного", Toast.LENGTH_SHORT).show();
	        				menu.getItem(0).setIcon(R.drawable.rating_not_important);
	        				db.setFavorite(0, title);
	        				favorite = 0;
	        				
	        			}
	        			// The handle is opened and closed on every click, so no connection is kept
	        			// between clicks.
	        			db.closedatabase();
	        				// False leaves the click unconsumed; no other handler for it is
	        				// defined in this class.
	        				return false;
	        	    }
	        }).setIcon(R.drawable.rating_not_important)
	        .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
	        // This overrides the outline icon set in the chain above. An article opened with
	        // favorite 1 therefore shows the filled icon from the start.
	        if(favorite==0)
	        	menu.getItem(0).setIcon(R.drawable.rating_not_important);
	        else
	        	menu.getItem(0).setIcon(R.drawable.rating_important);
	        menu.add("Поделиться").setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
	        	public boolean onMenuItemClick(MenuItem item) {
	        			// Sends plain text through a chooser. The subject is a fixed prefix plus
	        			// the title, and the body is the whole article text.
	        			Intent shareIntent = new Intent(
	        	                android.content.Intent.ACTION_SEND);
	        	        shareIntent.setType("text/plain");
	        	        shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,
	        	                "Android. Паранормальная зона. " + title);
	        	        shareIntent.putExtra(android.content.Intent.EXTRA_TEXT,
	        	                text);
	        	        startActivity(Intent.createChooser(shareIntent, "Поделиться"));
	        				return false;
	        	    }
	        }).setIcon(R.drawable.social_share)
	        .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
	        menu.add("Избранное").setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
	        	public boolean onMenuItemClick(MenuItem item) {
	        				Intent i=new Intent(getApplicationContext(), FavoritesActivity.class);
              			    startActivity(i);
	        				return false;
	        	    }
	        }).setIcon(R.drawable.rating_favorite)
	        .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
	        menu.add("Все статьи").setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
	        	public boolean onMenuItemClick(MenuItem item) {
	        				Intent i=new Intent(getApplicationContext(), MainActivity.class);
           			        startActivity(i);
	        				return false;
	        	    }
	        }).setIcon(R.drawable.collections_labels)
	            .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
	            // True makes the built menu visible.
	            return true;
	        }
	}
