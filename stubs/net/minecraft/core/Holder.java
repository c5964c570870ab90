// Stand-in.
package net.minecraft.core;

public interface Holder<T> {
    net.minecraft.resources.ResourceKey<T> getKey();
}
