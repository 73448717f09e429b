// Stand-in for IC2's UpgradableProperty: what kinds of upgrades a block takes.
package ic2.api.upgrade;

public enum UpgradableProperty {
    Processing,
    Augmentable,
    RedstoneSensitive,
    Transformer,
    EnergyStorage,
    ItemConsuming,
    ItemProducing,
    FluidConsuming,
    FluidProducing
}
