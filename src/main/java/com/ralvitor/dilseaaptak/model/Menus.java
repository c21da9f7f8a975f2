package com.ralvitor.dilseaaptak.model;

import java.util.ArrayList;

/**
 * Builds the fixed menu tree: each top-level entry has a name and its own list of sub-menu
 * entries, in display order.
 */
public class Menus {
    ArrayList<Menu> menus = new ArrayList<>();

    public Menus() {
        Menu all = new Menu();
        all.setName("Shayari");
        ArrayList<Menu> subMenu = new ArrayList<>();
        subMenu.add(new Menu("Shayari(sad)"));
        subMenu.add(new Menu("Miss You"));
        subMenu.add(new Menu("Bollywood (Shayries)"));
        subMenu.add(new Menu("Friendship Day"));
        subMenu.add(new Menu("Happy Rose Day Shayari"));
        all.setSubMenu(subMenu);
        menus.add(all);
        all = new Menu();
        all.setName("Quotes");
        // Each group gets a new list rather than clearing and reusing the previous group's list.
        subMenu = new ArrayList<>();
        subMenu.add(new Menu("Quotes"));
        subMenu.add(new Menu("Status quotes"));
        subMenu.add(new Menu("Whatsapp Status"));
        subMenu.add(new Menu("Inspirational quote"));
        subMenu.add(new Menu("One Line Quotes"));
        all.setSubMenu(subMenu);
        menus.add(all);

        all = new Menu();
        all.setName("Thoughts");
        subMenu = new ArrayList<>();
        subMenu.add(new Menu("Good morning"));
        subMenu.add(new Menu("Good Night"));
        subMenu.add(new Menu("Education"));
        subMenu.add(new Menu("Thoughts of the day"));
        all.setSubMenu(subMenu);
        menus.add(all);

        all = new Menu();
        all.setName("Jokes");
        subMenu = new ArrayList<>();
        subMenu.add(new Menu("Jokes"));
        subMenu.add(new Menu("Jokes(Hindi)"));
        subMenu.add(new Menu("Adult Hindi Jokes"));
        all.setSubMenu(subMenu);
        menus.add(all);
    }

    /**
     * Replaces the whole tree built in the constructor.
     */
    public void setMenus(ArrayList<Menu> menus) {
        this.menus = menus;
    }

    /**
     * Returns the live list, so changes made by callers show up here too.
     */
    public ArrayList<Menu> getMenus() {
        return menus;
    }
}
