package com.brirenex.skillperks;

import com.brirenex.skillperks.network.ClientPerkCache;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Deque;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import net.fabricmc.fabric.api.networking.v1.PacketSender;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.tags.FluidTags;
import net.minecraft.tags.TagKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.OwnableEntity;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.animal.horse.AbstractHorse;
import net.minecraft.world.entity.animal.horse.SkeletonHorse;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.FishingHook;
import net.minecraft.world.entity.vehicle.Boat;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.BonemealableBlock;
import net.minecraft.world.level.block.CocoaBlock;
import net.minecraft.world.level.block.NetherWartBlock;
import net.minecraft.world.level.block.PitcherCropBlock;
import net.minecraft.world.level.block.StemBlock;
import net.minecraft.world.level.block.SweetBerryBushBlock;
import net.minecraft.world.level.block.TorchflowerCropBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

/**
 * Gameplay handlers for the conditional and periodic perks, reading ranks and settings via
 * {@link PerkLogic} and {@link PerkConfig}. Movement perks are also run on the client, using the
 * ranks synced into {@link ClientPerkCache}.
 */
public final class PerkEventHandlers {
    private PerkEventHandlers() {}

    /** One incoming hit as LivingEntityMixin hands it over: the handlers may change its amount. */
    public static final class DamageContext {
        private final LivingEntity entity;
        private final DamageSource source;
        private float amount;

        public DamageContext(LivingEntity entity, DamageSource source, float amount) {
            this.entity = entity;
            this.source = source;
            this.amount = amount;
        }

        public LivingEntity getEntity() {
            return entity;
        }

        public DamageSource getSource() {
            return source;
        }

        public float getAmount() {
            return amount;
        }

        /**
         * Handlers run in sequence, so each one sees the amount left by the one before.
         */
        public void setAmount(float amount) {
            this.amount = amount;
        }
    }

    /**
     * Cooldown keys passed to PerkLogic. The four with configurable lengths match
     * PerkConfig.COOLDOWN_PERK_IDS.
     */
    private static final String CD_MAGMA_WARD = "magma_ward";
    private static final String CD_SAFETY_NET = "safety_net";

    // Cooldown keys for the remaining cooldown-gated perks.
    private static final String CD_SECOND_WIND = "second_wind";
    private static final String CD_ANIMAL_TAMER_SPAWN = "animal_tamer_spawn";
    private static final String CD_GREEN_THUMB = "green_thumb";
    private static final String CD_RANCHER = "rancher";
    private static final String CD_EMERGENCY_RATIONS = "emergency_rations";
    private static final String CD_PACK_MENDING = "pack_mending";

    /**
     * Weak keys let entries go once a player object is no longer referenced. The maps are
     * synchronized because movement code runs on both the client and the server side.
     */
    private static final Map<Player, Vec3> LAST_POS = Collections.synchronizedMap(new WeakHashMap<>());
    private static final Map<Player, Integer> STILL_TICKS = Collections.synchronizedMap(new WeakHashMap<>());
    /** Ticks of "not moving" before the player no longer counts as moving. */
    private static final int STILL_GRACE_TICKS = 4;
    /** Squared horizontal movement per tick that counts as actually moving. */
    private static final double MOVE_THRESHOLD_SQR = 0.0009;
    private static final Map<Player, Boolean> WAS_ON_SURFACE = Collections.synchronizedMap(new WeakHashMap<>());
    /**
     * How far below the surface a player (or mount) that was on the surface last tick may have sunk
     * and still be snapped back onto it (see {@link #walkOnFluid}).
     */
    private static final double LANDING_CATCH_TOLERANCE = 1.0;

    private static final Map<Player, Integer> AIRBORNE_TICKS = Collections.synchronizedMap(new WeakHashMap<>());
    private static final Map<Player, Integer> JUMP_RELEASED_TICKS = Collections.synchronizedMap(new WeakHashMap<>());
    private static final Map<Player, Boolean> DOUBLE_JUMP_USED = Collections.synchronizedMap(new WeakHashMap<>());

    private static final Map<Player, LivingEntity> LAST_MOUNT = Collections.synchronizedMap(new WeakHashMap<>());

    /**
     * Whether a mount was on the surface last tick — drives the same catch-the-surface behaviour as
     * {@link #walkOnFluid} for the Water Strider.
     */
    private static final Map<Entity, Boolean> MOUNT_WAS_ON_SURFACE = Collections.synchronizedMap(new WeakHashMap<>());

    /**
     * Touched only from server-side handlers, so it is not synchronized.
     */
    private static final Map<Player, Vec3> LAST_GROUND_POS = new WeakHashMap<>();

    /** Per-bobber last-seen bite timers, used to shorten each timer once when it starts. */
    private static final Map<FishingHook, Integer> PREV_TIME_UNTIL_LURED = new WeakHashMap<>();
    /**
     * A new cast is a new hook with no entry, and a missing entry reads as 0, which counts as
     * "just started".
     */
    private static final Map<FishingHook, Integer> PREV_TIME_UNTIL_HOOKED = new WeakHashMap<>();

    /** Animal Tamer spawn pool: a weighted bag built on first use so Wild Pets extras can be appended. */
    private static List<EntityType<?>> animalTamerSpawns;

    /** Turtles are only spawned when enough water columns are found on this grid around the spawn spot. */
    private static final int TURTLE_WATER_SCAN_RADIUS = 12;
    /**
     * A radius of 12 with a step of 4 samples 7 × 7 = 49 columns, of which 20 must be water.
     */
    private static final int TURTLE_WATER_SCAN_STEP = 4;
    private static final int TURTLE_WATER_MIN_COLUMNS = 20;

    /** Lazily builds the weighted pet-spawn bag, adding the extra animals when Wild Pets is loaded. */
    private static List<EntityType<?>> animalTamerSpawns() {
        // Built once. The Wild Pets check is therefore made on first use only.
        if (animalTamerSpawns == null) {
            List<EntityType<?>> pool = new ArrayList<>();
            // The base total weight is 192, so a wolf is picked 130/192 of the time, about 68%.
            // With Wild Pets loaded the total is 472.
            addWeighted(pool, EntityType.WOLF, 130);
            addWeighted(pool, EntityType.HORSE, 30);
            addWeighted(pool, EntityType.CAT, 10);
            addWeighted(pool, EntityType.DONKEY, 10);
            addWeighted(pool, EntityType.PARROT, 2);
            addWeighted(pool, EntityType.SKELETON_HORSE, 10);
            if (FabricLoader.getInstance().isModLoaded("wildpets")) {
                addWeighted(pool, EntityType.POLAR_BEAR, 130);
                addWeighted(pool, EntityType.PANDA, 65);
                addWeighted(pool, EntityType.FOX, 20);
                addWeighted(pool, EntityType.TURTLE, 65);
            }
            // Immutable, so a shared reference cannot be changed by later callers.
            animalTamerSpawns = List.copyOf(pool);
        }
        return animalTamerSpawns;
    }

    /**
     * Repeats the type weight times, so a uniform index pick is weighted.
     */
    private static void addWeighted(List<EntityType<?>> pool, EntityType<?> type, int weight) {
        for (int i = 0; i < weight; i++) {
            pool.add(type);
        }
    }

    /**
     * Order matters: Executioner, then the player-victim gate, Reflect, Safety Net, Bulwark, the
     * Sure-Footed reduction and Second Wind. The first three can end the handling for this hit.
     */
    public static void onIncomingDamage(DamageContext event) {
        // Executioner is about the *player's* outgoing hit, so it runs before the player-victim gate.
        tryExecutioner(event);
        // Everything after this applies only when the victim is a server player.
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }
        DamageSource source = event.getSource();

        // Reflect runs first; a successful reflect suppresses everything else for this hit.
        if (tryReflect(player, event)) {
            return;
        }

        // Safety Net acts only on a void fall; a successful catch ends here.
        if (trySafetyNet(player, event)) {
            return;
        }

        // Bulwark's chance-negation takes precedence over the fall/second-wind cases that follow.
        if (tryBulwark(player, event)) {
            return;
        }

        // With the default reduction of 0.5, half of the fall damage is kept; a value of 1.0
        // removes it entirely.
        if (source.is(DamageTypes.FALL) && PerkLogic.has(player, Perk.SURE_FOOTED)) {
            float keep = (float) (1.0 - PerkConfig.CONFIG.fallDamageReduction.get());
            event.setAmount(event.getAmount() * keep);
        }

        if (PerkLogic.has(player, Perk.SECOND_WIND) && PerkLogic.cooldownReady(player, CD_SECOND_WIND)) {
            // Uses the amount after the Sure-Footed reduction, so that perk can decide whether
            // this threshold is reached.
            float projected = player.getHealth() - event.getAmount();
            // Fires on a non-lethal hit that leaves the player at or below the threshold.
            if (projected > 0f && projected <= PerkConfig.CONFIG.secondWindThresholdHealth.get()) {
                // Seconds to ticks: 5 seconds is 100 ticks. Absorption reuses the same duration.
                int regen = PerkConfig.CONFIG.secondWindRegenSeconds.get() * 20;
                player.addEffect(new MobEffectInstance(MobEffects.REGENERATION, regen,
                        PerkConfig.CONFIG.secondWindRegenAmplifier.get(), false, true));
                player.addEffect(new MobEffectInstance(MobEffects.ABSORPTION, regen,
                        PerkConfig.CONFIG.secondWindAbsorptionAmplifier.get(), false, true));
                // The cooldown starts only when Second Wind actually fires.
                PerkLogic.setCooldown(player, CD_SECOND_WIND, PerkConfig.CONFIG.secondWindCooldownSeconds.get() * 20);
                player.level().playSound(null, player.getX(), player.getY(), player.getZ(),
                        SoundEvents.TOTEM_USE, SoundSource.PLAYERS, 0.4f, 1.6f);
            }
        }
    }

    private static void tryExecutioner(DamageContext event) {
        // getEntity is the responsible entity, so projectiles the player fired count too. Any
        // victim qualifies, players included.
        if (!(event.getSource().getEntity() instanceof ServerPlayer attacker)
                || !PerkLogic.has(attacker, Perk.EXECUTIONER)) {
            return;
        }
        // The default of 0.01 gives about 1 hit in 100.
        if (attacker.getRandom().nextDouble() < PerkConfig.CONFIG.executionerChance.get()) {
            event.setAmount(1.7014117E38f); // effectively lethal
        }
    }

    /**
     * If the player has Reflect and this is a projectile hit from a living attacker that passes the reflect
     * chance (guaranteed while blocking with Shield Reflect), negates the incoming damage and returns the
     * same amount to the attacker as magic. Returns whether the hit was reflected.
     */
    private static boolean tryReflect(ServerPlayer player, DamageContext event) {
        if (!PerkLogic.has(player, Perk.REFLECT) || !event.getSource().is(DamageTypeTags.IS_PROJECTILE)) {
            return false;
        }
        // Projectiles with no living owner, and the player's own projectiles, are never reflected.
        if (!(event.getSource().getEntity() instanceof LivingEntity attacker) || attacker == player) {
            return false;
        }
        // Blocking with Shield Reflect skips the chance roll entirely.
        boolean guaranteed = PerkLogic.has(player, Perk.SHIELD_REFLECT) && player.isBlocking();
        if (!guaranteed && player.getRandom().nextDouble() >= PerkConfig.CONFIG.reflectChance.get()) {
            return false;
        }
        float amount = event.getAmount();
        // The amount is read before it is zeroed, so the attacker receives the full original
        // damage.
        event.setAmount(0f);
        // Magic damage is not a projectile type, so a reflecting attacker cannot bounce it back.
        attacker.hurt(player.damageSources().indirectMagic(player, player), amount);
        return true;
    }

    /**
     * If the player has Bulwark and the rolled chance succeeds, negates the damage entirely and plays a
     * block sound. Returns whether the hit was blocked. Sources that bypass invulnerability are never negated.
     */
    private static boolean tryBulwark(ServerPlayer player, DamageContext event) {
        // Sources that bypass invulnerability, such as void damage, are never negated; Safety Net
        // has already had its turn before this.
        if (!PerkLogic.has(player, Perk.BULWARK) || event.getSource().is(DamageTypeTags.BYPASSES_INVULNERABILITY)) {
            return false;
        }
        // The default of 0.02 blocks about 1 hit in 50.
        if (player.getRandom().nextDouble() >= PerkConfig.CONFIG.bulwarkNegateChance.get()) {
            return false;
        }
        // Full negation, with the shield-block sound at muted levels.
        event.setAmount(0f);
        player.level().playSound(null, player.getX(), player.getY(), player.getZ(),
                SoundEvents.SHIELD_BLOCK, SoundSource.PLAYERS, 0.8f, 0.8f);
        return true;
    }

    /**
     * If the player has Safety Net and this is void damage, negates the hit and teleports the player to the
     * last recorded on-ground position, provided the cooldown is up. Returns whether the fall was caught.
     */
    private static boolean trySafetyNet(ServerPlayer player, DamageContext event) {
        if (!event.getSource().is(DamageTypes.FELL_OUT_OF_WORLD) || !PerkLogic.has(player, Perk.SAFETY_NET)
                || !PerkLogic.cooldownReady(player, CD_SAFETY_NET)) {
            return false;
        }
        // Set only by trackGroundPos, while the player holds Safety Net and stands on ground.
        Vec3 pos = LAST_GROUND_POS.get(player);
        if (pos == null) {
            // No safe ground recorded yet; let it kill.
            return false;
        }
        event.setAmount(0f);
        // Moves the player within the current level only.
        player.teleportTo(pos.x, pos.y, pos.z);
        // Clearing the fall distance and the velocity keeps the arrival from causing fall damage.
        player.resetFallDistance();
        player.setDeltaMovement(Vec3.ZERO);
        PerkLogic.setCooldown(player, CD_SAFETY_NET, PerkConfig.CONFIG.safetyNetCooldownSeconds.get() * 20);
        player.level().playSound(null, pos.x, pos.y, pos.z,
                SoundEvents.ENDERMAN_TELEPORT, SoundSource.PLAYERS, 1.0f, 1.0f);
        return true;
    }

    /**
     * Records the player's last on-ground position so Safety Net has a void-out catch target.
     * Only tracks while the player has the perk and is actually grounded.
     */
    private static void trackGroundPos(ServerPlayer player) {
        if (!PerkLogic.has(player, Perk.SAFETY_NET) || !player.onGround()) {
            return;
        }
        LAST_GROUND_POS.put(player, player.position());
    }

    /**
     * Hardens every lava block in a square around the player (one block below the feet up to two above)
     * into obsidian, except in the player's own column at body height, where lava is cleared to air.
     * Grants brief Fire Resistance and starts the cooldown, ending with a smoke burst if anything changed.
     */
    private static void triggerMagmaWard(ServerPlayer player) {
        Level level = player.level();
        BlockPos feet = player.blockPosition();
        // A radius of 1 covers 3 × 3 columns across 4 layers, 36 cells in all.
        int radius = PerkConfig.CONFIG.magmaWardRadius.get();
        boolean changed = false;
        for (int dx = -radius; dx <= radius; dx++) {
            for (int dz = -radius; dz <= radius; dz++) {
                boolean ownColumn = dx == 0 && dz == 0;
                // From one block below the feet up to two above.
                for (int dy = -1; dy <= 2; dy++) {
                    BlockPos pos = feet.offset(dx, dy, dz);
                    // The player's own column is cleared at body height so they are not encased;
                    // everything else hardens to obsidian.
                    changed |= (ownColumn && dy >= 0 && dy <= 1) ? clearLava(level, pos) : petrify(level, pos);
                }
            }
        }
        // Fire Resistance and the cooldown apply even when no lava was changed.
        player.addEffect(new MobEffectInstance(MobEffects.FIRE_RESISTANCE,
                PerkConfig.CONFIG.magmaWardFireResSeconds.get() * 20, 0, false, true));
        PerkLogic.setCooldown(player, CD_MAGMA_WARD, PerkConfig.CONFIG.magmaWardCooldownSeconds.get() * 20);
        player.displayClientMessage(Component.translatable("skillperks.perk.magma_ward.activated"), true);
        level.playSound(null, feet, SoundEvents.LAVA_EXTINGUISH, SoundSource.PLAYERS, 1.0f, 1.0f);
        // Smoke only appears when at least one cell changed.
        if (changed && level instanceof ServerLevel serverLevel) {
            serverLevel.sendParticles(ParticleTypes.LARGE_SMOKE,
                    player.getX(), player.getY() + 0.5, player.getZ(), 24, 0.4, 0.4, 0.4, 0.02);
        }
    }

    /** Turns a lava cell into obsidian; reports whether anything changed. */
    private static boolean petrify(Level level, BlockPos pos) {
        // Flowing lava is also Blocks.LAVA, so both sources and flows are hardened.
        if (level.getBlockState(pos).is(Blocks.LAVA)) {
            level.setBlockAndUpdate(pos, Blocks.OBSIDIAN.defaultBlockState());
            return true;
        }
        return false;
    }

    /** Removes a lava cell outright (the player stands there); reports whether anything changed. */
    private static boolean clearLava(Level level, BlockPos pos) {
        if (level.getBlockState(pos).is(Blocks.LAVA)) {
            level.setBlockAndUpdate(pos, Blocks.AIR.defaultBlockState());
            return true;
        }
        return false;
    }

    /**
     * Night Runner handles only non-player victims and the idol only player victims, so each death
     * reaches at most one of them.
     */
    public static boolean onDeath(LivingEntity entity, DamageSource source, float amount) {
        handleNightRunner(entity, source);
        // Fabric cancels the death when this returns false, which happens when an idol saved the
        // player.
        return !handleIdol(entity);
    }

    /**
     * Hard Won: a player who would drop experience on death drops all of their accumulated XP points
     * instead of the vanilla amount.
     */
    public static int hardWonExperience(ServerPlayer player) {
        return totalXpPoints(player);
    }

    /** Total XP points currently held, reconstructed from the player's level and progress into it. */
    private static int totalXpPoints(Player player) {
        // For example, level 2 with progress 0.5: 7 + 9 = 16, plus round(0.5 × 11) = 6, for 22
        // points.
        int total = 0;
        for (int lvl = 0; lvl < player.experienceLevel; lvl++) {
            total += xpForLevel(lvl);
        }
        total += Math.round(player.experienceProgress * xpForLevel(player.experienceLevel));
        return total;
    }

    /** XP points needed to complete {@code level} -> {@code level + 1} (vanilla's per-level formula). */
    private static int xpForLevel(int level) {
        // Example values: level 30 gives 112, level 15 gives 37, level 14 gives 35.
        if (level >= 30) {
            return 112 + (level - 30) * 9;
        }
        if (level >= 15) {
            return 37 + (level - 15) * 5;
        }
        return 7 + level * 2;
    }

    /**
     * Night Runner: a non-player entity killed by the perk holder in a spot dark enough for monsters
     * to spawn grants Night Vision.
     */
    private static void handleNightRunner(LivingEntity entity, DamageSource source) {
        if (entity instanceof Player) {
            return; // player kills don't count
        }
        Entity killer = source.getEntity();
        if (!(killer instanceof ServerPlayer player) || !PerkLogic.has(player, Perk.NIGHT_RUNNER)) {
            return;
        }
        if (!(player.level() instanceof ServerLevel level)) {
            return;
        }
        // The check draws from the player's random source, so borderline light levels may pass on
        // some kills and not others.
        if (Monster.isDarkEnoughToSpawn(level, entity.blockPosition(), player.getRandom())) {
            // Ambient with hidden particles.
            player.addEffect(new MobEffectInstance(MobEffects.NIGHT_VISION,
                    PerkConfig.CONFIG.nightRunnerDurationSeconds.get() * 20, 0, true, false));
        }
    }

    /**
     * Soulbound Idol: when the player dies with a Totem of Undying anywhere in their inventory, cancel the
     * death, optionally consume the totem, and apply totem-like effects — 1 health plus regeneration,
     * fire resistance and absorption. Blessed Idol uses the Blessed config values and also grants Resistance.
     */
    private static boolean handleIdol(LivingEntity entity) {
        if (!(entity instanceof ServerPlayer player) || !PerkLogic.has(player, Perk.SOULBOUND_IDOL)) {
            return false;
        }
        // Find a totem anywhere in the inventory; without one the perk does nothing.
        ItemStack totem = ItemStack.EMPTY;
        // Scans every inventory slot; the first totem found is used.
        for (int i = 0; i < player.getInventory().getContainerSize(); i++) {
            ItemStack stack = player.getInventory().getItem(i);
            if (stack.is(Items.TOTEM_OF_UNDYING)) {
                totem = stack;
                break;
            }
        }
        if (totem.isEmpty()) {
            return false;
        }

        // When consumption is off, the totem is only required, so one totem saves the player every
        // time.
        if (PerkConfig.CONFIG.idolConsumedOnUse.get()) {
            totem.shrink(1);
        }

        // Effects are cleared before the new ones are added; the reverse order would strip the
        // idol's own effects.
        player.setHealth(1.0f);
        player.removeAllEffects();
        boolean blessed = PerkLogic.has(player, Perk.BLESSED_IDOL);
        int regenSeconds = blessed ? PerkConfig.CONFIG.blessedRegenSeconds.get() : PerkConfig.CONFIG.idolRegenSeconds.get();
        int regenAmp = blessed ? PerkConfig.CONFIG.blessedRegenAmplifier.get() : PerkConfig.CONFIG.idolRegenAmplifier.get();
        int absorptionAmp = blessed ? PerkConfig.CONFIG.blessedAbsorptionAmplifier.get() : PerkConfig.CONFIG.idolAbsorptionAmplifier.get();
        // Absorption length is fixed: 10 s when blessed, 5 s otherwise.
        int absorptionSeconds = blessed ? 10 : 5;
        // Amplifiers start at 0, so 1 means level II.
        player.addEffect(new MobEffectInstance(MobEffects.REGENERATION, regenSeconds * 20, regenAmp, false, false));
        player.addEffect(new MobEffectInstance(MobEffects.FIRE_RESISTANCE, PerkConfig.CONFIG.idolFireResSeconds.get() * 20, 0, false, false));
        player.addEffect(new MobEffectInstance(MobEffects.ABSORPTION, absorptionSeconds * 20, absorptionAmp, false, false));
        if (blessed) {
            player.addEffect(new MobEffectInstance(MobEffects.DAMAGE_RESISTANCE,
                    PerkConfig.CONFIG.blessedResistanceSeconds.get() * 20, PerkConfig.CONFIG.blessedResistanceAmplifier.get(), false, false));
        }

        player.level().broadcastEntityEvent(player, (byte) 35); // totem animation
        player.level().playSound(null, player.getX(), player.getY(), player.getZ(),
                SoundEvents.TOTEM_USE, SoundSource.PLAYERS, 1.0f, 1.0f);
        return true;
    }

    public static void onLoggedIn(ServerGamePacketListenerImpl handler, PacketSender sender, MinecraftServer server) {
        // Attributes are applied first, then the perk data is sent to the client.
        PerkLogic.applyAttributes(handler.player);
        PerkLogic.sync(handler.player);
    }

    public static void onRespawn(ServerPlayer oldPlayer, ServerPlayer player, boolean alive) {
        PerkLogic.applyAttributes(player);
        PerkLogic.sync(player);
    }

    public static void onChangedDimension(ServerPlayer player, ServerLevel origin, ServerLevel destination) {
        // No resync on dimension change, only attributes.
        PerkLogic.applyAttributes(player);
    }

    /**
     * Animal Tamer: feeding an untamed tamable animal its food has a configured chance to tame it at once
     * (the food is consumed unless in creative).
     */
    public static InteractionResult onEntityInteract(Player player, Level world, InteractionHand hand, Entity target, EntityHitResult hitResult) {
        // The callback fires on both sides. The client always passes, so the decision rests with
        // the server.
        if (player.level().isClientSide() || !(player instanceof ServerPlayer serverPlayer)) {
            return InteractionResult.PASS;
        }
        if (!(target instanceof TamableAnimal animal) || animal.isTame()) {
            return InteractionResult.PASS;
        }
        if (!PerkLogic.has(serverPlayer, Perk.ANIMAL_TAMER)) {
            return InteractionResult.PASS;
        }

        ItemStack stack = player.getItemInHand(hand);
        if (!animal.isFood(stack)) {
            return InteractionResult.PASS;
        }
        // A failed roll passes, and normal feeding then runs as usual.
        if (player.getRandom().nextDouble() >= PerkConfig.CONFIG.animalTamerBonusChance.get()) {
            return InteractionResult.PASS;
        }
        // instabuild is true in creative mode, where the food is kept.
        if (!player.getAbilities().instabuild) {
            stack.shrink(1);
        }
        animal.tame(player);
        animal.level().broadcastEntityEvent(animal, (byte) 7); // heart particles
        // SUCCESS stops further handling, so normal feeding does not also run on this click.
        return InteractionResult.SUCCESS;
    }

    /**
     * On the server it is called for every online player each tick. Server-only perks run first;
     * the shared movement perks follow.
     */
    public static void predictedPlayerTick(Player player) {

        // Server-only, periodic handlers.
        if (player instanceof ServerPlayer serverPlayer) {
            tryMagmaWard(serverPlayer);
            tryAnimalTamerSpawn(serverPlayer);
            tryPackMaster(serverPlayer);
            tryPackBlessing(serverPlayer);
            tryPackMending(serverPlayer);
            tryGreenThumb(serverPlayer);
            tryRancher(serverPlayer);
            trackGroundPos(serverPlayer);
            tryEmergencyRations(serverPlayer);
            tryAnglerBiteSpeed(serverPlayer);
        }

        // Everything below runs on both sides, using predicted ranks on the client.
        applyMountSpeed(player);

        applyCaptainBoost(player);

        // Water Strider keeps a ridden living mount on the water's surface.
        if (hasPerkPredicted(player, Perk.WATER_STRIDER)) {
            mountWalkOnFluid(player);
        }

        if (hasPerkPredicted(player, Perk.DOUBLE_JUMP)) {
            tryDoubleJump(player);
        }

        boolean water = hasPerkPredicted(player, Perk.WATER_WALKING);
        boolean lava = hasPerkPredicted(player, Perk.LAVA_WALKING);
        if (!water && !lava) {
            return;
        }

        // Movement is tracked only while a fluid-walking perk is held.
        boolean moving = trackMovement(player);
        // Without Sprint Walking, sprinting drops the player into the water to swim; with it, sprinting
        // keeps them on the surface.
        boolean allowSprintSwim = !hasPerkPredicted(player, Perk.SPRINT_WALKING);
        if (water) {
            walkOnFluid(player, FluidTags.WATER, false, allowSprintSwim, moving);
        }
        if (lava) {
            // Lava walking only holds while the player keeps moving.
            walkOnFluid(player, FluidTags.LAVA, true, false, moving);
        }
    }

    // ===== Prediction helpers (run on both sides) =====

    /** Prediction-safe rank lookup: client cache on the client, full logic on the server. */
    private static boolean hasPerkPredicted(Player player, Perk perk) {
        return rankPredicted(player, perk) > 0;
    }

    /**
     * The client lookup takes no player argument.
     */
    private static int rankPredicted(Player player, Perk perk) {
        return player.level().isClientSide()
                ? ClientPerkCache.rankOf(perk.id())
                : PerkLogic.rank(player, perk);
    }

    private static void tryMagmaWard(ServerPlayer player) {
        // Fires on the first tick the player is in lava with the cooldown ready.
        if (PerkLogic.has(player, Perk.MAGMA_WARD) && PerkLogic.cooldownReady(player, CD_MAGMA_WARD) && player.isInLava()) {
            triggerMagmaWard(player);
        }
    }

    /**
     * Double Jump: grants one extra jump impulse while airborne.
     *
     * <p>The extra jump needs the player to have been airborne for the configured delay and to press jump
     * again after holding it released for the configured number of ticks; it resets on landing.
     */
    private static void tryDoubleJump(Player player) {
        // releasedTicks is read before the update, so it counts the released ticks before this
        // press. With the defaults, the player must be airborne for at least 6 ticks and release
        // jump for at least 4 ticks before pressing again.
        boolean jumpingNow = player.jumping;
        int releasedTicks = JUMP_RELEASED_TICKS.getOrDefault(player, 0);
        // Holding jump keeps the counter at 0, so holding the key from a normal jump never
        // triggers the double jump.
        JUMP_RELEASED_TICKS.put(player, jumpingNow ? 0 : releasedTicks + 1);

        // The release counter above is updated before this return, so release time on the ground
        // still counts.
        if (player.onGround()) {
            AIRBORNE_TICKS.put(player, 0);
            DOUBLE_JUMP_USED.put(player, false);
            return;
        }

        int airborneTicks = AIRBORNE_TICKS.getOrDefault(player, 0) + 1;
        AIRBORNE_TICKS.put(player, airborneTicks);

        // One extra jump per airtime; DOUBLE_JUMP_USED resets only on landing.
        if (airborneTicks < PerkConfig.CONFIG.doubleJumpDelayTicks.get()
                || !jumpingNow
                || releasedTicks < PerkConfig.CONFIG.doubleJumpMinReleaseTicks.get()
                || Boolean.TRUE.equals(DOUBLE_JUMP_USED.get(player))) {
            return;
        }

        // Replaces the vertical velocity outright, cancelling any fall speed; a fraction of 1.0
        // uses the full jump-strength value.
        double power = player.getAttributeValue(Attributes.JUMP_STRENGTH)
                * PerkConfig.CONFIG.doubleJumpPowerFraction.get();
        Vec3 velocity = player.getDeltaMovement();
        player.setDeltaMovement(velocity.x, power, velocity.z);
        player.resetFallDistance();
        DOUBLE_JUMP_USED.put(player, true);

        // A server sound with a null player reaches every nearby client, including the jumper's.
        if (!player.level().isClientSide()) {
            player.level().playSound(null, player.getX(), player.getY(), player.getZ(),
                    SoundEvents.PHANTOM_FLAP, SoundSource.PLAYERS, 0.6f, 1.4f);
        }
    }

    // ===== Mount Speed =====

    /**
     * Adds a movement-speed modifier scaled by rank to the player's current living mount, and clears it
     * from the previous mount once the player dismounts or switches mounts.
     */
    private static void applyMountSpeed(Player player) {
        int rank = rankPredicted(player, Perk.MOUNT_SPEED);
        LivingEntity lastMount = LAST_MOUNT.get(player);
        // No rank and no remembered mount means there is nothing to apply or clear.
        if (rank <= 0 && lastMount == null) {
            return;
        }
        LivingEntity currentMount = player.getVehicle() instanceof LivingEntity living ? living : null;
        if (lastMount != null && lastMount != currentMount) {
            // The old mount's modifier is set to 0 rather than removed.
            PerkLogic.setModifier(lastMount, Attributes.MOVEMENT_SPEED, PerkLogic.MOUNT_SPEED_ID,
                    0.0, AttributeModifier.Operation.ADD_MULTIPLIED_BASE);
        }
        if (currentMount != null) {
            // Rank 5 × 0.08 = 0.4, which adds 40% of the mount's base speed.
            PerkLogic.setModifier(currentMount, Attributes.MOVEMENT_SPEED, PerkLogic.MOUNT_SPEED_ID,
                    rank * PerkConfig.CONFIG.mountSpeedFractionPerRank.get(),
                    AttributeModifier.Operation.ADD_MULTIPLIED_BASE);
        }
        // Stores null after dismounting, so later ticks return early once the rank is also 0.
        LAST_MOUNT.put(player, currentMount);
    }

    // ===== Animal Tamer: periodic wild pet spawning (server only) =====

    private static void tryAnimalTamerSpawn(ServerPlayer player) {
        // The interval is 45 seconds, 900 ticks, and restarts even outside the Overworld and on
        // failed rolls.
        if (!PerkLogic.has(player, Perk.ANIMAL_TAMER) || !PerkLogic.cooldownReady(player, CD_ANIMAL_TAMER_SPAWN)) {
            return;
        }
        // The interval restarts whether or not a spawn happens.
        PerkLogic.setCooldown(player, CD_ANIMAL_TAMER_SPAWN, PerkConfig.CONFIG.animalTamerSpawnIntervalSeconds.get() * 20);
        // Spawns happen in the Overworld only.
        if (!(player.level() instanceof ServerLevel level) || !Level.OVERWORLD.equals(level.dimension())) {
            return;
        }
        // With the 45-second interval and a 0.5 chance, a spawn is attempted on average every 90
        // seconds, before the other checks.
        if (player.getRandom().nextDouble() >= PerkConfig.CONFIG.animalTamerSpawnChance.get()) {
            return;
        }
        // Skip when two or more horse-like mounts are already within view distance.
        if (countNearbyMounts(player, level) >= 2) {
            return;
        }
        BlockPos pos = findGroundSpawnPos(level, player.blockPosition(),
                PerkConfig.CONFIG.animalTamerSpawnRadius.get(), player.getRandom());
        if (pos == null) {
            return;
        }
        List<EntityType<?>> pool = animalTamerSpawns();
        // A uniform pick over the weighted bag.
        EntityType<?> type = pool.get(player.getRandom().nextInt(pool.size()));
        // Turtles are only spawned near a sizeable body of water.
        if (type == EntityType.TURTLE && !isNearLargeBodyOfWater(level, pos)) {
            return;
        }
        Entity spawned = type.create(level);
        if (spawned == null) {
            return;
        }
        // Centred on the block with a random facing.
        spawned.moveTo(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5,
                player.getRandom().nextFloat() * 360.0f, 0.0f);
        if (spawned instanceof Mob mob) {
            // Applies the usual spawn setup; apart from skeleton horses, the animal arrives
            // untamed.
            mob.finalizeSpawn(level, level.getCurrentDifficultyAt(pos), MobSpawnType.MOB_SUMMONED, null);
        }
        // Skeleton horses arrive already tamed to the player.
        if (spawned instanceof SkeletonHorse skeletonHorse) {
            skeletonHorse.setTamed(true);
            skeletonHorse.setOwnerUUID(player.getUUID());
        }
        level.addFreshEntity(spawned);
        player.displayClientMessage(Component.literal("Animal Tamer: a wild ").append(type.getDescription()).append(" appeared nearby!"), true);
    }

    /** Mounts (horses/donkeys/camels/llamas, tamed or not) counted within the player's render distance. */
    private static int countNearbyMounts(ServerPlayer player, ServerLevel level) {
        // View distance is in chunks; 10 chunks gives a 160-block inflation.
        double radius = level.getServer().getPlayerList().getViewDistance() * 16.0;
        AABB box = player.getBoundingBox().inflate(radius);
        return level.getEntitiesOfClass(AbstractHorse.class, box).size();
    }

    /** Whether enough columns on a coarse grid around {@code center} are topped with water. */
    private static boolean isNearLargeBodyOfWater(ServerLevel level, BlockPos center) {
        int waterColumns = 0;
        for (int dx = -TURTLE_WATER_SCAN_RADIUS; dx <= TURTLE_WATER_SCAN_RADIUS; dx += TURTLE_WATER_SCAN_STEP) {
            for (int dz = -TURTLE_WATER_SCAN_RADIUS; dz <= TURTLE_WATER_SCAN_RADIUS; dz += TURTLE_WATER_SCAN_STEP) {
                int x = center.getX() + dx;
                int z = center.getZ() + dz;
                // The topmost non-air block of the column.
                int surfaceY = level.getHeight(Heightmap.Types.WORLD_SURFACE, x, z) - 1;
                // The WORLD_SURFACE height is one above the top non-air block, hence the -1.
                if (level.getFluidState(new BlockPos(x, surfaceY, z)).is(FluidTags.WATER)
                        && ++waterColumns >= TURTLE_WATER_MIN_COLUMNS) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Tries a few random columns for an open, grounded tile to spawn on; {@code null} if none found. */
    private static BlockPos findGroundSpawnPos(ServerLevel level, BlockPos center, int radius, RandomSource random) {
        for (int attempt = 0; attempt < 6; attempt++) {
            // Offsets range over [-radius, radius]; a radius of 12 gives 25 values per axis. Six
            // tries at most.
            int x = center.getX() + random.nextInt(radius * 2 + 1) - radius;
            int z = center.getZ() + random.nextInt(radius * 2 + 1) - radius;
            // This height is the first free y above the top motion-blocking, non-leaf block.
            int y = level.getHeight(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, x, z);
            BlockPos pos = new BlockPos(x, y, z);
            // Needs two air blocks for the animal and a solid block beneath.
            if (level.getBlockState(pos).isAir() && level.getBlockState(pos.above()).isAir()
                    && level.getBlockState(pos.below()).isSolid()) {
                return pos;
            }
        }
        return null;
    }

    // ===== Pack Master: point pets at nearby hostiles (server only) =====

    /**
     * Directs each of the player's owned, non-sitting pets at its nearest hostile within radius, once the
     * player has enough pets nearby. The target is only set when it changes.
     */
    private static void tryPackMaster(ServerPlayer player) {
        if (!PerkLogic.has(player, Perk.PACK_MASTER)) {
            return;
        }
        AABB area = player.getBoundingBox().inflate(PerkConfig.CONFIG.packMasterRadius.get());
        // Owner matched by UUID; sitting pets are left alone.
        List<Mob> pets = player.level().getEntitiesOfClass(Mob.class, area, mob -> mob.isAlive()
                && mob instanceof OwnableEntity ownable && player.getUUID().equals(ownable.getOwnerUUID())
                && !(mob instanceof TamableAnimal tamable && tamable.isOrderedToSit()));
        // With fewer than the minimum pets in range (5 by default), none are directed.
        if (pets.size() < PerkConfig.CONFIG.packMasterMinPets.get()) {
            return;
        }
        // Only Monster subclasses are targeted, not every hostile mob.
        List<Monster> hostiles = player.level().getEntitiesOfClass(Monster.class, area, LivingEntity::isAlive);
        if (hostiles.isEmpty()) {
            return;
        }
        for (Mob pet : pets) {
            Monster nearest = null;
            double nearestDistSqr = Double.MAX_VALUE;
            for (Monster hostile : hostiles) {
                double distSqr = pet.distanceToSqr(hostile);
                if (distSqr < nearestDistSqr) {
                    nearestDistSqr = distSqr;
                    nearest = hostile;
                }
            }
            // Set only on a change, so a pet's current target is not reassigned every tick.
            if (nearest != null && pet.getTarget() != nearest) {
                pet.setTarget(nearest);
            }
        }
    }

    /**
     * Shares the player's beneficial effects with nearby owned, non-sitting pets. An effect is reapplied
     * only when a pet is missing it or its remaining duration is more than a second short of the player's.
     */
    private static void tryPackBlessing(ServerPlayer player) {
        if (!PerkLogic.has(player, Perk.PACK_BLESSING)) {
            return;
        }
        List<MobEffectInstance> toShare = new ArrayList<>();
        for (MobEffectInstance effect : player.getActiveEffects()) {
            // Only beneficial effects are shared.
            if (effect.getEffect().value().getCategory() == MobEffectCategory.BENEFICIAL) {
                toShare.add(effect);
            }
        }
        if (toShare.isEmpty()) {
            return;
        }
        AABB area = player.getBoundingBox().inflate(PerkConfig.CONFIG.packMasterRadius.get());
        List<Mob> pets = player.level().getEntitiesOfClass(Mob.class, area, mob -> mob.isAlive()
                && mob instanceof OwnableEntity ownable && player.getUUID().equals(ownable.getOwnerUUID())
                && !(mob instanceof TamableAnimal tamable && tamable.isOrderedToSit()));
        for (Mob pet : pets) {
            for (MobEffectInstance effect : toShare) {
                MobEffectInstance existing = pet.getEffect(effect.getEffect());
                // Reapplying every tick would respawn the effect constantly; allow a 20-tick slack.
                if (existing == null || existing.getDuration() < effect.getDuration() - 20) {
                    // A copy, so each pet's duration counts down on its own. For example, with the
                    // player at 600 ticks, a pet at 590 keeps its effect and a pet at 570 gets a
                    // fresh copy.
                    pet.addEffect(new MobEffectInstance(effect));
                }
            }
        }
    }

    /**
     * Periodically heals the player's injured owned, non-sitting pets within range for
     * {@code rank * packMendingHealPerRank} HP on a fixed interval.
     */
    private static void tryPackMending(ServerPlayer player) {
        if (!PerkLogic.has(player, Perk.PACK_MENDING) || !PerkLogic.cooldownReady(player, CD_PACK_MENDING)) {
            return;
        }
        // 40 ticks by default; the interval restarts even when no pet needs healing.
        PerkLogic.setCooldown(player, CD_PACK_MENDING, PerkConfig.CONFIG.packMendingIntervalTicks.get());
        AABB area = player.getBoundingBox().inflate(PerkConfig.CONFIG.packMasterRadius.get());
        List<Mob> pets = player.level().getEntitiesOfClass(Mob.class, area, mob -> mob.isAlive()
                && mob.getHealth() < mob.getMaxHealth()
                && mob instanceof OwnableEntity ownable && player.getUUID().equals(ownable.getOwnerUUID())
                && !(mob instanceof TamableAnimal tamable && tamable.isOrderedToSit()));
        if (pets.isEmpty()) {
            return;
        }
        // Rank 3 × 0.5 = 1.5 health per interval.
        float amount = (float) (PerkLogic.rank(player, Perk.PACK_MENDING)
                * PerkConfig.CONFIG.packMendingHealPerRank.get());
        for (Mob pet : pets) {
            pet.heal(amount);
        }
    }

    // ===== Angler: faster fish bites (server only) =====

    /**
     * Shortens the player's bobber timers: whenever {@code timeUntilLured} or {@code timeUntilHooked} starts
     * counting (its last seen value was zero), it is reduced by the configured fraction, to at least 1 tick.
     * The shortened value is stored as the new baseline, so the reduction is never applied twice.
     */
    private static void tryAnglerBiteSpeed(ServerPlayer player) {
        // null while no bobber is out.
        FishingHook hook = player.fishing;
        if (hook == null || !PerkLogic.has(player, Perk.ANGLER)) {
            return;
        }
        // The default of 0.3 keeps 0.7, so a 100-tick timer becomes 70.
        double keep = 1.0 - PerkConfig.CONFIG.anglerBiteSpeedFraction.get();
        int prevLured = PREV_TIME_UNTIL_LURED.getOrDefault(hook, 0);
        // A previous value of 0 or less means this countdown has just begun.
        if (prevLured <= 0 && hook.timeUntilLured > 0) {
            hook.timeUntilLured = Math.max(1, (int) Math.round(hook.timeUntilLured * keep));
        }
        int prevHooked = PREV_TIME_UNTIL_HOOKED.getOrDefault(hook, 0);
        if (prevHooked <= 0 && hook.timeUntilHooked > 0) {
            hook.timeUntilHooked = Math.max(1, (int) Math.round(hook.timeUntilHooked * keep));
        }
        // Stores the shortened values, so the next tick sees a positive previous value and does
        // not shorten again.
        PREV_TIME_UNTIL_LURED.put(hook, hook.timeUntilLured);
        PREV_TIME_UNTIL_HOOKED.put(hook, hook.timeUntilHooked);
    }

    // ===== Lumberjack: fell the whole tree (server only) =====

    /**
     * When a player with Lumberjack breaks a log, finds the logs connected to it through face-adjacent
     * neighbours (up to a configured cap) and breaks them all with drops, using the player's tool. The
     * original block is left to the normal break. Optionally also breaks leaves around the felled logs.
     */
    public static boolean onBlockBreak(Level world, Player breaker, BlockPos origin, BlockState state, BlockEntity blockEntity) {
        // Always returns true, so the original break is never cancelled.
        if (breaker instanceof ServerPlayer player && PerkLogic.has(player, Perk.LUMBERJACK)
                && state.is(BlockTags.LOGS) && world instanceof ServerLevel level) {
            int maxBlocks = PerkConfig.CONFIG.lumberjackMaxBlocks.get();
            Set<BlockPos> logs = new HashSet<>();
            Deque<BlockPos> queue = new ArrayDeque<>();
            // The origin counts toward the cap, so at most maxBlocks - 1 extra logs are broken.
            logs.add(origin);
            queue.add(origin);
            // Breadth-first search over the six face neighbours, stopping once the cap is reached.
            while (!queue.isEmpty() && logs.size() < maxBlocks) {
                BlockPos pos = queue.poll();
                for (Direction dir : Direction.values()) {
                    BlockPos next = pos.relative(dir);
                    // Any block tagged as a log counts, placed ones included. Diagonally joined
                    // logs are not followed.
                    if (logs.size() < maxBlocks && !logs.contains(next) && level.getBlockState(next).is(BlockTags.LOGS)) {
                        logs.add(next);
                        queue.add(next);
                    }
                }
            }

            // The tool is used only to work out drops here.
            ItemStack tool = player.getMainHandItem();
            BlockPos.MutableBlockPos min = new BlockPos.MutableBlockPos(origin.getX(), origin.getY(), origin.getZ());
            BlockPos.MutableBlockPos max = new BlockPos.MutableBlockPos(origin.getX(), origin.getY(), origin.getZ());
            for (BlockPos pos : logs) {
                min.set(Math.min(min.getX(), pos.getX()), Math.min(min.getY(), pos.getY()), Math.min(min.getZ(), pos.getZ()));
                max.set(Math.max(max.getX(), pos.getX()), Math.max(max.getY(), pos.getY()), Math.max(max.getZ(), pos.getZ()));
                // The origin is left to the normal break.
                if (!pos.equals(origin)) {
                    breakAndDrop(level, pos, level.getBlockState(pos), player, tool);
                }
            }

            // Searches the logs' bounding box widened by 2 on every side. A 1 × 10 × 1 trunk scans
            // 5 × 14 × 5 = 350 cells. All leaves in that box are broken, including ones not
            // attached to this tree.
            if (PerkConfig.CONFIG.lumberjackBreakLeaves.get()) {
                // Leaves within the logs' bounding box widened by two blocks on every side.
                BlockPos.betweenClosedStream(min.getX() - 2, min.getY() - 2, min.getZ() - 2, max.getX() + 2, max.getY() + 2, max.getZ() + 2)
                        .filter(pos -> level.getBlockState(pos).is(BlockTags.LEAVES))
                        .map(BlockPos::immutable)
                        .forEach(pos -> breakAndDrop(level, pos, level.getBlockState(pos), player, tool));
            }
        }
        return true;
    }

    /** Drops a block's loot as if the player broke it with {@code tool}, then removes the block. */
    private static void breakAndDrop(ServerLevel level, BlockPos pos, BlockState state, ServerPlayer player, ItemStack tool) {
        // Drops are computed while the block and its block entity still exist, then the block is
        // removed.
        Block.dropResources(state, level, pos, level.getBlockEntity(pos), player, tool);
        level.removeBlock(pos, false);
    }

    // ===== Green Thumb: periodic bone meal ticks (server only) =====

    /**
     * Randomly bone-meals farmable plants/saplings in a radius around the player every interval.
     */
    private static void tryGreenThumb(ServerPlayer player) {
        if (!PerkLogic.has(player, Perk.GREEN_THUMB) || !PerkLogic.cooldownReady(player, CD_GREEN_THUMB)) {
            return;
        }
        // The interval restarts even when nothing grows.
        PerkLogic.setCooldown(player, CD_GREEN_THUMB, PerkConfig.CONFIG.greenThumbIntervalTicks.get());
        if (!(player.level() instanceof ServerLevel level)) {
            return;
        }
        int radius = PerkConfig.CONFIG.greenThumbRadius.get();
        BlockPos center = player.blockPosition();
        RandomSource random = player.getRandom();
        double chance = PerkConfig.CONFIG.greenThumbChance.get();
        // A radius of 8 covers 17 × 5 × 17 = 1445 positions. Each is rolled separately, so about
        // 217 are checked at the default 0.15. immutable is needed because the stream reuses one
        // mutable position.
        BlockPos.betweenClosedStream(center.getX() - radius, center.getY() - 2, center.getZ() - radius,
                        center.getX() + radius, center.getY() + 2, center.getZ() + radius)
                .map(BlockPos::immutable)
                .forEach(pos -> {
                    // The chance roll comes before the block lookup, so most positions cost only a
                    // random draw.
                    if (random.nextDouble() >= chance) {
                        return;
                    }
                    BlockState state = level.getBlockState(pos);
                    if (!isFarmable(state)) {
                        return;
                    }
                    Block block = state.getBlock();
                    // isBonemealSuccess may fail, as bone meal does on saplings.
                    if (block instanceof BonemealableBlock bonemealable
                            && bonemealable.isValidBonemealTarget(level, pos, state)
                            && bonemealable.isBonemealSuccess(level, random, pos, state)) {
                        bonemealable.performBonemeal(level, random, pos, state);
                    }
                });
    }

    /**
     * Whether a block is a plant Green Thumb should tend: crops, saplings and the other growing plants
     * listed here, rather than anything that merely accepts bone meal.
     */
    private static boolean isFarmable(BlockState state) {
        return state.is(BlockTags.CROPS) || state.is(BlockTags.SAPLINGS)
                || state.getBlock() instanceof StemBlock
                || state.getBlock() instanceof NetherWartBlock
                || state.getBlock() instanceof CocoaBlock
                || state.getBlock() instanceof SweetBerryBushBlock
                || state.getBlock() instanceof TorchflowerCropBlock
                || state.getBlock() instanceof PitcherCropBlock;
    }

    // ===== Rancher: newborn animals grow faster (server only) =====

    /**
     * Periodically ages up baby animals near the player by a fixed amount.
     */
    private static void tryRancher(ServerPlayer player) {
        if (!PerkLogic.has(player, Perk.RANCHER) || !PerkLogic.cooldownReady(player, CD_RANCHER)) {
            return;
        }
        PerkLogic.setCooldown(player, CD_RANCHER, PerkConfig.CONFIG.rancherIntervalTicks.get());
        AABB area = player.getBoundingBox().inflate(PerkConfig.CONFIG.rancherRadius.get());
        int ageUpSeconds = PerkConfig.CONFIG.rancherAgeUpSeconds.get();
        // Every living baby animal in range ages by the same amount each interval: 5 every 60
        // ticks by default.
        for (Animal baby : player.level().getEntitiesOfClass(Animal.class, area, animal -> animal.isBaby() && animal.isAlive())) {
            baby.ageUp(ageUpSeconds, true);
        }
    }

    // ===== Emergency Rations: a free meal at zero hunger (server only) =====

    /**
     * When a player with Emergency Rations drops to 0 hunger, hands them the configured amount of cooked
     * beef (added to the inventory, dropped at the feet if full), starts the cooldown, and plays a chime.
     */
    private static void tryEmergencyRations(ServerPlayer player) {
        // Fires only at exactly 0 food and with the cooldown ready.
        if (!PerkLogic.has(player, Perk.EMERGENCY_RATIONS) || player.getFoodData().getFoodLevel() > 0
                || !PerkLogic.cooldownReady(player, CD_EMERGENCY_RATIONS)) {
            return;
        }
        ItemStack food = new ItemStack(Items.COOKED_BEEF, PerkConfig.CONFIG.emergencyRationsAmount.get());
        // add takes what fits from the stack; whatever remains is dropped at the player's feet.
        if (!player.getInventory().add(food)) {
            player.drop(food, false);
        }
        PerkLogic.setCooldown(player, CD_EMERGENCY_RATIONS, PerkConfig.CONFIG.emergencyRationsCooldownSeconds.get() * 20);
        player.displayClientMessage(Component.translatable("skillperks.perk.emergency_rations.activated"), true);
        player.level().playSound(null, player.getX(), player.getY(), player.getZ(),
                SoundEvents.PLAYER_LEVELUP, SoundSource.PLAYERS, 0.4f, 1.4f);
    }

    // ===== Captain: faster boats (prediction-safe) =====

    /**
     * Captain speeds up a moving boat: while its horizontal speed is between 0.01 and
     * {@code 0.4 * (1 + speedBonus)}, the horizontal velocity is scaled up slightly each tick. Runs on
     * both sides.
     */
    private static void applyCaptainBoost(Player player) {
        if (!hasPerkPredicted(player, Perk.CAPTAIN) || !(player.getVehicle() instanceof Boat boat)) {
            return;
        }
        Vec3 velocity = boat.getDeltaMovement();
        double speed = velocity.horizontalDistance();
        // A bonus of 0.3 gives a 0.52 cap.
        double maxSpeed = 0.4 * (1.0 + PerkConfig.CONFIG.captainSpeedBonus.get());
        // Boats nearly at rest are not pushed, and boats at or above the cap are not sped up
        // further.
        if (speed > 0.01 && speed < maxSpeed) {
            // A bonus of 0.3 gives a factor of 1.015, or 1.5% more horizontal speed per tick.
            double factor = 1.0 + PerkConfig.CONFIG.captainSpeedBonus.get() * 0.05;
            boat.setDeltaMovement(velocity.x * factor, velocity.y, velocity.z * factor);
        }
    }

    // ===== Water Strider: ridden mounts walk on water =====

    /**
     * Keeps the player's living mount on the water's surface, the same way {@link #walkOnFluid} does for
     * a walking player but without the sneak/sprint/movement gates: a mount in a water cell that is at or
     * above the surface, or that was on the surface last tick and has sunk at most
     * {@link #LANDING_CATCH_TOLERANCE}, is snapped onto it unless it is moving upward.
     */
    private static void mountWalkOnFluid(Player player) {
        if (!(player.getVehicle() instanceof LivingEntity mount)) {
            return;
        }
        BlockPos feet = mount.blockPosition();
        Level level = mount.level();
        if (!level.getFluidState(feet).is(FluidTags.WATER)) {
            return;
        }
        // The surface is the block y plus the fluid's height in that cell; for example, y 62 with
        // height 0.9 gives 62.9.
        double surfaceY = feet.getY() + level.getFluidState(feet).getHeight(level, feet);
        double below = surfaceY - mount.getY();
        // After being on the surface last tick, a mount that has sunk up to one block is still
        // caught.
        boolean justLanding = Boolean.TRUE.equals(MOUNT_WAS_ON_SURFACE.get(mount)) && below <= LANDING_CATCH_TOLERANCE;
        if (below > 0.0 && !justLanding) {
            MOUNT_WAS_ON_SURFACE.put(mount, false);
            return;
        }

        Vec3 velocity = mount.getDeltaMovement();
        // The surface flag is left as it was, so landing after a jump can still be caught.
        if (velocity.y > 0.0) {
            return; // never interfere with a jump/launch
        }
        // Snap onto the surface and cancel only the downward motion.
        mount.setPos(mount.getX(), surfaceY, mount.getZ());
        // Only downward motion is cancelled; horizontal movement is kept.
        if (velocity.y < 0.0) {
            mount.setDeltaMovement(velocity.x, 0.0, velocity.z);
        }
        mount.resetFallDistance();
        // Marking the mount as on ground lets it walk and jump from the surface.
        mount.setOnGround(true);
        MOUNT_WAS_ON_SURFACE.put(mount, true);
    }

    // ===== Fluid walking =====

    /**
     * Records the player's position and returns whether they count as moving: horizontal movement since
     * last tick above {@link #MOVE_THRESHOLD_SQR} (y ignored), with a grace of {@link #STILL_GRACE_TICKS}
     * still ticks before they stop counting as moving.
     */
    private static boolean trackMovement(Player player) {
        Vec3 pos = player.position();
        // put returns the previous position; the first call counts as moving.
        Vec3 last = LAST_POS.put(player, pos);
        double dx = last == null ? 0.0 : pos.x - last.x;
        double dz = last == null ? 0.0 : pos.z - last.z;
        // 0.0009 is 0.03 blocks per tick, squared.
        boolean movedNow = last == null || dx * dx + dz * dz > MOVE_THRESHOLD_SQR;
        int still = movedNow ? 0 : STILL_TICKS.getOrDefault(player, 0) + 1;
        STILL_TICKS.put(player, still);
        // With a grace of 4, the player still counts as moving for three still ticks; the fourth
        // stops it.
        return still < STILL_GRACE_TICKS;
    }

    /**
     * Holds the player's feet at a fluid's surface so it can be walked on.
     *
     * <p>Does nothing while sneaking, while sprinting when {@code allowSprintSwim} is set, or while standing
     * still when {@code requireMoving} is set. Otherwise a player in a cell of {@code fluid} who is at or
     * above its surface, or who was on the surface last tick and has sunk at most
     * {@link #LANDING_CATCH_TOLERANCE}, is snapped onto it unless moving upward; only the downward motion
     * is cancelled.
     */
    private static void walkOnFluid(Player player, TagKey<Fluid> fluid, boolean requireMoving,
                                    boolean allowSprintSwim, boolean moving) {
        // Sneaking always sinks the player. Clearing the flag stops the next tick from catching
        // them again.
        if (player.isShiftKeyDown() || (allowSprintSwim && player.isSprinting())
                || (requireMoving && !moving)) {
            // Without this reset, the landing tolerance would snap the player back next tick.
            WAS_ON_SURFACE.put(player, false);
            return;
        }
        BlockPos feet = player.blockPosition();
        Level level = player.level();
        // Outside the fluid the flag is left unchanged.
        if (!level.getFluidState(feet).is(fluid)) {
            return;
        }
        double surfaceY = feet.getY() + level.getFluidState(feet).getHeight(level, feet);
        double below = surfaceY - player.getY();
        boolean justLanding = Boolean.TRUE.equals(WAS_ON_SURFACE.get(player))
                && below <= LANDING_CATCH_TOLERANCE;
        if (below > 0.0 && !justLanding) {
            WAS_ON_SURFACE.put(player, false);
            return;
        }

        Vec3 velocity = player.getDeltaMovement();
        if (velocity.y > 0.0) {
            return; // never interfere with a jump
        }
        // Only y is changed; x and z stay as they are.
        player.setPos(player.getX(), surfaceY, player.getZ());
        if (velocity.y < 0.0) {
            player.setDeltaMovement(velocity.x, 0.0, velocity.z);
        }
        player.resetFallDistance();
        player.setOnGround(true);
        // Clears the swimming pose so the player stands on the surface.
        player.setSwimming(false);
        WAS_ON_SURFACE.put(player, true);
    }
}
