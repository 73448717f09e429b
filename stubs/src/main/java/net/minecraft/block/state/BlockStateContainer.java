// Stand-in for Minecraft 1.12.2's BlockStateContainer: every state of a block, one per combination of property values.
package net.minecraft.block.state;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.block.Block;
import net.minecraft.block.material.Material;
import net.minecraft.block.properties.IProperty;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.IBlockAccess;
import net.minecraft.world.World;

public class BlockStateContainer {
    private final Block block;
    private final ImmutableList<IProperty<?>> properties;
    private final ImmutableList<IBlockState> validStates;

    public BlockStateContainer(Block block, IProperty<?>... properties) {
        this.block = block;
        // Kept in the given order, while the game's container sorts properties by name, so
        // getProperties and the order of valid states can differ from the game's.
        this.properties = ImmutableList.copyOf(properties);
        // No property name is checked here, whereas the game's container throws
        // IllegalArgumentException for a property or value name that fails its name pattern.
        List<Map<IProperty<?>, Comparable<?>>> combos = new ArrayList<>();
        combos.add(new LinkedHashMap<IProperty<?>, Comparable<?>>());
        for (IProperty<?> p : properties) {
            List<Map<IProperty<?>, Comparable<?>>> next = new ArrayList<>();
            for (Map<IProperty<?>, Comparable<?>> m : combos) {
                for (Comparable<?> v : p.func_177700_c()) {
                    Map<IProperty<?>, Comparable<?>> n = new LinkedHashMap<>(m);
                    n.put(p, v);
                    next.add(n);
                }
            }
            combos = next;
        }
        Map<Map<IProperty<?>, Comparable<?>>, StateImplementation> table = new LinkedHashMap<>();
        for (Map<IProperty<?>, Comparable<?>> m : combos) {
            table.put(m, new StateImplementation(block, ImmutableMap.copyOf(m), table));
        }
        this.validStates = ImmutableList.<IBlockState>copyOf(table.values());
    }

    /** getValidStates */
    public ImmutableList<IBlockState> func_177619_a() {
        return validStates;
    }

    /** getBaseState: the first state, each property at its first value */
    public IBlockState func_177621_b() {
        return validStates.get(0);
    }

    /** getBlock */
    public Block func_177622_c() {
        return block;
    }

    /** getProperties */
    public Collection<IProperty<?>> func_177623_d() {
        return properties;
    }

    /** One state: its block and a value per property; withProperty looks the sibling up in the shared table. */
    public static class StateImplementation implements IBlockState {
        private final Block block;
        private final ImmutableMap<IProperty<?>, Comparable<?>> values;
        private final Map<Map<IProperty<?>, Comparable<?>>, StateImplementation> table;

        protected StateImplementation(Block block, ImmutableMap<IProperty<?>, Comparable<?>> values,
                Map<Map<IProperty<?>, Comparable<?>>, StateImplementation> table) {
            this.block = block;
            this.values = values;
            this.table = table;
        }

        @Override
        public Block func_177230_c() {
            return block;
        }

        @Override
        public <T extends Comparable<T>> T func_177229_b(IProperty<T> property) {
            Comparable<?> v = values.get(property);
            if (v == null) {
                throw new IllegalArgumentException("Cannot get property " + property + " as it does not exist in " + block);
            }
            return property.func_177699_b().cast(v);
        }

        @Override
        public <T extends Comparable<T>, V extends T> IBlockState func_177226_a(IProperty<T> property, V value) {
            if (!values.containsKey(property)) {
                throw new IllegalArgumentException("Cannot set property " + property + " as it does not exist in " + block);
            }
            if (!property.func_177700_c().contains(value)) {
                throw new IllegalArgumentException("Cannot set property " + property + " to " + value + " on " + block);
            }
            if (values.get(property).equals(value)) return this;
            Map<IProperty<?>, Comparable<?>> key = new LinkedHashMap<>(values);
            key.put(property, value);
            return table.get(key);
        }

        @Override
        public ImmutableMap<IProperty<?>, Comparable<?>> func_177228_b() {
            return values;
        }

        @Override
        public Material func_185904_a() {
            return block.func_149688_o(this);
        }

        @Override
        public float func_185887_b(World world, BlockPos pos) {
            return block.func_176195_g(this, world, pos);
        }

        @Override
        public AxisAlignedBB func_185900_c(IBlockAccess world, BlockPos pos) {
            return block.func_185496_a(this, world, pos);
        }

        @Override
        public IBlockState func_185899_b(IBlockAccess world, BlockPos pos) {
            return block.func_176221_a(this, world, pos);
        }

        @Override
        public String toString() {
            // Prints the values as a braced map, unlike the game, which prints the registry name
            // followed by prop=value pairs in square brackets.
            return block.getRegistryName() + (values.isEmpty() ? "" : values.toString());
        }
    }
}
