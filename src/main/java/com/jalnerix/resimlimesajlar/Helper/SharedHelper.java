package com.jalnerix.resimlimesajlar.Helper;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the action counter in the app's SharedPreferences, so that it lasts from one start to the
 * next. It reads 0 before anything was written.
 */
public class SharedHelper {

    private static final String AYARLAR = "ayarlar";
    private static final String TIKLAMASAYISI = "tiklamasayisi";

    private final SharedPreferences ayarlar;

    public SharedHelper(Context context) {
        ayarlar = context.getSharedPreferences(AYARLAR, Context.MODE_PRIVATE);
    }

    public int tiklamasayisi_oku() {
        return ayarlar.getInt(TIKLAMASAYISI, 0);
    }

    public void tiklamasayisi_yazdir(int tiklamasayisi) {
        // apply() writes to disk in the background, but the in-memory value changes at once, so a
        // read right after this call already sees the new count.
        ayarlar.edit().putInt(TIKLAMASAYISI, tiklamasayisi).apply();
    }
}
