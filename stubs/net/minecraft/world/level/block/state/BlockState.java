// Stand-in.
package net.minecraft.world.level.block.state;

import net.minecraft.core.*;
import net.minecraft.resources.*;
import net.minecraft.world.level.block.state.properties.Property;

public record BlockState(String id, Direction facing) {
    public boolean isAir() { return id.equals("minecraft:air"); }
    public Holder<?> getBlockHolder() { return () -> new ResourceKey<>(ResourceLocation.parse(id)); }
    /**
     * True for any property once a facing exists.
     */
    public boolean hasProperty(Property<?> property) { return facing != null; }
    public <T extends Comparable<T>> T getValue(Property<T> property) { return (T) facing; }
}
