package com.ss.android.application.article.category;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A feed category (a channel of the main page's tabs): its server code, its shown name, the
 * config mark and list style that choose how its feed is shown, and whether a new user gets it.
 */
public class CategoryItem {

    /** The server code of the category, such as "0" for the home feed. */
    @SerializedName("category")
    public String category;

    @SerializedName("name")
    public String name;

    @SerializedName("config_mark")
    public String config_mark;

    @SerializedName("list_style")
    public String list_style;

    @SerializedName("category_parameter")
    public String category_parameter;

    /** Added to a new user's tabs by default. */
    @SerializedName("default_add")
    public boolean default_add;

    /** The sub-category chosen in this category's header, if any. */
    @SerializedName("selected_category_name")
    public String selected_category_name;

    /** The sub-categories shown in this category's header; null when it has none. */
    @SerializedName("sub_category_list")
    public List<CategoryItem> subCategoryList;

    /** 0 hides the category. */
    @SerializedName("flags")
    public int flags = 1;

    public CategoryItem() {
    }

    public CategoryItem(String category, String name) {
        this.category = category;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /** The category's name as events and the server know it: its server code. */
    public String getCategoryName() {
        return category;
    }

    /** The chosen sub-category's name, else this category's name. */
    public String getSelectedCategoryName() {
        return TextUtils.isEmpty(selected_category_name) ? name : selected_category_name;
    }

    /** Whether this is the category with the given server code. */
    public boolean matches(String code) {
        return category != null && category.equals(code);
    }

    public boolean isEnabled() {
        return flags != 0;
    }
}
