// Stand-in for Fabric API's AttachmentTarget, written from SkillPerks' calls; entities implement it.
package net.fabricmc.fabric.api.attachment.v1;

public interface AttachmentTarget {
    <A> A getAttached(AttachmentType<A> type);

    /** The attached value, first set from the type's initializer when there is none. */
    <A> A getAttachedOrCreate(AttachmentType<A> type);

    /** Sets (or with null removes) the value; returns the previous one. */
    <A> A setAttached(AttachmentType<A> type, A value);
}
