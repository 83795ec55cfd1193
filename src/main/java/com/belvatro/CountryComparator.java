/*
 * Compares two countries by the accent-free, lower-case key from CountryNameHelper, so "Åland
 * Islands" sorts as "aland islands", between Afghanistan and Albania.
 */
package com.belvatro;

import com.belvatro.model.CountryItem;

import java.util.Comparator;

/**
 * Orders countries by their sort key.
 */
public class CountryComparator implements Comparator<CountryItem> {
    private final CountryNameHelper nameHelper = CountryNameHelper.getInstance();

    @Override
    public int compare(final CountryItem first, final CountryItem second) {
        return nameHelper.getSortKey(first.getName())
                .compareTo(nameHelper.getSortKey(second.getName()));
    }
}
