// Stand-in.
package dev.ryanhcode.sable.companion;

public interface SubLevelAccess {
    java.util.UUID getUniqueId();
}
