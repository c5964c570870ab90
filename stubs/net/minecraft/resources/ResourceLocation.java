// Stand-in.
package net.minecraft.resources;

public record ResourceLocation(String getNamespace, String path) {
    /**
     * Unlike the game's parser, this accepts any characters and never throws.
     */
    public static ResourceLocation parse(String id) {
        String[] p = id.split(":", 2);
        return p.length < 2 ? new ResourceLocation("minecraft", id) : new ResourceLocation(p[0], p[1]);
    }
}
