// Stand-in for IC2's GuiElectricBlock: the storage block's screen (drawing is a no-op).
package ic2.core.block.wiring;

import ic2.core.GuiIC2;

public class GuiElectricBlock extends GuiIC2<ContainerElectricBlock> {
    public GuiElectricBlock(ContainerElectricBlock container) {
        super(container, ContainerElectricBlock.HEIGHT);
    }
}
