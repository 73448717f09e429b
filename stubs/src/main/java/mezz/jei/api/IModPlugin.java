// Stand-in for JEI 4's IModPlugin: the plugin's registration hook.
package mezz.jei.api;

public interface IModPlugin {
    /** Called once at start-up with the registry that records what the plugin adds. */
    default void register(IModRegistry registry) {
    }
}
