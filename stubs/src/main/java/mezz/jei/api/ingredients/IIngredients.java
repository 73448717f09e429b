// Stand-in for JEI 4's IIngredients: a recipe's inputs and outputs per ingredient class, one list per slot.
package mezz.jei.api.ingredients;

import java.util.List;

public interface IIngredients {
    /** Each element becomes its own slot. */
    <T> void setInputs(Class<T> ingredientClass, List<T> input);

    /** Each inner list is one slot's alternatives. */
    <T> void setInputLists(Class<T> ingredientClass, List<List<T>> inputs);

    <T> void setOutputs(Class<T> ingredientClass, List<T> outputs);

    <T> void setOutputLists(Class<T> ingredientClass, List<List<T>> outputs);

    /** The input slots of the class (empty if none were set). */
    <T> List<List<T>> getInputs(Class<T> ingredientClass);

    <T> List<List<T>> getOutputs(Class<T> ingredientClass);
}
