/*
 * Checks DataBaseHelper against the prebuilt database. Starting the app copies it into the
 * databases dir with fixed seed rows, and a repeated createDataBase restores the bundled content
 * while keeping the favourite marks.
 */
package com.tz.motivational.inspirational.quotes.music;

import static com.tz.motivational.inspirational.quotes.music.AppDriver.*;
import static org.junit.Assert.*;

import android.content.ContentValues;

import com.tz.motivational.inspirational.quotes.music.activity.MainActivity;
import com.tz.motivational.inspirational.quotes.music.db.DataBaseHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class DataBaseTest {

    @Test
    public void startCopiesThePrebuiltDatabaseThatAnswersTheScreensQueries() {
        MainActivity main = startMain();
        assertTrue(new File(main.getApplicationInfo().dataDir + "/databases/" + main.getString(R.string.local_lang_db_name)).exists());
        DataBaseHelper db = new DataBaseHelper(main);
        assertEquals(Arrays.asList(1, 2, 3), db.GetAllCategoryids());
        // Category 2 holds titles 4 to 6; asking for title 6 in category 1 gives an empty string
        // rather than null.
        assertEquals(Arrays.asList(4, 5, 6), db.GetTitleids(2));
        assertEquals("Keep Going", db.GetTitlebyCat(2, 6));
        assertEquals("", db.GetTitlebyCat(1, 6));
        assertEquals(db.GetSubTitle(6), db.GetSubTitlebyCat(2, 6));
        assertEquals(db.GetStory(6), db.GetStorybyCat(2, 6));
        assertEquals("Never Give Up", db.GetCategoryfromid(6));
        assertEquals("0", db.getFavorite(6));
    }

    @Test
    public void eachCopyKeepsTheFavouritesAndNothingElse() throws Exception {
        DataBaseHelper db = new DataBaseHelper(app());
        db.createDataBase();
        // As called here, the first argument is the flag value and the second is the story id.
        db.updateFavorite(1, 2);
        db.updateFavorite(1, 7);
        ContentValues changed = new ContentValues();
        changed.put("title", "Changed");
        db.getWritableDatabase().update("main", changed, "id = ?", new String[]{"3"});
        db.close();

        // After the recopy, favourites 2 and 7 survive while title 3 returns to its bundled text.
        db.createDataBase();
        assertEquals(Arrays.asList(2, 7), db.GetFavMessageIds());
        assertEquals("Don't Stop Now", db.GetTitle(3));
    }
}
