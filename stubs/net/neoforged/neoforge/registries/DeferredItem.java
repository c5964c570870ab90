// Stand-in.
package net.neoforged.neoforge.registries;

public class DeferredItem<T extends net.minecraft.world.item.Item> implements java.util.function.Supplier<T> {
    T value;

    /**
     * Null before registration; NeoForge throws instead.
     */
    @Override public T get() { return value; }
}
