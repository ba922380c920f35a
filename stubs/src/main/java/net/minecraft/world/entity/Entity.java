// Stand-in for Minecraft's Entity, written from SkillPerks' calls: position, motion with plain physics, riding, attachments.
package net.minecraft.world.entity;

import com.mojang.serialization.Codec;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.fabricmc.fabric.api.attachment.v1.AttachmentRegistry;
import net.fabricmc.fabric.api.attachment.v1.AttachmentTarget;
import net.fabricmc.fabric.api.attachment.v1.AttachmentType;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtOps;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public abstract class Entity implements AttachmentTarget {
    private static final DamageSources DAMAGE_SOURCES = new DamageSources();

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
    private Entity vehicle;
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
        // Eye height is always 85% of the type's height; Minecraft lets types set their own,
        // giving a player 1.62 rather than the 1.53 this gives.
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
        // Only the block at the feet is checked, where Minecraft tests the fluid overlapping the
        // bounding box each tick.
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

    public void setSwimming(boolean swimming) {
        this.swimming = swimming;
    }

    /** A rider sits on its vehicle; anything else moves, then friction (ground), drag (fluid) or gravity act. */
    public void tick() {
        if (vehicle != null && vehicle.removed) {
            vehicle = null;
        }
        if (vehicle != null) {
            setPos(vehicle.x, vehicle.y + vehicle.type.getHeight() * 0.75, vehicle.z);
            resetFallDistance();
            onGround = false;
        } else {
            move(deltaMovement);
            Vec3 v = deltaMovement;
            boolean fluid = !onGround && (isInWater() || isInLava());
            double drag = onGround ? 0.546 : !fluid ? 0.91 : isInWater() ? 0.8 : 0.5;
            deltaMovement = new Vec3(v.x * drag, onGround ? v.y : fluid ? v.y * drag - 0.02 : (v.y - 0.08) * 0.98, v.z * drag);
        }
        // The limit is -128 in every level; Minecraft uses 64 below the level's minimum height.
        if (y < -128.0) {
            onBelowWorld();
        }
    }

    /** Moves; going down onto a solid block lands on its top and takes the fall, a fluid breaks the fall. */
    public void move(Vec3 motion) {
        double oldY = y;
        x += motion.x;
        z += motion.z;
        y += motion.y;
        onGround = false;
        if (motion.y <= 0.0) {
            for (int by = (int) Math.floor(oldY) - 1; by >= (int) Math.ceil(y) - 1; by--) {
                if (level.getBlockState(new BlockPos((int) Math.floor(x), by, (int) Math.floor(z))).isSolid()) {
                    y = by + 1;
                    onGround = true;
                    break;
                }
            }
        }
        fallDistance += Math.max(0.0, oldY - y);
        if (isInWater() || isInLava()) {
            resetFallDistance();
        }
        if (onGround) {
            if (deltaMovement.y < 0.0) {
                deltaMovement = new Vec3(deltaMovement.x, 0.0, deltaMovement.z);
            }
            if (fallDistance > 0.0) {
                causeFallDamage(fallDistance);
            }
            resetFallDistance();
        }
    }

    protected void causeFallDamage(double distance) {
    }

    protected void onBelowWorld() {
        discard();
    }

    public boolean startRiding(Entity vehicle) {
        if (vehicle == this) {
            return false;
        }
        this.vehicle = vehicle;
        return true;
    }

    public void stopRiding() {
        vehicle = null;
    }

    public Entity getVehicle() {
        return vehicle;
    }

    public boolean isPassenger() {
        return vehicle != null;
    }

    public boolean isAlive() {
        return !removed;
    }

    public boolean isRemoved() {
        return removed;
    }

    public void discard() {
        removed = true;
        stopRiding();
        level.removeEntity(this);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <A> A getAttached(AttachmentType<A> type) {
        return (A) attachments.get(type);
    }

    @Override
    public <A> A getAttachedOrCreate(AttachmentType<A> type) {
        A value = getAttached(type);
        if (value == null) {
            value = type.initializer().get();
            setAttached(type, value);
        }
        return value;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <A> A setAttached(AttachmentType<A> type, A value) {
        return (A) (value == null ? attachments.remove(type) : attachments.put(type, value));
    }

    protected Set<AttachmentType<?>> attachedTypes() {
        return Set.copyOf(attachments.keySet());
    }

    /** Writes the entity's state (not its type): position, persistent attachments, then the subclass's data. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public CompoundTag saveWithoutId(CompoundTag tag) {
        // Unlike Minecraft, motion, rotation and UUID are not saved, and position goes as X, Y and
        // Z doubles rather than a Pos list, so load keeps the entity's current UUID.
        tag.putDouble("X", x);
        tag.putDouble("Y", y);
        tag.putDouble("Z", z);
        CompoundTag saved = new CompoundTag();
        attachments.forEach((type, value) -> {
            Codec codec = type.persistenceCodec();
            if (codec != null) {
                saved.put(type.identifier().toString(), (Tag) codec.encodeStart(NbtOps.INSTANCE, value).getOrThrow());
            }
        });
        tag.put("fabric:attachments", saved);
        addAdditionalSaveData(tag);
        return tag;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void load(CompoundTag tag) {
        setPos(tag.getDoubleOr("X", 0.0), tag.getDoubleOr("Y", 0.0), tag.getDoubleOr("Z", 0.0));
        CompoundTag saved = tag.getCompoundOrEmpty("fabric:attachments");
        for (AttachmentType type : AttachmentRegistry.types()) {
            Tag value = saved.get(type.identifier().toString());
            if (type.persistenceCodec() != null && value != null) {
                setAttached(type, type.persistenceCodec().parse(NbtOps.INSTANCE, value).getOrThrow());
            }
        }
        readAdditionalSaveData(tag);
    }

    protected void addAdditionalSaveData(CompoundTag tag) {
    }

    protected void readAdditionalSaveData(CompoundTag tag) {
    }
}
