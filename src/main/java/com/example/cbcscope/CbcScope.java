/*
 * Registers the mod's single item, the scope connector, through a deferred item register. The
 * constructor attaches that register to the mod event bus, and SCOPE_CONNECTOR resolves to the
 * item only after that.
 */
package com.example.cbcscope;

import com.example.cbcscope.item.ScopeConnectorItem;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

@Mod(CbcScope.MODID)
public class CbcScope {
    public static final String MODID = "cbcscope";
    public static final DeferredRegister.Items ITEMS = DeferredRegister.createItems(MODID);
    public static final DeferredItem<ScopeConnectorItem> SCOPE_CONNECTOR = ITEMS.registerItem("scope_connector", ScopeConnectorItem::new);

    public CbcScope(IEventBus modBus) {
        ITEMS.register(modBus);
    }
}
