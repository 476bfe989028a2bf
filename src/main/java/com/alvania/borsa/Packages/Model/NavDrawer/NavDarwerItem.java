package com.alvania.borsa.Packages.Model.NavDrawer;

import android.graphics.drawable.Drawable;

import java.util.List;

/**
 * Local (not parsed) node of the navigation drawer tree: id, title, which screen a click opens
 * (tagClick), an optional icon and optional sub-items.
 */
public class NavDarwerItem {

    /**
     * Primitive ints default to 0 when never set.
     */
    private int id;
    private String name;
    private int tagClick;
    /**
     * May be null when the item has no icon.
     */
    private Drawable icon;
    /**
     * Nothing initialises this list, so it is null for an item without sub-items. Check it before
     * iterating.
     */
    private List<NavDarwerItem> subItem;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getTagClick() {
        return tagClick;
    }

    public void setTagClick(int tagClick) {
        this.tagClick = tagClick;
    }

    public Drawable getIcon() {
        return icon;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public List<NavDarwerItem> getSubItem() {
        return subItem;
    }

    public void setSubItem(List<NavDarwerItem> subItem) {
        this.subItem = subItem;
    }
}
