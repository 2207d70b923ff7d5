package dev.zenrelio.octachisel.example;

import dev.zenrelio.octachisel.ChiselAimPayload;
import dev.zenrelio.octachisel.ChiseledBlock;
import dev.zenrelio.octachisel.Octachisel;
import dev.zenrelio.octachisel.client.OctaClient;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import net.neoforged.fml.Host;

/**
 * Loads the mod into the game's stand-in, then carves one octant off a stone block with an iron
 * chisel, as a player would, and prints what the mod did.
 */
public final class Example {
    public static void main(String[] args) throws Exception {
        Host.load(Octachisel.class, OctaClient.class);
        System.out.println("Registered:");
        for (Registry<?> registry : BuiltInRegistries.REGISTRIES) {
            for (ResourceLocation id : registry.keySet()) {
                if (id.getNamespace().equals(Octachisel.MODID)) System.out.println("  " + registry.key().location().getPath() + " " + id);
            }
        }

        Host host = new Host();
        System.out.println("  payload " + ChiselAimPayload.TYPE.id() + ": "
                + Minecraft.getInstance().getConnection().hasChannel(ChiselAimPayload.TYPE));
        // A stone block two blocks north; the player looks at the upper west quarter of its north face.
        BlockPos pos = new BlockPos(0, 0, 2);
        host.set(pos, Blocks.STONE.defaultBlockState());
        host.give(new ItemStack(Octachisel.CHISEL.get()));
        host.aim(new Vec3(0.25, 0.75, 0.5), new Vec3(0.25, 0.75, 2.0));

        host.leftClick();
        System.out.println("After the first click: " + host.server.getBlockState(pos).getBlock()
                + ", octant mask " + mask(host.server, pos));
        int ticks = host.dig(pos);
        System.out.println("Carved in " + ticks + " ticks: octant mask " + mask(host.server, pos)
                + " on the server, " + mask(host.client, pos) + " on the client");
        for (ItemStack drop : host.server.drops) {
            System.out.println("Dropped: " + drop.getCount() + " x " + drop.getHoverName().getString());
        }
        System.out.println("Chisel wear: " + host.serverPlayer.getMainHandItem().getDamageValue() + " of "
                + host.serverPlayer.getMainHandItem().getMaxDamage());
    }

    /** Bit i is octant i, highest first: 11101111 lacks octant 4, "unw". */
    private static String mask(Level level, BlockPos pos) {
        return String.format("%8s", Integer.toBinaryString(ChiseledBlock.maskOf(level.getBlockState(pos)))).replace(' ', '0');
    }
}
