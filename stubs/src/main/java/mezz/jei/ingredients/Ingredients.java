// Stand-in for JEI's own Ingredients: records a recipe's inputs and outputs per ingredient class.
package mezz.jei.ingredients;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import mezz.jei.api.ingredients.IIngredients;

public class Ingredients implements IIngredients {
    public final Map<Class<?>, List<List<?>>> inputs = new LinkedHashMap<>();
    public final Map<Class<?>, List<List<?>>> outputs = new LinkedHashMap<>();

    @Override
    public <T> void setInputs(Class<T> ingredientClass, List<T> input) {
        inputs.put(ingredientClass, singletons(input));
    }

    @Override
    public <T> void setInputLists(Class<T> ingredientClass, List<List<T>> inputLists) {
        // The lists are stored as given here, while JEI's own Ingredients first expands each
        // slot's subtypes (such as wildcard-metadata stacks) through the ingredient helper.
        inputs.put(ingredientClass, copy(inputLists));
    }

    @Override
    public <T> void setOutputs(Class<T> ingredientClass, List<T> output) {
        outputs.put(ingredientClass, singletons(output));
    }

    @Override
    public <T> void setOutputLists(Class<T> ingredientClass, List<List<T>> outputLists) {
        outputs.put(ingredientClass, copy(outputLists));
    }

    @Override
    public <T> List<List<T>> getInputs(Class<T> ingredientClass) {
        return get(inputs, ingredientClass);
    }

    @Override
    public <T> List<List<T>> getOutputs(Class<T> ingredientClass) {
        return get(outputs, ingredientClass);
    }

    private static <T> List<List<?>> singletons(List<T> list) {
        List<List<?>> ret = new ArrayList<>(list.size());
        for (T t : list) {
            ret.add(t == null ? Collections.emptyList() : Collections.singletonList(t));
        }
        return ret;
    }

    private static <T> List<List<?>> copy(List<List<T>> lists) {
        List<List<?>> ret = new ArrayList<>(lists.size());
        for (List<T> l : lists) {
            ret.add(l == null ? Collections.emptyList() : new ArrayList<>(l));
        }
        return ret;
    }

    @SuppressWarnings("unchecked")
    private static <T> List<List<T>> get(Map<Class<?>, List<List<?>>> map, Class<T> ingredientClass) {
        List<List<?>> list = map.get(ingredientClass);
        List<List<T>> ret = new ArrayList<>();
        if (list != null) {
            for (List<?> l : list) {
                ret.add((List<T>) l);
            }
        }
        return ret;
    }
}
