/*
 * Checks on Robolectric that DBHelper creates its database file on first open and that a favourite
 * set through setFavorite survives a close and reopen. It also checks that a database file already
 * in place, whose article table lacks a favorite column, is kept and still feeds the category and
 * favourites screens.
 */
package kz.selrotix.paranormalzone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class DBHelperTest {

    final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void firstStartCopiesOnceAndKeepsFavourites() {
        // No database file may exist yet, so the open below is the one that creates it.
        assertFalse(app.getDatabasePath("database.db").exists());
        DBHelper db = new DBHelper(app);
        db.opendatabase();
        assertTrue(app.getDatabasePath("database.db").exists());
        db.setFavorite(1, "Розуэлл");
        db.closedatabase();

        db.opendatabase();
        Cursor favorites = db.getFavorites();
        assertEquals(1, favorites.getCount());
        favorites.moveToFirst();
        // Column index 1 of the favourites cursor holds the article title.
        assertEquals("Розуэлл", favorites.getString(1));
        db.closedatabase();
    }

    @Test
    public void olderDatabaseGetsFavoriteColumn() {
        File path = app.getDatabasePath("database.db");
        path.getParentFile().mkdirs();
        // The file is written before any DBHelper runs, with a version row of 99 and a four-column
        // article table without a favorite column.
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(path, null);
        old.execSQL("CREATE TABLE version (id INTEGER PRIMARY KEY, name INTEGER)");
        old.execSQL("INSERT INTO version VALUES (1, 99)");
        old.execSQL("CREATE TABLE category (_id INTEGER PRIMARY KEY, title TEXT)");
        old.execSQL("INSERT INTO category VALUES (1, 'Старые записи')");
        old.execSQL("CREATE TABLE article (_id INTEGER PRIMARY KEY, title TEXT, text TEXT, category INTEGER)");
        old.execSQL("INSERT INTO article VALUES (1, 'Старая статья', 'Текст', 1)");
        old.close();

        MainActivity main = ScreensTest.start(MainActivity.class, null);
        assertEquals(Arrays.asList("Старые записи"), ScreensTest.titles(main));
        // A second start must still find the old category, so whatever the first start did to the
        // file left its rows readable.
        MainActivity again = ScreensTest.start(MainActivity.class, null);
        assertEquals(Arrays.asList("Старые записи"), ScreensTest.titles(again));
        FavoritesActivity favorites = ScreensTest.start(FavoritesActivity.class, null);
        assertEquals(Arrays.asList(), ScreensTest.titles(favorites));
    }
}
