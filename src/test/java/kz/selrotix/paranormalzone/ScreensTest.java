/*
 * Drives the app's screens under Robolectric and checks what they show from the bundled database,
 * the intents they fire and the favourite toggle. Static helpers start a screen through its
 * lifecycle and read row titles off the list with id categoriesList. Others tap a row or click an
 * options-menu item by title and return the intent that action started, or read an article's
 * favorite flag through DBHelper.
 */
package kz.selrotix.paranormalzone;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /**
     * setup() runs create, start and resume, so the layout and list adapter exist when the helper
     * returns.
     */
    static <T extends Activity> T start(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * Each row is built by the adapter's getView with no recycled view and read through
     * R.id.title. The helper works for any screen whose list uses the id categoriesList, not only
     * the category screen.
     */
    static List<String> titles(Activity activity) {
        ListView list = activity.findViewById(R.id.categoriesList);
        List<String> titles = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            TextView row = list.getAdapter().getView(i, null, list).findViewById(R.id.title);
            titles.add(row.getText().toString());
        }
        return titles;
    }

    static Intent tap(Activity activity, int position) {
        ListView list = activity.findViewById(R.id.categoriesList);
        // performItemClick runs the list's click listener for that position.
        // getNextStartedActivity takes the started intent off Robolectric's queue, so back-to-back
        // calls each see their own intent.
        shadowOf(list).performItemClick(position);
        return shadowOf(activity).getNextStartedActivity();
    }

    static RoboMenu menu(Activity activity) {
        // onCreateOptionsMenu is called directly on a fresh RoboMenu, so the items come only from
        // that method.
        RoboMenu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        return menu;
    }

    static Intent choose(Activity activity, RoboMenu menu, String item) {
        menu.findMenuItem(item).click();
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Builds the intent ArticleActivity is started with in these tests, with favorite 1 for a
     * marked article and 0 for an unmarked one.
     */
    static Intent article(String title, String text, int favorite) {
        return new Intent(RuntimeEnvironment.getApplication(), ArticleActivity.class)
                .putExtra("title", title).putExtra("text", text).putExtra("favorite", favorite);
    }

    static int icon(RoboMenu menu) {
        // getCreatedFromResId gives the drawable resource the first item's icon came from; the
        // toggle tests compare it with the rating drawables, so item 0 is the favourite toggle.
        return shadowOf(menu.getItem(0).getIcon()).getCreatedFromResId();
    }

    static int favorite(String title) {
        // A separate DBHelper reads the stored row, so the check sees what reached the database
        // rather than screen state; column index 3 is the favorite flag.
        DBHelper db = new DBHelper(RuntimeEnvironment.getApplication());
        db.opendatabase();
        Cursor article = db.getArticle(title);
        article.moveToFirst();
        int favorite = article.getInt(3);
        db.closedatabase();
        return favorite;
    }

    @Test
    public void categoriesListAndOpen() {
        MainActivity main = start(MainActivity.class, null);
        assertEquals(Arrays.asList("Призраки", "НЛО", "Криптиды"), titles(main));

        // Position 1 is the second row, НЛО, and the intent carries category 2, so in the bundled
        // data category ids run one above list positions.
        Intent articles = tap(main, 1);
        assertEquals(ArticlesActivity.class.getName(), articles.getComponent().getClassName());
        assertEquals(2, articles.getIntExtra("category", 0));
        assertEquals("НЛО", articles.getStringExtra("categoryName"));

        Intent favorites = choose(main, menu(main), "Избранное");
        assertEquals(FavoritesActivity.class.getName(), favorites.getComponent().getClassName());
    }

    @Test
    public void articlesOfCategory() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ArticlesActivity.class)
                .putExtra("category", 1).putExtra("categoryName", "Призраки");
        ArticlesActivity articles = start(ArticlesActivity.class, intent);
        assertEquals("Призраки", articles.getTitle().toString());
        assertEquals(Arrays.asList("Дом с привидениями", "Белая дама"), titles(articles));

        Intent read = tap(articles, 1);
        assertEquals(ArticleActivity.class.getName(), read.getComponent().getClassName());
        assertEquals("Белая дама", read.getStringExtra("title"));
        assertEquals("Легенда о женщине в белом, которая появляется в замке перед бедой.", read.getStringExtra("text"));
        // The default of -1 makes a missing favorite extra fail instead of passing as 0.
        assertEquals(0, read.getIntExtra("favorite", -1));

        RoboMenu menu = menu(articles);
        assertEquals(MainActivity.class.getName(), choose(articles, menu, "Все статьи").getComponent().getClassName());
        assertEquals(FavoritesActivity.class.getName(), choose(articles, menu, "Избранное").getComponent().getClassName());
    }

    @Test
    public void readingShowsArticleAndMenus() {
        ArticleActivity reading = start(ArticleActivity.class, article("Розуэлл", "Обломки", 0));
        assertEquals("Розуэлл", reading.getTitle().toString());
        assertEquals("Обломки", ((TextView) reading.findViewById(R.id.text)).getText().toString());

        RoboMenu menu = menu(reading);
        assertEquals(FavoritesActivity.class.getName(), choose(reading, menu, "Избранное").getComponent().getClassName());
        assertEquals(MainActivity.class.getName(), choose(reading, menu, "Все статьи").getComponent().getClassName());
    }

    @Test
    public void favouriteToggle() {
        ArticleActivity reading = start(ArticleActivity.class, article("Розуэлл", "Обломки", 0));
        RoboMenu menu = menu(reading);
        assertEquals(R.drawable.rating_not_important, icon(menu));

        // The item is found by the same title on both clicks, while the toast, the icon and the
        // stored flag change from 0 to 1 and back to 0.
        menu.findMenuItem("Добавить в избранное").click();
        assertEquals("Добавлено в избранное", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.rating_important, icon(menu));
        assertEquals(1, favorite("Розуэлл"));

        menu.findMenuItem("Добавить в избранное").click();
        assertEquals("Удалено из избранного", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.rating_not_important, icon(menu));
        assertEquals(0, favorite("Розуэлл"));

        ArticleActivity marked = start(ArticleActivity.class, article("Розуэлл", "Обломки", 1));
        assertEquals(R.drawable.rating_important, icon(menu(marked)));
    }

    @Test
    public void share() {
        ArticleActivity reading = start(ArticleActivity.class, article("Розуэлл", "Обломки", 0));
        Intent chooser = choose(reading, menu(reading), "Поделиться");
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The inner ACTION_SEND intent sits in EXTRA_INTENT and carries a fixed prefix plus the
        // title as subject, and the article text as body.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("Android. Паранормальная зона. Розуэлл", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Обломки", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void favouritesListExactlyMarked() {
        FavoritesActivity none = start(FavoritesActivity.class, null);
        assertEquals("Избранное", none.getTitle().toString());
        // The list must start empty, which needs a database with no favourite marks at the start
        // of this test.
        assertEquals(Arrays.asList(), titles(none));

        DBHelper db = new DBHelper(RuntimeEnvironment.getApplication());
        db.opendatabase();
        db.setFavorite(1, "Огни над степью");
        db.closedatabase();
        FavoritesActivity favorites = start(FavoritesActivity.class, null);
        assertEquals(Arrays.asList("Огни над степью"), titles(favorites));

        Intent read = tap(favorites, 0);
        assertEquals(ArticleActivity.class.getName(), read.getComponent().getClassName());
        assertEquals("Огни над степью", read.getStringExtra("title"));
        assertEquals("Пастухи рассказывают о светящихся шарах, бесшумно летящих над степью.", read.getStringExtra("text"));
        // With a default of 0, this passes only if the extra is present and equal to 1 for an
        // article opened from favourites.
        assertEquals(1, read.getIntExtra("favorite", 0));

        assertEquals(MainActivity.class.getName(), choose(favorites, menu(favorites), "Все статьи").getComponent().getClassName());
    }
}
