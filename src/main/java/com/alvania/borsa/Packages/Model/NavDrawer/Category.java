package com.alvania.borsa.Packages.Model.NavDrawer;

/**
 * Local (not parsed) category row of the SQLite store; hasChild is "1" or "0".
 */
public class Category {

    private String id;
    private String name;
    /**
     * A string flag, so compare it with "1" rather than reading it as a boolean.
     */
    private String hasChild;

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

    public String getHasChild() {
        return hasChild;
    }

    public void setHasChild(String hasChild) {
        this.hasChild = hasChild;
    }
}
