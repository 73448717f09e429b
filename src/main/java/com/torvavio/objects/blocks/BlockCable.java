/*
 * Defines a cable block whose six connections are not stored in metadata. They are read each time
 * from a connectivity byte on the TileEntityCable at the cable's position. That resolved state
 * drives the selection box, the collision boxes and the block state, so all three follow the same
 * links. Placement and neighbour events run on the server only. They copy name, loss and capacity
 * into the tile entity, with item NBT overriding the constructor defaults, and ask it to recompute
 * connectivity. Adding or breaking a cable signals all six neighbours so adjacent cables recompute
 * theirs too.
 */
package com.torvavio.objects.blocks;

import com.torvavio.init.TorvaVioCreativeTabs;
import com.torvavio.tilentity.TileEntityCable;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.block.Block;
import net.minecraft.block.SoundType;
import net.minecraft.block.material.Material;
import net.minecraft.block.properties.IProperty;
import net.minecraft.block.properties.PropertyBool;
import net.minecraft.block.state.BlockStateContainer;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.IBlockAccess;
import net.minecraft.world.World;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

public class BlockCable extends Block {
	
	
	/**
	 * Block-state flags, one per face, true when the cable links that way; they default to false
	 * and are filled in from the tile entity's connectivity bits.
	 */
	public static final PropertyBool DOWN = PropertyBool.func_177716_a("down");
	public static final PropertyBool UP = PropertyBool.func_177716_a("up");
	public static final PropertyBool NORTH = PropertyBool.func_177716_a("north");
	public static final PropertyBool SOUTH = PropertyBool.func_177716_a("south");
	public static final PropertyBool WEST = PropertyBool.func_177716_a("west");
	public static final PropertyBool EAST = PropertyBool.func_177716_a("east");

	   /**
	    * Cable cross-section bounds in block-local units: 0.375 to 0.625 is the middle span from
	    * 6/16 to 10/16, a core four pixels thick.
	    */
	   private static final double CABLE_MIN = 0.375;
	    private static final double CABLE_MAX = 0.625;

	    /**
	     * Each arm box keeps the core's cross-section and runs from the core face to the block
	     * edge on its own axis; for example ARM_DOWN spans y 0 to 0.375 and ARM_EAST spans x 0.625
	     * to 1.
	     */
	    private static final AxisAlignedBB CORE_AABB = new AxisAlignedBB(CABLE_MIN, CABLE_MIN, CABLE_MIN, CABLE_MAX, CABLE_MAX, CABLE_MAX);
	    private static final AxisAlignedBB ARM_DOWN  = new AxisAlignedBB(CABLE_MIN, 0,         CABLE_MIN, CABLE_MAX, CABLE_MIN, CABLE_MAX);
	    private static final AxisAlignedBB ARM_UP    = new AxisAlignedBB(CABLE_MIN, CABLE_MAX, CABLE_MIN, CABLE_MAX, 1,         CABLE_MAX);
	    private static final AxisAlignedBB ARM_NORTH = new AxisAlignedBB(CABLE_MIN, CABLE_MIN, 0,         CABLE_MAX, CABLE_MAX, CABLE_MIN);
	    private static final AxisAlignedBB ARM_SOUTH = new AxisAlignedBB(CABLE_MIN, CABLE_MIN, CABLE_MAX, CABLE_MAX, CABLE_MAX, 1);
	    private static final AxisAlignedBB ARM_WEST  = new AxisAlignedBB(0,         CABLE_MIN, CABLE_MIN, CABLE_MIN, CABLE_MAX, CABLE_MAX);
	    private static final AxisAlignedBB ARM_EAST  = new AxisAlignedBB(CABLE_MAX, CABLE_MIN, CABLE_MIN, 1,         CABLE_MAX, CABLE_MAX);

	    /**
	     * Defaults handed to every new TileEntityCable; an item's NBT can override each of them on
	     * placement.
	     */
	    private final String defaultName;
	    private final double defaultLoss;
	    private final int defaultCapacity;
	
	public BlockCable(String registryName, String defaultName, double defaultLoss, int defaultCapacity) {
		super(Material.field_151580_n);
		this.func_149672_a(SoundType.field_185854_g);
		this.defaultName = defaultName;
		this.defaultLoss = defaultLoss;
		this.defaultCapacity = defaultCapacity;
		this.func_149663_c("torvavio." + registryName);
		this.setRegistryName("torvavio", registryName);
		this.func_149647_a(TorvaVioCreativeTabs.tab);
		this.func_149711_c(0.8F);
		this.func_149752_b(0.8F);
		// All six connection flags start false, so a cable without a matching tile entity shows
		// only its core.
		this.func_180632_j(this.field_176227_L.func_177621_b()
		.func_177226_a(DOWN, false).func_177226_a(UP, false)
		.func_177226_a(NORTH, false).func_177226_a(SOUTH, false)
		.func_177226_a(WEST, false).func_177226_a(EAST, false));
	}
	
	 /**
	  * Selection box: a single box that is the union of the core and every connected arm. Because
	  * a union is one cuboid, two perpendicular arms also fill the corner between them; with DOWN
	  * and EAST set the result is x 0.375 to 1, y 0 to 0.625, z 0.375 to 0.625.
	  */
	 @Override
	    public AxisAlignedBB func_185496_a(IBlockState state, IBlockAccess source, BlockPos pos) {
	        // Ensure using correct state
	        state = this.func_176221_a(state, source, pos);

	        // Starting from the core means an unconnected cable still gets a core-sized box.
	        AxisAlignedBB box = CORE_AABB;

	        if (state.func_177229_b(DOWN)) {
	            box = box.func_111270_a(ARM_DOWN);
	        }
	        if (state.func_177229_b(UP)) {
	            box = box.func_111270_a(ARM_UP);
	        }
	        if (state.func_177229_b(NORTH)) {
	            box = box.func_111270_a(ARM_NORTH);
	        }
	        if (state.func_177229_b(SOUTH)) {
	            box = box.func_111270_a(ARM_SOUTH);
	        }
	        if (state.func_177229_b(WEST)) {
	            box = box.func_111270_a(ARM_WEST);
	        }
	        if (state.func_177229_b(EAST)) {
	            box = box.func_111270_a(ARM_EAST);
	        }

	        return box;
	    }

	    /**
	     * Unlike the selection box, collision boxes are added one by one, so entities touch only
	     * the core and the real arms, not the corners a union would fill.
	     */
	    @Override
	    public void func_185477_a(IBlockState state, World worldIn, BlockPos pos, AxisAlignedBB entityBox, List<AxisAlignedBB> collidingBoxes, @Nullable Entity entityIn, boolean isActualState) {
	        // A stored state has all flags false, so unless the caller says the state is already
	        // resolved, the flags are read from the tile entity first.
	        if (!isActualState) {
	            state = this.func_176221_a(state, worldIn, pos);
	        }

	        // Each add call offsets the box by pos and puts it in the list only if it intersects
	        // entityBox.
	        this.func_185492_a(pos, entityBox, collidingBoxes, CORE_AABB);

	        if (state.func_177229_b(DOWN)) {
	            this.func_185492_a(pos, entityBox, collidingBoxes, ARM_DOWN);
	        }
	        if (state.func_177229_b(UP)) {
	            this.func_185492_a(pos, entityBox, collidingBoxes, ARM_UP);
	        }
	        if (state.func_177229_b(NORTH)) {
	            this.func_185492_a(pos, entityBox, collidingBoxes, ARM_NORTH);
	        }
	        if (state.func_177229_b(SOUTH)) {
	            this.func_185492_a(pos, entityBox, collidingBoxes, ARM_SOUTH);
	        }
	        if (state.func_177229_b(WEST)) {
	            this.func_185492_a(pos, entityBox, collidingBoxes, ARM_WEST);
	        }
	        if (state.func_177229_b(EAST)) {
	            this.func_185492_a(pos, entityBox, collidingBoxes, ARM_EAST);
	        }
	    }

	    /**
	     * Returns the same core-plus-arm boxes as the collision method, but unfiltered and in
	     * block-local coordinates rather than offset by pos.
	     */
	    public List<AxisAlignedBB> getCollisionBoxes(IBlockState state, IBlockAccess worldIn, BlockPos pos) {
	        state = this.func_176221_a(state, worldIn, pos);
	        java.util.List<AxisAlignedBB> list = new java.util.ArrayList<>();

	        list.add(CORE_AABB);

	        if (state.func_177229_b(DOWN)) {
	            list.add(ARM_DOWN);
	        }
	        if (state.func_177229_b(UP)) { 
	            list.add(ARM_UP);
	        }
	        if (state.func_177229_b(NORTH)) {
	            list.add(ARM_NORTH);
	        }
	        if (state.func_177229_b(SOUTH)) {
	            list.add(ARM_SOUTH); 
	        }
	        if (state.func_177229_b(WEST)) { 
	            list.add(ARM_WEST);
	        }
	        if (state.func_177229_b(EAST)) {
	            list.add(ARM_EAST);
	        }

	        return list;
	    }
	    
	    @Override
		protected BlockStateContainer func_180661_e() {
	        return new BlockStateContainer(this, new IProperty[]{ DOWN, UP, NORTH, SOUTH, WEST, EAST });
	    }
	    
	    /**
	     * Maps the tile entity's connectivity byte to the flags: 0x01 down, 0x02 up, 0x04 north,
	     * 0x08 south, 0x10 west, 0x20 east. For example conn 0x21 yields DOWN and EAST true and
	     * the other four false; bits above 0x20 are ignored.
	     */
	    @Override
	    public IBlockState func_176221_a(IBlockState state, IBlockAccess worldIn, BlockPos pos) {
	        TileEntity te = worldIn.func_175625_s(pos);

	        if (te instanceof TileEntityCable) {
	            TileEntityCable cable = (TileEntityCable) te;
	            byte conn = cable.getConnectivity();

	            return state
	                    .func_177226_a(DOWN, (conn & 0x01) != 0)
	                    .func_177226_a(UP, (conn & 0x02) != 0)
	                    .func_177226_a(NORTH, (conn & 0x04) != 0)
	                    .func_177226_a(SOUTH, (conn & 0x08) != 0)
	                    .func_177226_a(WEST, (conn & 0x10) != 0)
	                    .func_177226_a(EAST, (conn & 0x20) != 0);
	        }

	        // Without a TileEntityCable at pos the given state is returned unchanged.
	        return state;
	    }

	    /**
	     * Connection state lives only in the tile entity, so metadata is always 0 and every meta
	     * value decodes to the default state.
	     */
	    @Override
	    public int func_176201_c(IBlockState state) {
	        return 0;
	    }

	    @Override
	    public IBlockState func_176203_a(int meta) {
	        return this.func_176223_P();
	    }


    
    /**
     * Reported as neither opaque nor a full cube, so faces of neighbouring blocks around the thin
     * cable are still drawn.
     */
    @Override
    public boolean func_149662_c(IBlockState state) {
        return false;
    }

    @Override
    public boolean func_149686_d(IBlockState state) {
        return false;
    }

    @Override
    public boolean hasTileEntity(IBlockState state) {
        return true;
    }
    
    /**
     * Renders only in the translucent layer; canRenderInLayer below keeps this consistent.
     */
    @SideOnly(Side.CLIENT)
    @Override
    public net.minecraft.util.BlockRenderLayer func_180664_k() {
        return net.minecraft.util.BlockRenderLayer.TRANSLUCENT;
    }

    @SideOnly(Side.CLIENT)
    @Override
    public boolean canRenderInLayer(IBlockState state, net.minecraft.util.BlockRenderLayer layer) {
        return layer == net.minecraft.util.BlockRenderLayer.TRANSLUCENT;
    }

    /**
     * Creates the tile entity with the constructor defaults; placement may overwrite them
     * afterwards.
     */
    @Override
    public TileEntity createTileEntity(World world, IBlockState state) {
        TileEntityCable te = new TileEntityCable();
        te.setDisplayName(defaultName);
        te.setLoss(defaultLoss);
        te.setCapacity(defaultCapacity);
        return te;
    }
    

    /**
     * Server-only placement hook: reads the keys name, loss and capacity from the placed item's
     * NBT, and each falls back to its default when absent.
     */
    @Override
    public void func_180633_a(World world, BlockPos pos, IBlockState state, EntityLivingBase placer, ItemStack stack) {
        if (world.field_72995_K) return;

        TileEntity te = world.func_175625_s(pos);
        if (!(te instanceof TileEntityCable)) return;

        TileEntityCable cable = (TileEntityCable) te;

        String name = defaultName;
        double loss = defaultLoss;
        int capacity = defaultCapacity;

        if (stack.func_77942_o()) {
            if (stack.func_77978_p().func_74764_b("name")) {
                name = stack.func_77978_p().func_74779_i("name");
            }
            if (stack.func_77978_p().func_74764_b("loss")) {
                loss = stack.func_77978_p().func_74769_h("loss");
            }
            if (stack.func_77978_p().func_74764_b("capacity")) {
                capacity = stack.func_77978_p().func_74762_e("capacity");
            }
        }

        cable.setDisplayName(name);
        cable.setLoss(loss);
        cable.setCapacity(capacity);

        // Marked dirty so the placed values are saved, then connectivity is computed with those
        // values already set.
        cable.func_70296_d(); 
        cable.updateConnectivity(); 
    }
    
    /**
     * Any neighbour change makes the server recompute this cable's links.
     */
    @Override
    public void func_189540_a(IBlockState state, World world, BlockPos pos, Block blockIn, BlockPos fromPos) {
        super.func_189540_a(state, world, pos, blockIn, fromPos);
        if (!world.field_72995_K) {
            TileEntity te = world.func_175625_s(pos);
            if (te instanceof TileEntityCable) {
                ((TileEntityCable) te).updateConnectivity();
            }
        }
    }
    
    /**
     * On addition the cable first computes its own links, then signals each of the six neighbours
     * with itself as the source so adjacent cables add their link to it.
     */
    @Override
    public void func_176213_c(World world, BlockPos pos, IBlockState state) {
        super.func_176213_c(world, pos, state);
        if (!world.field_72995_K) {
            TileEntity te = world.func_175625_s(pos);
            if (te instanceof TileEntityCable) {
                ((TileEntityCable) te).updateConnectivity();
            }
            for (EnumFacing facing : EnumFacing.field_82609_l) {
                world.func_190524_a(pos.func_177972_a(facing), this, pos);
            }
        }
    }
    
    /**
     * Neighbours are signalled before the parent break logic runs, so adjacent cables drop their
     * link toward this position.
     */
    @Override
    public void func_180663_b(World world, BlockPos pos, IBlockState state) {
        if (!world.field_72995_K) {
            for (EnumFacing facing : EnumFacing.field_82609_l) {
                world.func_190524_a(pos.func_177972_a(facing), this, pos); 
            }
        }
        super.func_180663_b(world, pos, state);
    }


    public String getDefaultName() { 
    	return defaultName;
    }
    
    public double getDefaultLoss() { 
    	return defaultLoss;
    }
    
    public int getDefaultCapacity() { 
    	return defaultCapacity;
    }
}
