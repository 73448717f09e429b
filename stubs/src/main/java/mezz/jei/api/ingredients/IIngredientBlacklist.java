// Stand-in for JEI 4's IIngredientBlacklist: ingredients hidden from the ingredient list.
package mezz.jei.api.ingredients;

public interface IIngredientBlacklist {
    <V> void addIngredientToBlacklist(V ingredient);
}
