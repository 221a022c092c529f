// Stand-in for the mobile ads SDK (not served here): a loaded native ad, kept in the app's
// lists; since no ad is ever loaded, none is made.
package com.google.android.gms.ads.formats;

public class j {
}
