package com.belvatro.model;

/**
 * A country's name and the letter section it is listed under.
 */
public class CountryItem {
    private final String name;
    private String section;

    public CountryItem(final String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public String getSection() {
        return section;
    }

    public void setSection(final String section) {
        this.section = section;
    }
}
