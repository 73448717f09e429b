/*
 * Declares one method, receivePlasma, taking an int amountMb and returning an int.
 */
package com.torvavio.tilentity;

public interface IPlasmaReceiver {
    int receivePlasma(int amountMb);
}
