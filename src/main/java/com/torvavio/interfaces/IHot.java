/*
 * Marker for items that burn whoever carries them. DepletedRod sets a player holding one on fire
 * and adds the "hot" tooltip line; nothing else is asked of the item.
 */
package com.torvavio.interfaces;

public interface IHot {
}
