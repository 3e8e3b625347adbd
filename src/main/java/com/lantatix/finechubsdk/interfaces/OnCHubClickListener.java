package com.lantatix.finechubsdk.interfaces;

import android.net.Uri;

/** A news item of the hub was clicked; url is its article. */
public interface OnCHubClickListener {
    void onClick(Uri url);
}
