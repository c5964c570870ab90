// Stand-in: entries are made as the register joins the mod bus.
package net.neoforged.neoforge.registries;

import java.util.*;
import net.minecraft.world.item.Item;

public class DeferredRegister<T> {
    final List<Runnable> entries = new ArrayList<>();

    public static Items createItems(String modid) { return new Items(); }
    /**
     * Ignores the bus and builds entries at once; NeoForge builds them during RegisterEvent.
     */
    public void register(net.neoforged.bus.api.IEventBus bus) { entries.forEach(Runnable::run); }

    public static class Items extends DeferredRegister<Item> {
        public <I extends Item> DeferredItem<I> registerItem(String name, java.util.function.Function<Item.Properties, ? extends I> factory) {
            DeferredItem<I> item = new DeferredItem<>();
            entries.add(() -> item.value = factory.apply(new Item.Properties()));
            return item;
        }
    }
}
