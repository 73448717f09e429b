// Stand-in for IC2's IRadioactiveItemType: an item that irradiates whoever carries it.
package ic2.core.item.type;

public interface IRadioactiveItemType {
    int getRadiationDuration();

    int getRadiationAmplifier();
}
