// Stand-in host: the integrated game (server, players, the local client) that the start and the tests drive.
package standin;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.fabricmc.fabric.api.event.player.UseEntityCallback;
import net.fabricmc.fabric.api.networking.v1.PacketSender;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public final class Game {
    public static final BlockPos SPAWN = new BlockPos(0, 64, 0);
    // Entrypoints run once per process; servers may come and go.
    private static boolean mainInitialized;
    private static boolean clientInitialized;

    public final MinecraftServer server;

    private Game(MinecraftServer server) {
        this.server = server;
    }

    public static Game start() {
        if (!mainInitialized) {
            mainInitialized = true;
            FabricLoader.getInstance().getEntrypoints("main", ModInitializer.class).forEach(ModInitializer::onInitialize);
        }
        Minecraft minecraft = Minecraft.getInstance();
        minecraft.player = null;
        minecraft.level = null;
        minecraft.gui.setScreen(null);
        ClientPlayNetworking.connect(null);
        return new Game(new MinecraftServer());
    }

    public ServerPlayer join(String name, boolean op) {
        ServerPlayer player = new ServerPlayer(server, server.overworld(), name);
        player.setPermissionLevel(op ? 4 : 0);
        placeAtSpawn(player);
        addPlayer(player);
        fireJoin(player);
        return player;
    }

    public LocalPlayer connectClient(ServerPlayer player) {
        if (!clientInitialized) {
            clientInitialized = true;
            FabricLoader.getInstance().getEntrypoints("client", ClientModInitializer.class).forEach(ClientModInitializer::onInitializeClient);
        }
        return linkClient(player);
    }

    public LocalPlayer client() {
        return Minecraft.getInstance().player;
    }

    // Each tick: the server, the players' experience sent to their clients, then the client.
    public void tick(int n) {
        for (int i = 0; i < n; i++) {
            server.tick();
            for (ServerPlayer player : server.getPlayerList().getPlayers()) {
                if (player.client != null) {
                    copyXp(player, player.client);
                }
            }
            if (client() != null) {
                Minecraft.getInstance().tick();
            }
        }
    }

    public int command(ServerPlayer player, String command) {
        return server.getCommands().performPrefixedCommand(player.createCommandSourceStack(), command);
    }

    // Leaves and comes back: saved to NBT, loaded into a new player who joins.
    public ServerPlayer relog(ServerPlayer player) {
        CompoundTag saved = player.saveWithoutId(new CompoundTag());
        LocalPlayer client = player.client;
        removePlayer(player);
        ServerPlayer loaded = new ServerPlayer(server, player.serverLevel(), player.getName().getString());
        loaded.setPermissionLevel(player.getPermissionLevel());
        loaded.load(saved);
        addPlayer(loaded);
        fireJoin(loaded);
        if (client != null) {
            linkClient(loaded);
        }
        return loaded;
    }

    public ServerPlayer respawn(ServerPlayer dead) {
        ServerPlayer player = new ServerPlayer(server, server.overworld(), dead.getName().getString());
        placeAtSpawn(player);
        player.restoreFrom(dead, false);
        removePlayer(dead);
        addPlayer(player);
        ServerPlayerEvents.AFTER_RESPAWN.invoker().afterRespawn(dead, player, false);
        if (player.client != null) {
            linkClient(player);
        }
        return player;
    }

    public void changeDimension(ServerPlayer player, ServerLevel destination) {
        standOn(destination, player.blockPosition());
        player.teleportTo(destination, player.getX(), player.getY(), player.getZ());
        if (player.client != null) {
            linkClient(player);
        }
    }

    // BEFORE listeners may cancel; otherwise the block becomes air and drops its item.
    public boolean breakBlock(ServerPlayer player, BlockPos pos) {
        ServerLevel level = player.serverLevel();
        BlockState state = level.getBlockState(pos);
        BlockEntity blockEntity = level.getBlockEntity(pos);
        if (!PlayerBlockBreakEvents.BEFORE.invoker().beforeBlockBreak(level, player, pos, state, blockEntity)) {
            return false;
        }
        // This method invokes only the BEFORE listeners: a cancelled break calls no CANCELED
        // listeners and a finished one no AFTER listeners, unlike Fabric's block breaking, which
        // fires whichever of the two applies.
        level.removeBlock(pos, false);
        Block.dropResources(state, level, pos, blockEntity, player, player.getMainHandItem());
        return true;
    }

    public InteractionResult useItemOn(ServerPlayer player, Entity target, InteractionHand hand) {
        // The callback's result is returned as it stands: when every listener passes, no vanilla
        // interaction with the target follows, unlike the game, which then runs its own
        // interaction.
        return UseEntityCallback.EVENT.invoker().interact(player, player.level(), hand, target, null);
    }

    private void placeAtSpawn(ServerPlayer player) {
        standOn(server.overworld(), SPAWN);
        player.setPos(SPAWN.getX() + 0.5, SPAWN.getY(), SPAWN.getZ() + 0.5);
        player.setOnGround(true);
    }

    // Stone, 3x3, under feet where there is only air.
    private static void standOn(ServerLevel level, BlockPos feet) {
        for (int dx = -1; dx <= 1; dx++) {
            for (int dz = -1; dz <= 1; dz++) {
                BlockPos pos = feet.offset(dx, -1, dz);
                if (level.getBlockState(pos).isAir()) {
                    level.setBlockAndUpdate(pos, Blocks.STONE.defaultBlockState());
                }
            }
        }
    }

    private void addPlayer(ServerPlayer player) {
        server.getPlayerList().getPlayers().add(player);
        player.level().addFreshEntity(player);
    }

    private void removePlayer(ServerPlayer player) {
        server.getPlayerList().getPlayers().remove(player);
        player.discard();
        player.client = null;
    }

    private void fireJoin(ServerPlayer player) {
        // Only JOIN is invoked here, with no INIT before it, and removePlayer invokes no
        // DISCONNECT itself, unlike Fabric, which fires INIT and then JOIN for a connection and
        // DISCONNECT when it ends.
        ServerPlayConnectionEvents.JOIN.invoker().onPlayReady(new ServerGamePacketListenerImpl(player), new PacketSender() { }, server);
    }

    private static void copyXp(Player from, Player to) {
        to.experienceLevel = from.experienceLevel;
        to.experienceProgress = from.experienceProgress;
    }

    // A fresh client level and local player; the player's synced data sent to it.
    private static LocalPlayer linkClient(ServerPlayer player) {
        ClientLevel level = new ClientLevel(player.serverLevel());
        LocalPlayer local = new LocalPlayer(level);
        local.setUUID(player.getUUID());
        local.setPos(player.getX(), player.getY(), player.getZ());
        local.setOnGround(player.onGround());
        copyXp(player, local);
        level.addFreshEntity(local);
        player.client = local;
        Minecraft.getInstance().level = level;
        Minecraft.getInstance().player = local;
        ClientPlayNetworking.connect(player);
        player.syncAttachments();
        return local;
    }
}
