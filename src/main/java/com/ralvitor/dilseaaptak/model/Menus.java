/*
 * Builds a fixed two-level menu tree in the constructor: four named groups in the order Shayari,
 * Quotes, Thoughts, Jokes, each holding its own list of leaf entries made from a label string.
 */
package com.ralvitor.dilseaaptak.model;

import java.util.ArrayList;

public class Menus {
    /**
     * Starts as an empty list so the constructor can append to it; setMenus swaps in the caller's
     * list as is, not a copy.
     */
    ArrayList<Menu> menus = new ArrayList<>();

    public Menus() {
        Menu group = new Menu();
        group.setName("Shayari");
        ArrayList<Menu> subMenu = new ArrayList<>();
        subMenu.add(new Menu("Shayari(sad)"));
        subMenu.add(new Menu("Miss You"));
        subMenu.add(new Menu("Bollywood (Shayries)"));
        subMenu.add(new Menu("Friendship Day"));
        subMenu.add(new Menu("Happy Rose Day Shayari"));
        group.setSubMenu(subMenu);
        menus.add(group);
        // A fresh group object and sub-list are made for each group because menus holds
        // references, so reusing the old ones would change the group already added.
        group = new Menu();
        group.setName("Quotes");
        subMenu = new ArrayList<>();
        subMenu.add(new Menu("Quotes"));
        subMenu.add(new Menu("Status quotes"));
        subMenu.add(new Menu("Whatsapp Status"));
        subMenu.add(new Menu("Inspirational quote"));
        subMenu.add(new Menu("One Line Quotes"));
        group.setSubMenu(subMenu);
        menus.add(group);

        group = new Menu();
        group.setName("Thoughts");
        subMenu = new ArrayList<>();
        subMenu.add(new Menu("Good morning"));
        subMenu.add(new Menu("Good Night"));
        subMenu.add(new Menu("Education"));
        subMenu.add(new Menu("Thoughts of the day"));
        group.setSubMenu(subMenu);
        menus.add(group);

        group = new Menu();
        group.setName("Jokes");
        subMenu = new ArrayList<>();
        subMenu.add(new Menu("Jokes"));
        subMenu.add(new Menu("Jokes(Hindi)"));
        subMenu.add(new Menu("Adult Hindi Jokes"));
        group.setSubMenu(subMenu);
        menus.add(group);
    }

    public void setMenus(ArrayList<Menu> menus) {
        this.menus = menus;
    }

    /**
     * Returns the live list, so changes made by the caller show up in this object.
     */
    public ArrayList<Menu> getMenus() {
        return menus;
    }
}
