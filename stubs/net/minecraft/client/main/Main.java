// Stand-in for the game's start, with its Mixin service.
package net.minecraft.client.main;

import com.example.cbcscope.CbcScope;
import dev.ryanhcode.sable.companion.SableCompanion;
import java.io.*;
import java.util.*;
import net.minecraft.client.*;
import net.minecraft.core.*;
import net.minecraft.world.phys.Vec3;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.launch.platform.container.*;
import org.spongepowered.asm.mixin.*;
import org.spongepowered.asm.mixin.transformer.*;
import org.spongepowered.asm.service.*;
import rbasamoyai.createbigcannons.cannon_control.contraption.PitchOrientedContraptionEntity;

public class Main extends MixinServiceAbstract implements IGlobalPropertyService {
    private static final ClassLoader LOADER = Main.class.getClassLoader();
    private final Map<IPropertyKey, Object> properties = new HashMap<>();
    private record Key(String name) implements IPropertyKey {}
    private final Object providers = java.lang.reflect.Proxy.newProxyInstance(LOADER, new Class<?>[] {IClassProvider.class, IClassBytecodeProvider.class}, (proxy, method, args) -> {
        if (!method.getName().equals("getClassNode")) return Class.forName((String) args[0], args.length < 2 || (boolean) args[1], LOADER);
        ClassNode node = new ClassNode();
        new org.objectweb.asm.ClassReader(LOADER.getResourceAsStream(args[0].toString().replace('.', '/') + ".class")).accept(node, args.length > 2 ? (int) args[2] : 0);
        return node;
    });

    public static void start() {
        MixinBootstrap.init();
        Mixins.addConfiguration("cbcscope.mixins.json");
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
        var mixin = ((Main) MixinService.getService()).getInternal(IMixinTransformerFactory.class).createTransformer();
        net.bytebuddy.agent.ByteBuddyAgent.install().addTransformer(new java.lang.instrument.ClassFileTransformer() {
            public byte[] transform(ClassLoader l, String name, Class<?> c, java.security.ProtectionDomain d, byte[] b) {
                return name.startsWith("net/minecraft/") ? mixin.transformClassBytes(name, name.replace('/', '.'), b) : null;
            }
        });
    }

    public String getName() { return "cbcscope host"; }
    public boolean isValid() { return true; }
    public MixinEnvironment.Phase getInitialPhase() { return MixinEnvironment.Phase.DEFAULT; }
    public ITransformerProvider getTransformerProvider() { return null; }
    public IClassTracker getClassTracker() { return null; }
    public IMixinAuditTrail getAuditTrail() { return null; }
    public Collection<String> getPlatformAgents() { return List.of(); }
    public IContainerHandle getPrimaryContainer() { return new ContainerHandleVirtual(getName()); }
    public InputStream getResourceAsStream(String name) { return LOADER.getResourceAsStream(name); }
    public IClassProvider getClassProvider() { return (IClassProvider) providers; }
    public IClassBytecodeProvider getBytecodeProvider() { return (IClassBytecodeProvider) providers; }
    public IPropertyKey resolveKey(String name) { return new Key(name); }
    public <T> T getProperty(IPropertyKey key) { return getProperty(key, null); }
    public void setProperty(IPropertyKey key, Object value) { properties.put(key, value); }
    public <T> T getProperty(IPropertyKey key, T def) { return (T) properties.getOrDefault(key, def); }
    public String getPropertyString(IPropertyKey key, String def) { return Objects.toString(properties.get(key), def); }

    /**
     * Unlike the game's entry point, this runs no game. It installs Mixin through a Java agent
     * that transforms only classes under net/minecraft/, builds the mod, then applies one command
     * per stdin line to a bare level, player and camera until input ends.
     */
    public static void main(String[] args) {
        start();
        new CbcScope(net.neoforged.bus.api.BusBuilder.builder().build());
        var mc = Minecraft.getInstance();
        var level = mc.level = new net.minecraft.client.multiplayer.ClientLevel();
        var player = mc.player = new net.minecraft.client.player.LocalPlayer();
        var camera = new Camera();
        var cannon = new PitchOrientedContraptionEntity();
        for (var in = new Scanner(System.in); in.hasNextLine(); ) {
            // Three zeros are appended so short commands still fill indices 1 to 3. A token that
            // isn't numeric, such as cbc_at:a, becomes 0 in n. For "block 1 64 0 cbc_at:b", a[5]
            // is the padding "0", which means no facing.
            String[] a = (in.nextLine() + " 0 0 0").split(" +");
            float[] n = new float[a.length];
            for (int i = 1; i < a.length; i++) n[i] = a[i].matches("[-.0-9]+") ? Float.parseFloat(a[i]) : 0;
            BlockPos at = new BlockPos((int) n[1], (int) n[2], (int) n[3]);
            switch (a[0]) {
                case "block" -> level.blocks.put(at.toShortString(), new net.minecraft.world.level.block.state.BlockState(a[4],
                        a[5].equals("0") ? null : Direction.valueOf(a[5].toUpperCase())));
                case "cannon" -> {
                    level.entities.add(cannon = new PitchOrientedContraptionEntity());
                    cannon.setPos(n[1], n[2], n[3]);
                    cannon.yaw = cannon.prevYaw = n[4];
                    cannon.pitch = cannon.prevPitch = n[5];
                    cannon.getContraption().frontExtensionLength = (int) n[6];
                    // Block triples start at index 7 and stop three short of the end, so the
                    // padding zeros are never read as a block.
                    for (int i = 7; i < a.length - 3; i += 3) cannon.getContraption().getBlocks().put(new BlockPos((int) n[i], (int) n[i + 1], (int) n[i + 2]), "cbc:barrel");
                }
                case "aim" -> { cannon.prevYaw = cannon.yaw; cannon.prevPitch = cannon.pitch; cannon.yaw = n[1]; cannon.pitch = n[2]; }
                case "sublevel" -> SableCompanion.INSTANCE.place((int) n[1], (int) n[2], new Vec3(n[3], n[4], n[5]), n[6]);
                case "player" -> player.setPos(n[1], n[2], n[3]);
                case "useon" -> CbcScope.SCOPE_CONNECTOR.get().useOn(new net.minecraft.world.item.context.UseOnContext(level, player, at));
                case "use" -> CbcScope.SCOPE_CONNECTOR.get().use(level, player, net.minecraft.world.InteractionHand.MAIN_HAND);
                case "tick" -> level.gameTime += n[1];
                case "frame" -> {
                    camera.setup(level, player, false, false, n[1]);
                    Vec3 p = camera.getPosition();
                    System.out.printf("camera %.2f %.2f %.2f %.1f %.1f%n", p.x, p.y, p.z, camera.getYRot(), camera.getXRot());
                }
            }
        }
    }
}
