// Stand-in for the Verizon ad SDK, not served here: only the members VerizonLoader calls. The network
// is out of reach: every ad request answers "no ad" through the SDK's failure callback.
package com.verizon.ads.verizonnativecontroller;

import android.net.Uri;

import com.verizon.ads.Component;

public interface NativeImageComponent extends Component {
    Uri getUri();
}
