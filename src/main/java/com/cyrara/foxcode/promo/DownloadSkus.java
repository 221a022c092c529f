/*
 * Holds the fixed, read-only list of three download subscription ids, ordered week, month, year.
 */
package com.cyrara.foxcode.promo;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class DownloadSkus{
    public static final List<String> downloadSkus = Collections.unmodifiableList(Arrays.asList("download_1_week", "download_1_month", "download_1_year"));

}
