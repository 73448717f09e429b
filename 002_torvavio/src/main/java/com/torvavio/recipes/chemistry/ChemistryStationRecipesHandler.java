/*
 * Keeps a global, synchronized list of chemistry station recipes and finds the first one that the
 * current machine contents can satisfy. Recipe turns null arrays into empty ones, caps the input
 * and output counts, and checks each stack before storing it. add appends to the list. find pools
 * the slot stacks, then tests each recipe in insertion order against that pool and two tanks.
 * getAllRecipes returns a snapshot list.
 */
package com.torvavio.recipes.chemistry;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import net.minecraft.item.ItemStack;
import net.minecraftforge.fluids.FluidStack;

public class ChemistryStationRecipesHandler 
{

	  private ChemistryStationRecipesHandler() {}

	  public static final class Recipe 
	  {
	    public final ItemStack[] itemInputs;
	    
	    public final FluidStack[] fluidInputs;
	    
	    public final ItemStack[] itemOutputs;
	    
	    public final FluidStack[] fluidOutputs;
	    
	    public final int totalEU;

	    /**
	     * Null arrays become empty before the size checks, so a recipe may leave out any side. The
	     * limits are 3 item stacks and 2 fluid stacks on each side, and totalEU must be positive.
	     */
	    public Recipe(ItemStack[] itemInputs, FluidStack[] fluidInputs, int totalEU, ItemStack[] itemOutputs, FluidStack[] fluidOutputs) 
	    {
	      if (itemInputs  == null) { 
	    	  itemInputs = new ItemStack[0]; 
	      }
	      
	      if (fluidInputs == null) { 
	    	  fluidInputs = new FluidStack[0];
	      }
	      
	      if (itemOutputs == null) { 
	    	  itemOutputs = new ItemStack[0]; 
	      }
	      
	      if (fluidOutputs == null) {
	    	  fluidOutputs = new FluidStack[0];
	      }
	      
	      if (itemInputs.length  > 3) 
	      {
	    	  throw new IllegalArgumentException("Max 3 item inputs"); 
	      }
	      
	      if (fluidInputs.length > 2)
	      {
	    	  throw new IllegalArgumentException("Max 2 fluid inputs");
	      }
	      
	      if (itemOutputs.length > 3) 
	      {
	    	  throw new IllegalArgumentException("Max 3 item outputs"); 
	      }
	      
	      if (fluidOutputs.length > 2) 
	      {
	    	  throw new IllegalArgumentException("Max 2 fluid outputs"); 
	      }
	      
	      if (totalEU <= 0) 
	      {
	    	  throw new IllegalArgumentException("totalEU must be > 0"); 
	      }

	      // Each array goes through copyItems or copyFluids. These throw on a null element, on an
	      // item stack that func_190926_b flags, or on a fluid amount of zero or less.
	      this.itemInputs  = copyItems(itemInputs);
	      this.fluidInputs = copyFluids(fluidInputs);
	      this.itemOutputs = copyItems(itemOutputs);
	      this.fluidOutputs= copyFluids(fluidOutputs);
	      this.totalEU     = totalEU;
	    }

	    private static ItemStack[] copyItems(ItemStack[] in) 
	    {
	      ItemStack[] out = new ItemStack[in.length];
	      for (int i = 0; i < in.length; i++) 
	      {
	        ItemStack s = in[i];
	        if (s == null || s.func_190926_b()) 
	        {
	        	throw new IllegalArgumentException("Invalid item stack");
	        }
	        out[i] = s.func_77946_l();
	      }
	      return out;
	    }

	    private static FluidStack[] copyFluids(FluidStack[] in) 
	    {
	      FluidStack[] out = new FluidStack[in.length];
	      for (int i = 0; i < in.length; i++) 
	      {
	        FluidStack fs = in[i];
	        if (fs == null || fs.amount <= 0) 
	        {
	        	throw new IllegalArgumentException("Invalid fluid stack");
	        }
	        out[i] = fs.copy();
	      }
	      return out;
	    }

	    /**
	     * Both checks read the arrays as set in the constructor, which are never null.
	     */
	    public boolean requiresFluidsIn() {
	      return fluidInputs.length > 0; 
	    }
	    
	    public boolean producesFluidsOut() { 
	    	return fluidOutputs.length > 0;
	    }
	  }

	  private static final List<Recipe> RECIPES = new ArrayList<Recipe>();

	  public static synchronized void add(ItemStack[] itemInputs, FluidStack[] fluidInputs, int totalEU, ItemStack[] itemOutputs, FluidStack[] fluidOutputs) 
	  {
	    Objects.requireNonNull(itemOutputs, "itemOutputs");
	    // A non-positive totalEU makes add return without adding or throwing, so the constructor's
	    // exception for that case is not reached from here. A null itemOutputs throws
	    // NullPointerException before that check.
	    if (totalEU <= 0) return;
	    RECIPES.add(new Recipe(itemInputs, fluidInputs, totalEU, itemOutputs, fluidOutputs));
	  }

	  public static synchronized Recipe find(ItemStack[] slots, FluidStack tankA, FluidStack tankB) 
	  {
	    // Slot stacks that both ItemStack static checks accept are pooled into one provided entry,
	    // with the later stack's func_190916_E value going to func_190917_f on the earlier entry.
	    // Null slots and slots that func_190926_b flags are skipped.
	    List<ItemStack> provided = new ArrayList<ItemStack>();
	    for (ItemStack s : slots) 
	    {
	      if (s == null || s.func_190926_b()) continue;
	      boolean merged = false;
	      for (ItemStack e : provided) 
	      {
	        if (ItemStack.func_179545_c(e, s) && ItemStack.func_77970_a(e, s)) 
	        {
	          e.func_190917_f(s.func_190916_E()); merged = true; break;	          
	        }
	      }
	      if (!merged) provided.add(s.func_77946_l());
	    }

	    for (Recipe r : RECIPES) 
	    {
	      // remaining is rebuilt from provided for every recipe, so each recipe subtracts from a
	      // fresh list.
	      List<ItemStack> remaining = new ArrayList<ItemStack>();
	      for (ItemStack s : provided) remaining.add(s.func_77946_l());

	      boolean ok = true;
	      // Each required stack takes the first remaining entry that matches and has at least its
	      // func_190916_E value, and func_190918_g takes that much from it. Two requirements can
	      // therefore draw on the same entry. A recipe with no item inputs passes this step for
	      // any slots.
	      for (ItemStack req : r.itemInputs) {
	        boolean matched = false;
	        for (ItemStack avail : remaining) {
	          if (ItemStack.func_179545_c(avail, req) && ItemStack.func_77970_a(avail, req) && avail.func_190916_E() >= req.func_190916_E()) {
	            avail.func_190918_g(req.func_190916_E());
	            matched = true;
	            break;
	          }
	        }
	        if (!matched) { ok = false; break; }
	      }
	      if (!ok) continue;

	      // A fluid need is met by adding both tanks when they hold an equal fluid. With 600 of
	      // the needed fluid in tankA and 500 in tankB, have is 1100, and a need of 1000 passes.
	      // Each need is checked against the full tanks, not against what earlier needs used.
	      for (FluidStack need : r.fluidInputs) {
	        int have = 0;
	        if (tankA != null && tankA.isFluidEqual(need)) have += tankA.amount;
	        if (tankB != null && tankB.isFluidEqual(need)) have += tankB.amount;
	        if (have < need.amount) { ok = false; break; }
	      }
	      // The first recipe in insertion order that passes both steps is returned, and null means
	      // none fit.
	      if (ok) return r;
	    }
	    return null;
	  }

	  /**
	   * The list is new, so callers can't change RECIPES through it, though the Recipe objects and
	   * their public arrays are shared.
	   */
	  public static synchronized List<Recipe> getAllRecipes() 
	  {
	    return new ArrayList<Recipe>(RECIPES);
	  }
}
