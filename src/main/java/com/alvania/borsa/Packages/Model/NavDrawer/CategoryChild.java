package com.alvania.borsa.Packages.Model.NavDrawer;

/**
 * Local (not parsed) sub-category row of the SQLite store, with its parent's id.
 */
public class CategoryChild {

    private String id;
    private String name;
    /**
     * Holds the parent Category's id as a string, so rows link by string equality.
     */
    private String parentID;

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

    public String getParentID() {
        return parentID;
    }

    public void setParentID(String parentID) {
        this.parentID = parentID;
    }
}
