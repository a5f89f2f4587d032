/*
 * Supplies the fixed list of category names, in the order they are added.
 */
package br.com.sellara.funnyshare.asyncs.data.seeder;

import java.util.ArrayList;
import java.util.List;

public final class CategoriesSeeder {
    /**
     * Private, so the class is used only through its static method.
     */
    private CategoriesSeeder() {
        // empty
    }

    /**
     * Builds a new mutable list of 21 entries on each call, so a caller can change its copy
     * without affecting any other caller.
     */
    public static List<String> buildCategories() {
        List<String> categories = new ArrayList<>();
        categories.add("love");
        categories.add("animals");
        categories.add("anime");
        categories.add("science");
        categories.add("tv");
        categories.add("food");
        categories.add("dates");
        categories.add("sports");
        categories.add("fails");
        categories.add("cute");
        categories.add("amazing");
        categories.add("games");
        categories.add("whatsapp");
        categories.add("music");
        categories.add("countries");
        categories.add("reactions");
        categories.add("cars");
        categories.add("study");
        categories.add("adulthood");
        categories.add("wtf");
        categories.add("pranks");

        return categories;
    }
}
