// Stand-in for Minecraft 1.12.2's ActionResult: a result type with a value (the held stack after a use).
package net.minecraft.util;

public class ActionResult<T> {
    private final EnumActionResult type;
    private final T result;

    public ActionResult(EnumActionResult type, T result) {
        this.type = type;
        this.result = result;
    }

    /** getType */
    public EnumActionResult func_188397_a() {
        return type;
    }

    /** getResult */
    public T func_188398_b() {
        return result;
    }

    /** newResult */
    public static <T> ActionResult<T> newResult(EnumActionResult type, T result) {
        return new ActionResult<T>(type, result);
    }
}
