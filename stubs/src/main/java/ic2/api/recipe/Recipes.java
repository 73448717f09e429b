// Stand-in for IC2's Recipes: the machine recipe managers and the recipe input factory.
package ic2.api.recipe;

import ic2.core.recipe.BasicMachineRecipeManager;
import ic2.core.recipe.CannerBottleRecipeManager;
import ic2.core.recipe.RecipeInputFactory;
import ic2.core.recipe.SemiFluidFuelManager;

public final class Recipes {
    /**
     * Each field holds a manager from class load on, unlike IC2, whose fields stay null until its
     * own start-up fills them.
     */
    public static IRecipeInputFactory inputFactory = new RecipeInputFactory();

    public static IBasicMachineRecipeManager macerator = new BasicMachineRecipeManager();
    public static IBasicMachineRecipeManager extractor = new BasicMachineRecipeManager();
    public static IBasicMachineRecipeManager compressor = new BasicMachineRecipeManager();
    /** The thermal centrifuge. */
    public static IBasicMachineRecipeManager centrifuge = new BasicMachineRecipeManager();
    public static IBasicMachineRecipeManager oreWashing = new BasicMachineRecipeManager();
    public static IBasicMachineRecipeManager metalformerExtruding = new BasicMachineRecipeManager();
    public static IBasicMachineRecipeManager metalformerCutting = new BasicMachineRecipeManager();
    public static IBasicMachineRecipeManager metalformerRolling = new BasicMachineRecipeManager();

    public static ICannerBottleRecipeManager cannerBottle = new CannerBottleRecipeManager();

    public static ISemiFluidFuelManager semiFluidGenerator = new SemiFluidFuelManager();

    private Recipes() {
    }
}
