// Stand-in for the open-source licences screen of Google Play services (play-services-oss-licenses), which is
// served only from Google's Maven: only the members the app calls. It lists the libraries named in the raw
// resource third_party_license_metadata (lines "offset:length name", as the licences plugin writes them);
// without that resource the list is empty. A tap shows the library's licence: the bytes at offset:length of
// the raw resource third_party_licenses.
package com.google.android.gms.oss.licenses;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class OssLicensesMenuActivity extends Activity {
    private static String activityTitle;

    /** the title the next opened licences screen shows */
    public static void setActivityTitle(String title) {
        activityTitle = title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (activityTitle != null) setTitle(activityTitle);
        ListView list = new ListView(this);
        final ArrayList<String> names = libraries();
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener((parent, view, position, id) -> new AlertDialog.Builder(this)
                .setTitle(names.get(position)).setMessage(licence(spans.get(position))).show());
        setContentView(list);
    }

    /** the "offset:length" of each listed library's licence text */
    private final ArrayList<String> spans = new ArrayList<>();

    /** the licence text at "offset:length" of third_party_licenses */
    String licence(String span) {
        int id = getResources().getIdentifier("third_party_licenses", "raw", getPackageName());
        try (InputStream in = getResources().openRawResource(id)) {
            int colon = span.indexOf(':');
            long offset = Long.parseLong(span.substring(0, colon));
            byte[] text = new byte[Integer.parseInt(span.substring(colon + 1))];
            while (offset > 0) offset -= in.skip(offset);
            int read = 0;
            while (read < text.length) read += in.read(text, read, text.length - read);
            return new String(text, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }

    /** the library names of the licence metadata, in its order */
    ArrayList<String> libraries() {
        ArrayList<String> names = new ArrayList<>();
        int id = getResources().getIdentifier("third_party_license_metadata", "raw", getPackageName());
        if (id == 0) return names;
        try (InputStream in = getResources().openRawResource(id);
             BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                int space = line.indexOf(' ');
                if (space > 0 && space < line.length() - 1) {
                    names.add(line.substring(space + 1).trim());
                    spans.add(line.substring(0, space));
                }
            }
        } catch (Exception e) {
            names.clear();
            spans.clear();
        }
        return names;
    }
}
