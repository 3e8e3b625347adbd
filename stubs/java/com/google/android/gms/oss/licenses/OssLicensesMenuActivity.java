// Stand-in for the open-source licences screen of Google Play services (play-services-oss-licenses), which is
// served only from Google's Maven: only the members the app calls. It lists the libraries named in the raw
// resource third_party_license_metadata (lines "offset:length name", as the licences plugin writes them);
// without that resource the list is empty.
package com.google.android.gms.oss.licenses;

import android.app.Activity;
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
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, libraries()));
        setContentView(list);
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
                if (space > 0 && space < line.length() - 1) names.add(line.substring(space + 1).trim());
            }
        } catch (Exception e) {
            names.clear();
        }
        return names;
    }
}
