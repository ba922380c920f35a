// Stand-in for Minecraft's Entity, written from SkillPerks' calls: position, motion with plain physics, riding, attachments.
package net.minecraft.world.entity;

import com.mojang.serialization.Codec;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Supplier;

import net.fabricmc.fabric.api.attachment.v1.AttachmentRegistry;
import net.fabricmc.fabric.api.attachment.v1.AttachmentTarget;
import net.fabricmc.fabric.api.attachment.v1.AttachmentType;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.DoubleTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtOps;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

public abstract class Entity implements AttachmentTarget {
    private static final DamageSources DAMAGE_SOURCES = new DamageSources();
    /** Below this height living entities take void damage and anything else is removed. */
    private static final double VOID_Y = -128.0;
    private static final double GRAVITY = 0.08;
    private static final double FLUID_GRAVITY = 0.02;
    private static final double AIR_DRAG = 0.91;
    private static final double GROUND_FRICTION = 0.546;
    private static final String ATTACHMENTS_KEY = "fabric:attachments";

    private final EntityType<?> type;
    private Level level;
    private UUID uuid = UUID.randomUUID();
    private final RandomSource random = RandomSource.create();
    private double x;
    private double y;
    private double z;
    private Vec3 deltaMovement = Vec3.ZERO;
    private boolean onGround;
    public double fallDistance;
    @Nullable private Entity vehicle;
    private final List<Entity> passengers = new ArrayList<>();
    private boolean shiftKeyDown;
    private boolean sprinting;
    private boolean swimming;
    private boolean removed;
    private final Map<AttachmentType<?>, Object> attachments = new LinkedHashMap<>();

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
    }

    public EntityType<?> getType() {
        return type;
    }

    public Level level() {
        return level;
    }

    /** Host: moves the entity into another level (the level's entity list is the caller's business). */
    public void setLevel(Level level) {
        this.level = level;
    }

    public UUID getUUID() {
        return uuid;
    }

    public void setUUID(UUID uuid) {
        this.uuid = uuid;
    }

    public Component getName() {
        return type.getDescription();
    }

    public RandomSource getRandom() {
        return random;
    }

    public DamageSources damageSources() {
        return DAMAGE_SOURCES;
    }

    // ----- position -----

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }

    public double getEyeY() {
        return y + type.getHeight() * 0.85;
    }

    public Vec3 position() {
        return new Vec3(x, y, z);
    }

    public BlockPos blockPosition() {
        return BlockPos.containing(x, y, z);
    }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /** Places the entity; its facing is not modelled. */
    public void moveTo(double x, double y, double z, float yRot, float xRot) {
        setPos(x, y, z);
    }

    public void teleportTo(double x, double y, double z) {
        setPos(x, y, z);
    }

    public AABB getBoundingBox() {
        double half = type.getWidth() / 2.0;
        return new AABB(x - half, y, z - half, x + half, y + type.getHeight(), z + half);
    }

    public double distanceToSqr(Entity other) {
        return position().distanceToSqr(other.position());
    }

    // ----- motion -----

    public Vec3 getDeltaMovement() {
        return deltaMovement;
    }

    public void setDeltaMovement(Vec3 deltaMovement) {
        this.deltaMovement = deltaMovement;
    }

    public void setDeltaMovement(double x, double y, double z) {
        setDeltaMovement(new Vec3(x, y, z));
    }

    public boolean onGround() {
        return onGround;
    }

    public void setOnGround(boolean onGround) {
        this.onGround = onGround;
    }

    public void resetFallDistance() {
        fallDistance = 0.0;
    }

    public boolean isInWater() {
        return level.getFluidState(blockPosition()).is(FluidTags.WATER);
    }

    public boolean isInLava() {
        return level.getFluidState(blockPosition()).is(FluidTags.LAVA);
    }

    public boolean isShiftKeyDown() {
        return shiftKeyDown;
    }

    public void setShiftKeyDown(boolean shiftKeyDown) {
        this.shiftKeyDown = shiftKeyDown;
    }

    public boolean isSprinting() {
        return sprinting;
    }

    public void setSprinting(boolean sprinting) {
        this.sprinting = sprinting;
    }

    public boolean isSwimming() {
        return swimming;
    }

    public void setSwimming(boolean swimming) {
        this.swimming = swimming;
    }

    /** One game tick: a rider sits on its vehicle; anything else moves by its motion, then gravity and drag act. */
    public void tick() {
        if (vehicle != null) {
            setPos(vehicle.x, vehicle.y + vehicle.type.getHeight() * 0.75, vehicle.z);
            resetFallDistance();
            onGround = false;
        } else {
            move(deltaMovement);
            if (onGround) {
                deltaMovement = new Vec3(deltaMovement.x * GROUND_FRICTION, deltaMovement.y, deltaMovement.z * GROUND_FRICTION);
            } else if (isInWater() || isInLava()) {
                double drag = isInWater() ? 0.8 : 0.5;
                deltaMovement = new Vec3(deltaMovement.x * drag, deltaMovement.y * drag - FLUID_GRAVITY, deltaMovement.z * drag);
            } else {
                deltaMovement = new Vec3(deltaMovement.x * AIR_DRAG, (deltaMovement.y - GRAVITY) * 0.98, deltaMovement.z * AIR_DRAG);
            }
        }
        if (y < VOID_Y) {
            onBelowWorld();
        }
    }

    /**
     * Moves by {@code motion}. Going down onto a solid block stops on its top and grounds the entity, which
     * then takes its fall; a fluid breaks the fall. There is no sideways or upward collision.
     */
    public void move(Vec3 motion) {
        double oldY = y;
        x += motion.x;
        z += motion.z;
        double ground = motion.y <= 0.0 ? groundBetween(oldY, oldY + motion.y) : Double.NaN;
        boolean landed = !Double.isNaN(ground);
        if (landed) {
            fallDistance += oldY - ground;
            y = ground;
        } else {
            if (motion.y < 0.0) {
                fallDistance -= motion.y;
            }
            y += motion.y;
        }
        if (isInWater() || isInLava()) {
            resetFallDistance();
        }
        onGround = landed;
        if (landed) {
            if (deltaMovement.y < 0.0) {
                deltaMovement = new Vec3(deltaMovement.x, 0.0, deltaMovement.z);
            }
            if (fallDistance > 0.0) {
                causeFallDamage(fallDistance);
            }
            resetFallDistance();
        }
    }

    /** The top of the highest solid block in this column whose top lies between the heights, or NaN. */
    private double groundBetween(double fromY, double toY) {
        int bx = (int) Math.floor(x);
        int bz = (int) Math.floor(z);
        for (int by = (int) Math.floor(fromY) - 1; by >= (int) Math.ceil(toY) - 1; by--) {
            if (level.getBlockState(new BlockPos(bx, by, bz)).isSolid()) {
                return by + 1;
            }
        }
        return Double.NaN;
    }

    /** Landing after a fall of {@code distance} blocks; only living entities get hurt. */
    protected void causeFallDamage(double distance) {
    }

    /** Fell below the world: anything but a living entity is removed. */
    protected void onBelowWorld() {
        discard();
    }

    // ----- riding -----

    public boolean startRiding(Entity vehicle) {
        if (vehicle == this || vehicle == this.vehicle) {
            return false;
        }
        stopRiding();
        this.vehicle = vehicle;
        vehicle.passengers.add(this);
        return true;
    }

    public void stopRiding() {
        if (vehicle != null) {
            vehicle.passengers.remove(this);
            vehicle = null;
        }
    }

    @Nullable
    public Entity getVehicle() {
        return vehicle;
    }

    public boolean isPassenger() {
        return vehicle != null;
    }

    public List<Entity> getPassengers() {
        return List.copyOf(passengers);
    }

    // ----- life -----

    public boolean isAlive() {
        return !removed;
    }

    public boolean isRemoved() {
        return removed;
    }

    /** Removes the entity from its level, dropping its riders and leaving its vehicle. */
    public void discard() {
        removed = true;
        for (Entity passenger : getPassengers()) {
            passenger.stopRiding();
        }
        stopRiding();
        level.removeEntity(this);
    }

    // ----- attachments -----

    @Override
    @Nullable
    @SuppressWarnings("unchecked")
    public <A> A getAttached(AttachmentType<A> type) {
        return (A) attachments.get(type);
    }

    @Override
    public <A> A getAttachedOrCreate(AttachmentType<A> type) {
        A value = getAttached(type);
        if (value == null) {
            Supplier<A> initializer = type.initializer();
            if (initializer == null) {
                throw new IllegalArgumentException(type + " has no initializer");
            }
            value = initializer.get();
            setAttached(type, value);
        }
        return value;
    }

    @Override
    @Nullable
    @SuppressWarnings("unchecked")
    public <A> A setAttached(AttachmentType<A> type, @Nullable A value) {
        return (A) (value == null ? attachments.remove(type) : attachments.put(type, value));
    }

    /** The types that have a value on this entity. */
    protected Set<AttachmentType<?>> attachedTypes() {
        return Set.copyOf(attachments.keySet());
    }

    // ----- saving -----

    /** Writes the entity's state (not its type) into {@code tag} and returns it. */
    public CompoundTag saveWithoutId(CompoundTag tag) {
        ListTag pos = new ListTag();
        pos.add(DoubleTag.valueOf(x));
        pos.add(DoubleTag.valueOf(y));
        pos.add(DoubleTag.valueOf(z));
        tag.put("Pos", pos);
        tag.putDouble("FallDistance", fallDistance);
        tag.putString("UUID", uuid.toString());
        addAdditionalSaveData(tag);
        CompoundTag saved = new CompoundTag();
        attachments.forEach((type, value) -> saveAttachment(saved, type, value));
        tag.put(ATTACHMENTS_KEY, saved);
        return tag;
    }

    public void load(CompoundTag tag) {
        ListTag pos = tag.getListOrEmpty("Pos");
        if (pos.size() == 3) {
            setPos(number(pos.get(0)), number(pos.get(1)), number(pos.get(2)));
        }
        fallDistance = tag.getDoubleOr("FallDistance", 0.0);
        tag.getString("UUID").ifPresent(id -> uuid = UUID.fromString(id));
        readAdditionalSaveData(tag);
        CompoundTag saved = tag.getCompoundOrEmpty(ATTACHMENTS_KEY);
        for (AttachmentType<?> type : AttachmentRegistry.types()) {
            loadAttachment(saved, type);
        }
    }

    private static double number(Tag tag) {
        return tag.asNumber().orElseThrow().doubleValue();
    }

    protected void addAdditionalSaveData(CompoundTag tag) {
    }

    protected void readAdditionalSaveData(CompoundTag tag) {
    }

    @SuppressWarnings("unchecked")
    private static <A> void saveAttachment(CompoundTag out, AttachmentType<A> type, Object value) {
        Codec<A> codec = type.persistenceCodec();
        if (codec != null) {
            out.put(type.identifier().toString(), codec.encodeStart(NbtOps.INSTANCE, (A) value).getOrThrow());
        }
    }

    private <A> void loadAttachment(CompoundTag in, AttachmentType<A> type) {
        Codec<A> codec = type.persistenceCodec();
        Tag tag = in.get(type.identifier().toString());
        if (codec != null && tag != null) {
            setAttached(type, codec.parse(NbtOps.INSTANCE, tag).getOrThrow());
        }
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[" + uuid + " at " + position() + "]";
    }
}
