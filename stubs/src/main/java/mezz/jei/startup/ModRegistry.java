// Stand-in for JEI's own ModRegistry: records, in plain collections the host and tests read, what the plugins register.
package mezz.jei.startup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import mezz.jei.api.IJeiHelpers;
import mezz.jei.api.IModPlugin;
import mezz.jei.api.IModRegistry;
import mezz.jei.api.recipe.IRecipeCategory;

import net.minecraft.client.gui.inventory.GuiContainer;

public class ModRegistry implements IModRegistry {
    /** A clickable region of a GUI class that opens the named categories. */
    public static final class ClickArea {
        public final Class<? extends GuiContainer> guiClass;
        public final int x, y, width, height;
        public final List<String> categoryUids;

        ClickArea(Class<? extends GuiContainer> guiClass, int x, int y, int width, int height, String[] uids) {
            this.guiClass = guiClass;
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
            this.categoryUids = Arrays.asList(uids.clone());
        }
    }

    public final JeiHelpers jeiHelpers = new JeiHelpers();
    /** Categories by uid, in registration order. */
    public final Map<String, IRecipeCategory<?>> categories = new LinkedHashMap<>();
    /** Recipes (wrappers) per category uid. */
    public final Map<String, List<Object>> recipes = new LinkedHashMap<>();
    /** Catalyst ingredients (machine stacks) per category uid. */
    public final Map<String, List<Object>> catalysts = new LinkedHashMap<>();
    public final List<ClickArea> clickAreas = new ArrayList<>();

    /** Runs every plugin's register against one fresh registry, as JEI does at start-up. */
    public static ModRegistry registerAll(Iterable<? extends IModPlugin> plugins) {
        ModRegistry registry = new ModRegistry();
        for (IModPlugin plugin : plugins) {
            plugin.register(registry);
        }
        return registry;
    }

    @Override
    public IJeiHelpers getJeiHelpers() {
        return jeiHelpers;
    }

    @Override
    public void addRecipeCategories(IRecipeCategory... recipeCategories) {
        for (IRecipeCategory<?> category : recipeCategories) {
            String uid = category.getUid();
            if (categories.containsKey(uid)) {
                throw new IllegalArgumentException("Recipe category uid registered twice: " + uid);
            }
            categories.put(uid, category);
        }
    }

    @Override
    public void addRecipes(Collection<?> recipeList, String recipeCategoryUid) {
        recipes.computeIfAbsent(recipeCategoryUid, k -> new ArrayList<>()).addAll(recipeList);
    }

    @Override
    public void addRecipeCatalyst(Object catalystIngredient, String... recipeCategoryUids) {
        for (String uid : recipeCategoryUids) {
            catalysts.computeIfAbsent(uid, k -> new ArrayList<>()).add(catalystIngredient);
        }
    }

    @Override
    public void addRecipeClickArea(Class<? extends GuiContainer> guiContainerClass, int xPos, int yPos,
            int width, int height, String... recipeCategoryUids) {
        clickAreas.add(new ClickArea(guiContainerClass, xPos, yPos, width, height, recipeCategoryUids));
    }

    /** The recipes filed under a category uid (empty if none). */
    public List<Object> getRecipes(String uid) {
        List<Object> list = recipes.get(uid);
        return list == null ? new ArrayList<>() : list;
    }
}
