/*
 * Gives code in this package names for the store's drawable resources, each constant holding the
 * id of the R drawable of the same name. The class holds ids only and makes no choice between
 * them; code that uses it picks the entry it needs.
 */
package com.talsano.theme;

import com.mivorix.computer.pc.launcher.win10.theme.R;

/** Drawable resources of the theme and wallpaper store. */
public final class DrawableIds {
    /**
     * Entries are in ASCII order of resource name, so a new drawable goes at its sorted place
     * rather than at the end.
     */
    public static final int ic_love = R.drawable.ic_love;
    public static final int ic_love_selected = R.drawable.ic_love_selected;
    public static final int ic_wallpaper_default_images = R.drawable.ic_wallpaper_default_images;
    public static final int new_theme_filter_selector = R.drawable.new_theme_filter_selector;
    public static final int rect_color_bg = R.drawable.rect_color_bg;
    public static final int theme_apply_icon = R.drawable.theme_apply_icon;
    /**
     * Six theme category images, from cartoon to simple. Their order here is only alphabetical and
     * says nothing about the order in which any screen shows them.
     */
    public static final int theme_categories_cartoon = R.drawable.theme_categories_cartoon;
    public static final int theme_categories_cool = R.drawable.theme_categories_cool;
    public static final int theme_categories_fresh_and_natural = R.drawable.theme_categories_fresh_and_natural;
    public static final int theme_categories_more = R.drawable.theme_categories_more;
    public static final int theme_categories_realism = R.drawable.theme_categories_realism;
    public static final int theme_categories_simple = R.drawable.theme_categories_simple;
    public static final int theme_default = R.drawable.theme_default;
    public static final int theme_latest_more_themes = R.drawable.theme_latest_more_themes;
    /**
     * Each of the mine, theme and wallpaper tab selectors has a plain entry and a _winner entry
     * side by side. This class holds both ids of each pair.
     */
    public static final int theme_mine_tab_selector = R.drawable.theme_mine_tab_selector;
    public static final int theme_mine_tab_selector_winner = R.drawable.theme_mine_tab_selector_winner;
    public static final int theme_theme_tab_selector = R.drawable.theme_theme_tab_selector;
    public static final int theme_theme_tab_selector_winner = R.drawable.theme_theme_tab_selector_winner;
    /**
     * Unlike the tab selectors around it, this text-colour selector has only a _winner form in
     * this class.
     */
    public static final int theme_theme_tab_textcolor_selector_winner = R.drawable.theme_theme_tab_textcolor_selector_winner;
    public static final int theme_wallpaper_tab_selector = R.drawable.theme_wallpaper_tab_selector;
    public static final int theme_wallpaper_tab_selector_winner = R.drawable.theme_wallpaper_tab_selector_winner;
    /**
     * Eighteen wallpaper category images, from animal to technology, again listed alphabetically
     * only.
     */
    public static final int wallpaper_categories_animal = R.drawable.wallpaper_categories_animal;
    public static final int wallpaper_categories_arts = R.drawable.wallpaper_categories_arts;
    public static final int wallpaper_categories_car = R.drawable.wallpaper_categories_car;
    public static final int wallpaper_categories_cartoon = R.drawable.wallpaper_categories_cartoon;
    public static final int wallpaper_categories_city = R.drawable.wallpaper_categories_city;
    public static final int wallpaper_categories_dreamworld = R.drawable.wallpaper_categories_dreamworld;
    public static final int wallpaper_categories_festival = R.drawable.wallpaper_categories_festival;
    public static final int wallpaper_categories_food = R.drawable.wallpaper_categories_food;
    public static final int wallpaper_categories_galaxies = R.drawable.wallpaper_categories_galaxies;
    public static final int wallpaper_categories_love = R.drawable.wallpaper_categories_love;
    public static final int wallpaper_categories_others = R.drawable.wallpaper_categories_others;
    public static final int wallpaper_categories_people = R.drawable.wallpaper_categories_people;
    public static final int wallpaper_categories_plants = R.drawable.wallpaper_categories_plants;
    public static final int wallpaper_categories_scenery = R.drawable.wallpaper_categories_scenery;
    public static final int wallpaper_categories_simplicity = R.drawable.wallpaper_categories_simplicity;
    public static final int wallpaper_categories_sports = R.drawable.wallpaper_categories_sports;
    public static final int wallpaper_categories_still_life = R.drawable.wallpaper_categories_still_life;
    public static final int wallpaper_categories_technology = R.drawable.wallpaper_categories_technology;
}
