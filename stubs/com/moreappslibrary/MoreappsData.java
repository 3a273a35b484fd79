/*
 * Stand-in for the maker's more-apps library (com.moreappslibrary), which no registry serves.
 * It reads the list of the maker's other apps from a URL and fetches their icons into the app's
 * files dir. The list is plain XML, one element per app:
 *
 *   <apps>
 *     <app name="Daily Quotes" icon="daily_quotes.png" iconurl="http://host/icons/daily_quotes.png"
 *          link="https://play.google.com/store/apps/details?id=com.example.quotes"
 *          campaign="DailyQuotes" description="A quote a day" />
 *   </apps>
 *
 * Only icons are served: the type argument and the four counts, which ask for other kinds of
 * more-apps data, are not used.
 */
package com.moreappslibrary;

import android.content.Context;
import android.util.Log;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

public class MoreappsData {

    private static final String TAG = "MoreappsData";

    private final File filesDir;
    private final ArrayList<String> appName = new ArrayList<>();
    private final ArrayList<String> icon = new ArrayList<>();
    private final ArrayList<String> iconUrl = new ArrayList<>();
    private final ArrayList<String> appLink = new ArrayList<>();
    private final ArrayList<String> campaignName = new ArrayList<>();
    private final ArrayList<String> shortDescription = new ArrayList<>();
    private volatile boolean valBool;
    private volatile boolean closed;

    public MoreappsData(Context context) {
        filesDir = context.getApplicationContext().getFilesDir();
    }

    /**
     * Reads the list at url and downloads every icon, off the main thread; getVAlBool() turns true
     * when that is done, with empty lists if the list could not be read.
     */
    public void getXMLString(Context context, final String url, String type, int a, int b, int c, int d) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    readList(url);
                } catch (Exception e) {
                    Log.e(TAG, "more-apps list not read: " + e);
                    appName.clear();
                    icon.clear();
                    iconUrl.clear();
                    appLink.clear();
                    campaignName.clear();
                    shortDescription.clear();
                }
                downloadMissingIcons();
                valBool = true;
            }
        }).start();
    }

    private void readList(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try (InputStream in = connection.getInputStream()) {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, null);
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG && parser.getName().equals("app")) {
                    appName.add(attribute(parser, "name"));
                    icon.add(attribute(parser, "icon"));
                    iconUrl.add(attribute(parser, "iconurl"));
                    appLink.add(attribute(parser, "link"));
                    campaignName.add(attribute(parser, "campaign"));
                    shortDescription.add(attribute(parser, "description"));
                }
            }
        } finally {
            connection.disconnect();
        }
    }

    private static String attribute(XmlPullParser parser, String name) {
        String value = parser.getAttributeValue(null, name);
        return value == null ? "" : value;
    }

    /** Fetches each listed icon that is not yet in the files dir. */
    private void downloadMissingIcons() {
        for (int i = 0; i < icon.size() && !closed; i++) {
            File file = new File(filesDir, icon.get(i));
            if (file.exists()) {
                continue;
            }
            File part = new File(filesDir, icon.get(i) + ".part");
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(iconUrl.get(i)).openConnection();
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                    byte[] buffer = new byte[4096];
                    int count;
                    while ((count = in.read(buffer)) != -1) {
                        out.write(buffer, 0, count);
                    }
                } finally {
                    connection.disconnect();
                }
                part.renameTo(file);
            } catch (Exception e) {
                Log.e(TAG, "icon not fetched: " + iconUrl.get(i) + " " + e);
                part.delete();
            }
        }
    }

    public boolean getVAlBool() {
        return valBool;
    }

    public ArrayList<String> getAppName() {
        return appName;
    }

    public ArrayList<String> getIcon() {
        return icon;
    }

    public ArrayList<String> getAppLink() {
        return appLink;
    }

    public ArrayList<String> getCampaignName() {
        return campaignName;
    }

    public ArrayList<String> getShortDescription() {
        return shortDescription;
    }

    /** Fetches, off the main thread, the icons that are missing from the files dir. */
    public void DownloadImageAgain(String type) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                downloadMissingIcons();
            }
        }).start();
    }

    /** Stops the icon downloads still to come. */
    public void CloseParserMA() {
        closed = true;
    }
}
