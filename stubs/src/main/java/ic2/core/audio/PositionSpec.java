// Stand-in for IC2's PositionSpec: where a sound source sits relative to its object.
package ic2.core.audio;

public enum PositionSpec {
    Center,
    Backpack,
    Hand
}
