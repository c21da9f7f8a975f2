package com.ralvitor.dilseaaptak.model;

import java.util.ArrayList;

/**
 * One entry of the Menus tree: a name and, for a top-level entry, its sub-menu entries.
 */
public class Menu {

    private String name;
    private ArrayList<Menu> subMenu = new ArrayList<>();

    public Menu() {
    }

    public Menu(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ArrayList<Menu> getSubMenu() {
        return subMenu;
    }

    public void setSubMenu(ArrayList<Menu> subMenu) {
        this.subMenu = subMenu;
    }
}
