/*
 * Wraps one SQLite file named database.db in the app's database directory. When that file is
 * absent, opendatabase first copies it byte for byte from the asset of the same name. Callers must
 * call opendatabase before any query and closedatabase afterwards, because myDatabase is the
 * single handle all queries share. getCategories also performs a one-time schema change that adds
 * the favorite column to article.
 */
package kz.selrotix.paranormalzone;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class DBHelper {
	
    /**
     * This is null until opendatabase runs, so every query method requires that call first.
     */
    SQLiteDatabase myDatabase;
    private final Context myContext;

    public DBHelper(Context context) {
        this.myContext = context;
    }

    public Cursor getCategories() {
        //если версия базы не 100, добавляем колонку избранного; выбираем список категорий
        Cursor version = myDatabase.rawQuery("SELECT name FROM version WHERE id=1", null);
        version.moveToFirst();
        // The change runs while row 1 of version holds anything but 100. For example, a stored 1
        // adds the favorite column and sets 100, so later calls skip the ALTER.
        if(version.getInt(0) != 100) {
            myDatabase.execSQL("ALTER TABLE article ADD COLUMN favorite boolean;");
            myDatabase.execSQL("UPDATE version SET name=100 WHERE id=1");
        }
        // Returns _id and title of every category, unfiltered and unordered.
        return myDatabase.query("category", new String[] { "_id","title" }, null, null, null, null, null);

    }

    public Cursor getArticles(int category){
        // The int id is placed directly into the SQL text. For example, 3 gives WHERE category=3.
        return myDatabase.rawQuery("SELECT _id, title FROM article WHERE category="+category, null);
    }
    public Cursor getArticle(String title){
        // The title is bound as a parameter and must match exactly.
        return myDatabase.rawQuery("SELECT _id, title, text,favorite FROM article WHERE title=?", new String[] { title });
    }
    public Cursor getFavorites(){
        // Only rows given flag 1 by setFavorite match. Rows never set keep the NULL from the
        // ALTER, and NULL = '1' is not true, so they are left out.
        return myDatabase.rawQuery("SELECT _id, title,text FROM article WHERE favorite='1'",null);
    }
    public void setFavorite(int favorite, String title){
   
        // The flag is written as text, for example 1 becomes "1". Every row with this title is
        // updated.
        myDatabase.execSQL("UPDATE article SET favorite=? WHERE title=?", new Object[] { String.valueOf(favorite), title });
    }
    public boolean checkdatabase() {
        boolean checkdb = false;
        try {
            // Only the file's existence is checked; the database itself is not opened here.
            File dbfile = myContext.getDatabasePath("database.db");
                checkdb = dbfile.exists();
        } catch(SQLiteException e) {
            System.out.println("Database doesn't exist");
        }
        return checkdb;
    }

    //подключение базы и если нет, то создаем ее и подключаемся
    public void opendatabase() {
        boolean dbexist = checkdatabase();
        // Both branches open the same path read-write. The else branch copies the asset first.
        if(dbexist) {
        myDatabase = SQLiteDatabase.openDatabase(myContext.getDatabasePath("database.db").getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        } else {
            createdatabase();
            System.out.println("Database doesn't exist");
            myDatabase = SQLiteDatabase.openDatabase(myContext.getDatabasePath("database.db").getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        }
    }

    public void createdatabase() {
        boolean dbexist = checkdatabase();
        // Copies only when the file is absent. An IOException is rethrown as an Error, so opening
        // never proceeds on a failed copy.
        if(!dbexist) {
            try {
                copydatabase();
            } catch(IOException e) {
                throw new Error(e);
            }
        }
    }

    //Копируем базу из папки assets вместо локальной БД
    //Выполняется путем копирования потока байтов.
    private void copydatabase() throws IOException {
        //Открываем БД из assets как входящий поток
        String DB_PATH = myContext.getDatabasePath("database.db").getParent() + "/";
        // The database directory may not exist on first run. mkdir creates only its last level.
        File f = new File(DB_PATH);
        if (!f.exists()) {
            f.mkdir();
        }
        String DATABASE_NAME = "database.db";
        InputStream myinput = myContext.getAssets().open(DATABASE_NAME);

        //Путь к БД
        String outfilename = DB_PATH + DATABASE_NAME;

        //Открываем пустую базу данных как исходящий поток
        OutputStream myoutput = new FileOutputStream(outfilename);

        //перемещаем байты из входящего файла в исходящий
        byte[] buffer = new byte[1024];
        int length;
        // Copies in 1024-byte chunks and stops once read reports no more bytes.
        while ((length = myinput.read(buffer))>0) {
            myoutput.write(buffer, 0, length);
        }

        //закрываем потоки
        myoutput.flush();
        myoutput.close();
        myinput.close();

    }

    public void closedatabase() {
        myDatabase.close();
    }

}
