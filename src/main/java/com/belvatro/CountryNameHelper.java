package com.belvatro;

import java.text.Normalizer;
import java.util.Locale;

/**
 * Builds the key that country names are sorted and sectioned by: the name in lower case with its
 * accents taken off, so "Åland Islands" files under A.
 */
public final class CountryNameHelper {
    private static final CountryNameHelper INSTANCE = new CountryNameHelper();

    private CountryNameHelper() {
    }

    public static CountryNameHelper getInstance() {
        return INSTANCE;
    }

    public String getSortKey(final String name) {
        return Normalizer.normalize(name, Normalizer.Form.NFD)
                .replaceAll("\\p{M}", "").toLowerCase(Locale.ROOT);
    }
}
