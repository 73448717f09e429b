// Stand-in for JEI's own IngredientBlacklist: keeps the hidden ingredients in a list.
package mezz.jei.ingredients;

import java.util.ArrayList;
import java.util.List;

import mezz.jei.api.ingredients.IIngredientBlacklist;

public class IngredientBlacklist implements IIngredientBlacklist {
    public final List<Object> ingredients = new ArrayList<>();

    @Override
    public <V> void addIngredientToBlacklist(V ingredient) {
        if (ingredient == null) {
            throw new NullPointerException("null ingredient");
        }
        ingredients.add(ingredient);
    }
}
