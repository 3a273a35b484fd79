/*
 * Manages a SQLite database that ships as an app asset: the asset is copied into the app's
 * databases directory, and quotes, categories and favourite flags are then read from its "main"
 * and "categories" tables. createDataBase must run before any query, because it copies the asset
 * into place while keeping favourites. checkDataBase first stores the ids flagged favorite in any
 * existing copy into qid and deletes the file; after the copy, those ids are flagged again. Each
 * query method fetches the helper's database into the shared mDataBase field, reads a cursor, and
 * closes the database before returning. DB_PATH and DB_NAME are static and are filled in by the
 * constructor.
 */
package com.tz.motivational.inspirational.quotes.music.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;
import android.util.Log;

import com.tz.motivational.inspirational.quotes.music.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class DataBaseHelper extends SQLiteOpenHelper {

    //The Android's default system path of your application database.
    private static String DB_PATH = "";

    private static String DB_NAME = "";

    private SQLiteDatabase mDataBase;

    File dbFile;
    private final Context mContext;
    private static String TAG = "DataBaseHelper";

    ArrayList<String> qid;

    /**
     * Constructor
     * Takes and keeps a reference of the passed context in order to access to the application assets and resources.
     */
    public DataBaseHelper(Context context) {
        // Statements cannot come before super(...), so the database name is assigned to the static
        // DB_NAME inside the argument; that name is both the asset file name and the database file
        // name.
        super(context, DB_NAME = context.getResources().getString(R.string.local_lang_db_name), null, 1);
        DB_NAME = context.getResources().getString(R.string.local_lang_db_name);
        this.mContext = context;
        // From API 17 the directory is derived from the application's data directory; older
        // versions build the conventional /data/data/<package>/databases/ path by hand.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            DB_PATH = context.getApplicationInfo().dataDir + "/databases/";
        } else {
            DB_PATH = "/data/data/" + context.getPackageName() + "/databases/";
        }
    }

    /**
     * Creates a empty database on the system and rewrites it with your own database.
     **/
    public void createDataBase() throws IOException {

        // Because checkDataBase deletes the file, this is normally false and the asset is copied
        // on every call, with favourites carried over through qid.
        boolean dbExist = checkDataBase();

        if (!dbExist) {
            //By calling this method and empty database will be created into the default system path
            //of your application so we are going to be able to overwrite that database with our database.
            this.getReadableDatabase();
            // Releases the helper's connection to the empty file before copyDataBase overwrites it
            // on disk.
            this.close();

            try {

                //Copy the database from assests
                copyDataBase();
                Log.e(TAG, "createDatabase database created");

            } catch (IOException mIOException) {

                // The IOException is rethrown as an unchecked Error, so a failed copy is not
                // reported through this method's IOException clause.
                throw new Error("ErrorCopyingDataBase");
            }
            try {

                // Restores each remembered favourite on the fresh copy. If no old file existed,
                // qid was never assigned, so the size() call throws and the outer catch skips the
                // whole step.
                for (int i = 0; i < qid.size(); i++) {
                    ContentValues cv = new ContentValues();
                    cv.put("favorite", 1);
                    // The helper caches its open connection, so fetching it on every pass reuses
                    // the same database.
                    mDataBase = this.getWritableDatabase();
                    try {
                        // The id read from the old file is concatenated into the where clause, and
                        // a failure on one row is swallowed so the remaining rows are still
                        // updated.
                        mDataBase.update("main", cv, "id" + "=" + qid.get(i), null);
                    } catch (Exception e) {
                    }
                }


            } catch (Exception e) {
            }

        }
    }

    // Remembers the favourite ids of an existing database, then deletes the file so it is copied again.
    private boolean checkDataBase() {
        // Runs before the copy, so a file here is the copy from an earlier run.
        dbFile = new File(DB_PATH + DB_NAME);
        if (dbFile.exists()) {
            try {
                // qid is created only when a file exists; when there is none, it keeps its earlier
                // value.
                qid = new ArrayList<>();
                mDataBase = this.getReadableDatabase();
                try {
                    // Ids are read as strings, which lets createDataBase concatenate them straight
                    // into its update clause.
                    Cursor mcursor = mDataBase.rawQuery("select id from main where favorite=1", null);
                    while (mcursor.moveToNext()) {
                        String Id = mcursor.getString(0);
                        Log.e("id", Id + "");
                        qid.add(Id);
                    }
                    mcursor.close();
                } catch (Exception e) {
                }
                mDataBase.close();

            } catch (Exception e) {
            }
        }
        // The delete runs whether or not the favourites could be read, so a read failure loses
        // those favourites.
        dbFile.delete();
        // Reports whether the file survived the delete; createDataBase copies only when this is
        // false.
        return dbFile.exists();
    }

    /**
     * Copies your database from your local assets-folder to the just created empty database in the
     * system folder, from where it can be accessed and handled.
     * This is done by transferring byte stream.
     */
    private void copyDataBase() throws IOException {

        //path to database of your application
        String outFileName = DB_PATH + DB_NAME;

        // Creates the target file, or truncates it if present, at the same path the helper opens.
        OutputStream mOutput = new FileOutputStream(outFileName);
        byte[] mBuffer = new byte[1024];

        //Open your local db as the input stream
        InputStream mInput = mContext.getAssets().open(DB_NAME);

        int mLength;
        // Copies in 1024-byte chunks and stops when read returns -1 at the end of the asset.
        while ((mLength = mInput.read(mBuffer)) > 0) {
            mOutput.write(mBuffer, 0, mLength);
        }
        mInput.close();
        mOutput.flush();
        mOutput.close();
    }

    /**
     * Opens the database
     *
     * @return
     * @throws SQLException
     */
    public boolean openDataBase() throws SQLException {
        // Opens the file directly rather than through the helper. With CREATE_IF_NECESSARY, a
        // missing file yields an empty database instead of an error.
        mDataBase = SQLiteDatabase.openDatabase(DB_PATH + DB_NAME, null, SQLiteDatabase.CREATE_IF_NECESSARY);
        // A failure to open throws SQLiteException instead of returning null, so this is true
        // whenever the call returns.
        return mDataBase != null;
    }

    @Override
    public synchronized void close() {
        // Closes the directly opened handle first, then lets the helper close its own cached
        // connection.
        if (mDataBase != null)
            mDataBase.close();
        super.close();
    }

    /**
     * Sorted by cid, the same order GetAllCategoryids uses, so index i in both lists refers to the
     * same category row.
     */
    public ArrayList<String> GetAllCategories() {

        ArrayList<String> labels = new ArrayList<String>();

        mDataBase = this.getReadableDatabase();
        Cursor cursor = mDataBase.rawQuery(
                "select category from categories order by cid", null);
        while (cursor.moveToNext()) {
            labels.add(cursor.getString(0));
        }
        cursor.close();
        mDataBase.close();
        return labels;
    }

    /**
     * Its positions line up with GetAllCategories because both queries sort by cid.
     */
    public ArrayList<Integer> GetAllCategoryids() {

        ArrayList<Integer> labels = new ArrayList<Integer>();

        mDataBase = this.getReadableDatabase();
        Cursor cursor = mDataBase.rawQuery(
                "select cid from categories order by cid", null);
        while (cursor.moveToNext()) {
            labels.add(cursor.getInt(0));
        }
        cursor.close();
        mDataBase.close();
        return labels;
    }


    /**
     * Returns every quote id in ascending order; an empty table gives an empty list.
     */
    public ArrayList<Integer> GetAllTitleids() {

        ArrayList<Integer> labels = new ArrayList<Integer>();

        mDataBase = this.getReadableDatabase();
        Cursor cursor = mDataBase.rawQuery(
                "select id from main order by id", null);
        while (cursor.moveToNext()) {
            labels.add(cursor.getInt(0));
        }
        cursor.close();
        mDataBase.close();
        return labels;
    }

    /**
     * Only rows whose favorite column equals 1 are returned, in ascending id order; the favourites
     * screen builds its list from these ids.
     */
    public ArrayList<Integer> GetFavMessageIds() {

        ArrayList<Integer> labels = new ArrayList<Integer>();

        mDataBase = this.getReadableDatabase();
        Cursor cursor = mDataBase.rawQuery(
                "select id from main where favorite=1 order by id", null);
        while (cursor.moveToNext()) {
            labels.add(cursor.getInt(0));
        }
        cursor.close();
        mDataBase.close();
        return labels;
    }


    /**
     * The category id is written into the SQL text inside double quotes instead of being passed as
     * a bound argument.
     */
    public ArrayList<Integer> GetTitleids(Integer categoryids) {
        ArrayList<Integer> ids = new ArrayList<Integer>();

        mDataBase = this.getReadableDatabase();
        String use_query = "select id from main where cid = " +
                "\"" + categoryids + "\" order by id";

        Cursor cursor = mDataBase.rawQuery(use_query, null);
        while (cursor.moveToNext()) {
            ids.add(cursor.getInt(0));
        }
        cursor.close();
        mDataBase.close();
        return ids;
    }

    /**
     * Writes isChecked into the favorite column of the row with the given id. It returns true if
     * no exception was thrown, even when no row matched.
     */
    public boolean updateFavorite(int isChecked, int id) {
        boolean flag;
        try {
            ContentValues values = new ContentValues();
            values.put("favorite", isChecked);
            mDataBase = this.getWritableDatabase();
            mDataBase.update("main", values, "id" + "=" + id, null);
            mDataBase.close();
            flag = true;
        } catch (Exception e) {
            mDataBase.close();
            flag = false;
        }
        return flag;
    }

    /**
     * Returns the favorite column as text, or an empty string when no row has this id.
     */
    public String getFavorite(int id) {
        String title = "";
        mDataBase = this.getReadableDatabase();
        String use_query = "SELECT favorite FROM main where id = " + "\"" + id + "\"";
        Cursor cursor = mDataBase.rawQuery(use_query, null);
        // The loop keeps the value from the last row, and ids are expected to match a single row.
        while (cursor.moveToNext()) {
            title = cursor.getString(0);
        }
        cursor.close();
        mDataBase.close();
        return title;
    }


    /**
     * Returns an empty string when the id is missing, so callers cannot tell a missing row from an
     * empty title.
     */
    public String GetTitlefromid(Integer id) {
        String title = "";
        mDataBase = this.getReadableDatabase();
        String use_query = "select title from main where id = " +
                "\"" + id + "\" ";

        Cursor cursor = mDataBase.rawQuery(use_query, null);
        while (cursor.moveToNext()) {
            title = cursor.getString(0);
        }
        cursor.close();
        mDataBase.close();
        return title;
    }

    public String GetCategoryfromid(Integer id) {
        String category = "";
        mDataBase = this.getReadableDatabase();
        // The inner select finds the quote's cid and the outer select turns it into the category
        // name. A missing quote or category gives an empty string.
        String use_query = "SELECT category FROM categories WHERE cid = (SELECT cid FROM main WHERE id = " +
                "\"" + id + "\") ";


        Cursor cursor = mDataBase.rawQuery(use_query, null);
        while (cursor.moveToNext()) {
            category = cursor.getString(0);
        }
        cursor.close();
        mDataBase.close();
        return category;
    }

    /**
     * Returns the subtitle for the id, or an empty string when no row has that id.
     */
    public String GetSubTitlefromid(Integer id) {
        String subtitle = "";
        mDataBase = this.getReadableDatabase();
        String use_query = "select subtitle from main where id = " +
                "\"" + id + "\" ";

        Cursor cursor = mDataBase.rawQuery(use_query, null);
        while (cursor.moveToNext()) {
            subtitle = cursor.getString(0);
        }
        cursor.close();
        mDataBase.close();
        return subtitle;
    }

    /**
     * Returns the story text for the id, or an empty string when no row matches.
     */
    public String GetStoryfromid(Integer id) {
        String story = "";
        mDataBase = this.getReadableDatabase();
        String use_query = "select story from main where id = " +
                "\"" + id + "\" ";

        Cursor cursor = mDataBase.rawQuery(use_query, null);
        while (cursor.moveToNext()) {
            story = cursor.getString(0);
        }
        cursor.close();
        mDataBase.close();
        return story;
    }

    /**
     * Same query as GetTitlefromid; FavoriteFragment uses this one.
     */
    public String GetTitle(Integer id) {
        String title = "";
        mDataBase = this.getReadableDatabase();
        String use_query = "select title from main where id = " +
                "\"" + id + "\" ";
        Cursor cursor = mDataBase.rawQuery(use_query, null);
        while (cursor.moveToNext()) {
            title = cursor.getString(0);
        }
        cursor.close();
        mDataBase.close();
        return title;
    }


    /**
     * Both conditions must hold, so an id that belongs to another category gives an empty string.
     */
    public String GetTitlebyCat(Integer categoryids,
                                Integer title_ids) {
        String title = "";
        mDataBase = this.getReadableDatabase();
        String use_query = "select title from main where cid = " +
                "\"" + categoryids + "\" and id = " +
                "\"" + title_ids + "\" ";
        Cursor cursor = mDataBase.rawQuery(use_query, null);
        while (cursor.moveToNext()) {
            title = cursor.getString(0);
        }
        cursor.close();
        mDataBase.close();
        return title;
    }


    /**
     * Same lookup as GetSubTitlefromid; an unknown id gives an empty string.
     */
    public String GetSubTitle(Integer id) {
        String subtitle = "";
        mDataBase = this.getReadableDatabase();
        String use_query = "select subtitle from main where id = " +
                "\"" + id + "\" ";

        Cursor cursor = mDataBase.rawQuery(use_query, null);
        while (cursor.moveToNext()) {
            subtitle = cursor.getString(0);
        }
        cursor.close();
        mDataBase.close();
        return subtitle;
    }
    /**
     * Returns the subtitle only when the id belongs to the given category, and an empty string
     * otherwise.
     */
    public String GetSubTitlebyCat(Integer categoryids,
                                   Integer title_ids) {
        String subtitle = "";
        mDataBase = this.getReadableDatabase();
        String use_query = "select subtitle from main where cid = " +
                "\"" + categoryids + "\" and id = " +
                "\"" + title_ids + "\" ";

        Cursor cursor = mDataBase.rawQuery(use_query, null);
        while (cursor.moveToNext()) {
            subtitle = cursor.getString(0);
        }
        cursor.close();
        mDataBase.close();
        return subtitle;
    }
    /**
     * Same lookup as GetStoryfromid; an unknown id gives an empty string.
     */
    public String GetStory(Integer id) {
        String story = "";
        mDataBase = this.getReadableDatabase();
        String use_query = "select story from main where id = " +
                "\"" + id + "\" ";

        Cursor cursor = mDataBase.rawQuery(use_query, null);
        while (cursor.moveToNext()) {
            story = cursor.getString(0);
        }
        cursor.close();
        mDataBase.close();
        return story;
    }

    /**
     * Returns the story only when the id belongs to the given category, and an empty string
     * otherwise.
     */
    public String GetStorybyCat(Integer categoryids,
                                Integer title_ids) {
        String story = "";
        mDataBase = this.getReadableDatabase();
        String use_query = "select story from main where cid = " +
                "\"" + categoryids + "\" and id = " +
                "\"" + title_ids + "\" ";

        Cursor cursor = mDataBase.rawQuery(use_query, null);
        while (cursor.moveToNext()) {
            story = cursor.getString(0);
        }
        cursor.close();
        mDataBase.close();
        return story;
    }

    /**
     * Creates no tables, because the schema and data come from the copied asset file.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    /**
     * Empty because the constructor always passes version 1, so no upgrade path is defined.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
