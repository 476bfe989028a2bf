package com.alvania.borsa.Packages.Model.NavDrawer;

/**
 * Local (not parsed) brand row of the SQLite store.
 */
public class Brand {

    /**
     * Ids are strings here, unlike the Integer ids of the parsed models.
     */
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
