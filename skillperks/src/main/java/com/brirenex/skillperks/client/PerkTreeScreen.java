package com.brirenex.skillperks.client;

import com.brirenex.skillperks.Branch;
import com.brirenex.skillperks.Perk;
import com.brirenex.skillperks.PerkConfig;
import com.brirenex.skillperks.network.ClientPerkCache;
import com.brirenex.skillperks.network.ServerboundBuyPerkPayload;
import com.brirenex.skillperks.network.ServerboundResetPerksPayload;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.network.chat.CommonComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.FormattedCharSequence;

/**
 * The interactive perk tree, structured like a tech tree: perks are grouped into
 * named branch columns and arranged vertically by tier, with each perk's required
 * prerequisites drawn as connectors to the parent above it.
 *
 * <p>Shading, lowest to highest importance: unaffordable &lt; available &lt; owned &lt; maxed.
 * The border colour carries affordability/ownership.
 *
 * <p>Perk purchases spend <em>levels</em> (vanilla XP levels), against
 * {@code minecraft.player.experienceLevel}.
 *
 * <ul>
 *   <li><b>Right-click</b> a perk to buy its next rank.</li>
 *   <li><b>Reset</b> uses a two-click confirmation (button turns red → click again).</li>
 * </ul>
 *
 * <h2>Layout (the fun part to restyle)</h2>
 * All node positions are computed in {@link #rawX}/{@link #rawY} from the {@link Perk}
 * enum's {@code branch} + {@code slot} (position within the tier) + {@code tier} (depth).
 * Change {@link #SLOT_DX}/{@link #TIER_DY}/{@link #BRANCH_WIDTH} to spread it out
 * (large values may need a small perk tree / low GUI scale). Adding a perk
 * automatically extends the branch column and the canvas.
 */
public class PerkTreeScreen extends Screen {

    // ---------------------------------------------------------------- layout
    private static final int NODE = 24;          // box size of one perk node
    private static final float ICON_SCALE = 1.2f; // iconStack scaled up from 16px
    private static final float RANK_TEXT_SCALE = 0.6f; // "N/M" rank numerals
    /**
     * Covers the 1px gap plus one 0.6-scaled line of vanilla text (9 × 0.6 = 5.4px).
     */
    private static final int RANK_BADGE_DROP = 7;  // px below node reserved for the rank text
    private static final int SLOT_DX = 30;       // horizontal gap → spread out in slot
    private static final int TIER_DY = 36;       // vertical gap → spread out in tier
    private static final int BRANCH_WIDTH = 100; // horizontal room per tech-tree branch
    private static final int BRANCH_TITLE_GAP = 14; // gap between canvas top and the first-tier nodes
    private static final int HEADER_BOTTOM = 40;   // canvas top (nodes start below the header chrome)
    private static final int FOOTER_MARGIN = 34;   // canvas bottom (nodes stop above the footer chrome)
    private static final double MIN_SCALE = 0.15;  // never zoom out smaller than this

    // ---------------------------------------------------------------- palette
    private static final int COLOR_SLOT_BG = 0xE0202020;
    private static final int COLOR_OWNED_MAX = 0xFFFFD700;   // fully upgraded
    private static final int COLOR_OWNED = 0xFF55FF55;   // owned, upgrades available
    private static final int COLOR_AVAILABLE = 0xFFFFFF55;  // affordable to purchase
    private static final int COLOR_UNAFFORDABLE = 0xFFFF8800;  // not enough levels
    private static final int COLOR_LOCKED = 0xFF808080;   // prereqs unmet
    private static final int COLOR_LINE_ON = 0xFF55FF55;   // satisfied connector
    private static final int COLOR_LINE_OFF = 0xFF555555;   // unmet connector
    private static final int COLOR_TEXT_WHITE = 0xFFFFFFFF;
    private static final int COLOR_TEXT_LEVELS = 0xFFFFFF55;   // header level readout / AVAILABLE state
    private static final int COLOR_TEXT_BRANCH = 0xFFC0C0FF;  // branch column headers

    /**
     * Coarse attainability of a perk, derived from ownership + levels.
     * Drives the border colour.
     */
    private enum State {
        /** Owned at max rank — fully done. */
        OWNED_MAX,
        /** Owned but has further upgrades waiting. */
        OWNED,
        /** Not owned, prereqs met, and affordable in levels — ready to purchase. */
        AVAILABLE,
        /** Not owned, prereqs met, but unaffordable in levels. */
        UNAFFORDABLE,
        /** Prereqs not met / rank-gated. */
        LOCKED
    }

    /** Reset arms on the first click and confirms on the second until this time (ms). */
    private long respecArmedUntil;
    /** Kept so we can swap its label between the normal and the red "confirm" state. */
    private Button respecButton;

    // ---------------------------------------------------------------- zoom / pan
    /** Current zoom factor; 1.0 = natural size. Clamped to [{@link #MIN_SCALE}, 1]. */
    private double scale = 1.0;

    /** Screen-space X where the scaled canvas origin (raw 0,0) is drawn. */
    private double originX;
    /** Screen-space Y where the scaled canvas origin (raw 0,0) is drawn. */
    private double originY;

    public PerkTreeScreen() {
        super(Component.translatable("skillperks.screen.title"));
    }

    // ---------------------------------------------------------------- node position
    /** Left edge of a perk's node (its icon's top-left) before zoom/pan is applied. */
    private static int rawX(Perk perk) {
        // Example: column 1, slot 2 gives 100 + 24 + 60 = 184. With these constants a slot-2 node
        // ends 108px into its column, past the 100px column width.
        return perk.branch.column * BRANCH_WIDTH + NODE + perk.slot * SLOT_DX;
    }

    /** Top edge of a perk's node (its icon's top-left) before zoom/pan is applied. */
    private static int rawY(Perk perk) {
        // Tier 0 starts 14px down so the branch titles drawn at y=0 sit above it; tier 2 gives 14
        // + 72 = 86.
        return BRANCH_TITLE_GAP + perk.tier * TIER_DY;
    }

    // ---------------------------------------------------------------- canvas centering
    /**
     * Cached left-shift (in raw coords) applied to every node so the whole tree is
     * horizontally centred on the design-space line {@code raw x=0}. {@link #layOut}
     * recomputes it; {@link #designX} adds it onto the raw position.
     */
    private static int contentLeft = 0;

    /** Design-space X of a perk's node, with {@link #contentLeft} centring applied. */
    private static int designX(Perk perk) {
        // Reads the static contentLeft, so positions are only centred once layOut has run, and
        // every instance shares the last value it computed.
        return contentLeft + rawX(perk);
    }

    /** Design-space Y of a perk's node (same as its raw Y). */
    private static int designY(Perk perk) {
        return rawY(perk);
    }

    /**
     * Fits the whole tree into the visible canvas band (between the header text and
     * the footer buttons): computes a uniform {@link #scale} that makes the natural-size
     * design bounds fit, caps it at {@code 1.0} (never zooms in, small trees stay natural),
     * and centres the canvas vertically (and horizontally via {@link #contentLeft}).
     * Runs once per {@code init}.
     */
    private void layOut() {
        // The sentinels assume at least one perk, and each perk then widens the box.
        int minX = Integer.MAX_VALUE, maxX = Integer.MIN_VALUE, maxY = Integer.MIN_VALUE;
        for (Perk p : Perk.values()) {
            int x0 = rawX(p);
            minX = Math.min(minX, x0);
            // The right edge includes the node width, while minX is the node's left edge.
            maxX = Math.max(maxX, x0 + NODE);
            // One rank-text height may hang below the node; budget for it so nothing bleeds past the canvas bottom.
            maxY = Math.max(maxY, rawY(p) + NODE + RANK_BADGE_DROP);
        }
        // Width spans the leftmost to the rightmost node edge; contentLeft then moves that span's
        // midpoint to x=0. For example, minX 24 and maxX 224 give contentLeft -124, so the nodes
        // run from -100 to 100.
        int designW = maxX - minX;
        // Height is measured from raw y=0, not from the top node, so the branch titles drawn at
        // y=0 stay inside the fitted area.
        int designH = maxY;

        // Shift so the content's horizontal midpoint sits at design x=0.
        contentLeft = -(minX + maxX) / 2;

        // max(1, …) keeps both available sizes positive on tiny windows, so the fit ratios stay
        // positive.
        int availW = Math.max(1, this.width - 20);
        int availH = Math.max(1, this.height - FOOTER_MARGIN - HEADER_BOTTOM);

        // One uniform factor for both axes. Example: a 427x240 screen gives availW 407 and availH
        // 166; with designW 200 and designH 129, fit = min(2.03, 1.29) = 1.29, which is then
        // capped to 1.0.
        double fit = Math.min((double) availW / designW, (double) availH / designH);
        // Only ever shrink: a tree smaller than the canvas stays at natural scale.
        this.scale = Math.max(MIN_SCALE, Math.min(1.0, fit));

        // Origin is raw (0,0); after contentLeft shifts the content to be centred, the real
        // origin sits at the screen centre horizontally.
        this.originX = this.width / 2.0;

        // Centre the (scaled) tree vertically in the canvas band.
        double scaledH = designH * this.scale;
        // When MIN_SCALE leaves the tree taller than the band, max(0, …) pins its top under the
        // header and lets the bottom overflow instead.
        this.originY = HEADER_BOTTOM + Math.max(0, (availH - scaledH) / 2.0);
    }

    // ---------------------------------------------------------------- zoom / pan helpers
    /** Inverts the zoom/pan transform: screen ⇒ design (raw) X. */
    private double toDesignX(double screenX) {
        // Inverse of the translate-then-scale used for drawing: screen = origin + design × scale.
        // MIN_SCALE keeps the divisor above zero.
        return (screenX - originX) / scale;
    }

    /** Inverts the zoom/pan transform: screen ⇒ design (raw) Y. */
    private double toDesignY(double screenY) {
        return (screenY - originY) / scale;
    }

    // ---------------------------------------------------------------- init
    @Override
    protected void init() {
        // init runs again on resize, so the layout and the buttons are rebuilt for the new size.
        layOut();
		// Buttons 100 wide at centre -105 and centre +5 leave a 10px gap, and y = height-28 keeps
		// them inside FOOTER_MARGIN.
		this.respecButton = Button.builder(Component.translatable("skillperks.screen.respec"), b -> onRespec())
                .pos(this.width / 2 - 105, this.height - 28).size(100, 20).build();
        this.addRenderableWidget(respecButton);
        this.addRenderableWidget(Button.builder(CommonComponents.GUI_DONE, b -> onClose())
                .pos(this.width / 2 + 5, this.height - 28).size(100, 20).build());
    }

    /** Two-click reset guard: first click arms for 3s (red label), second click sends the reset. */
    private void onRespec() {
		long now = System.currentTimeMillis();
        // respecArmedUntil starts at 0, so the first click always arms; only a second click within
        // the window sends the reset.
        if (now < respecArmedUntil) {
			ClientPlayNetworking.send(ServerboundResetPerksPayload.INSTANCE);
            // Zero marks the disarmed state for the expiry check in extractRenderState.
            respecArmedUntil = 0;
            respecButton.setMessage(Component.translatable("skillperks.screen.respec"));
            playClick();
		} else {
            // The confirmation window is 3000 ms of wall-clock time.
            respecArmedUntil = now + 3000;
            respecButton.setMessage(Component.translatable("skillperks.screen.respec.confirm").withStyle(ChatFormatting.RED));
		}
	}

    /** Plays the standard vanilla UI button-click sound. */
    private void playClick() {
        if (minecraft != null) {
			minecraft.getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 1.0F));
		}
	}

    /**
     * Vanilla experience <em>levels</em> the player can currently spend. Perk costs
     * are denominated in levels, so the screen tracks
     * {@code minecraft.player.experienceLevel} rather than total points.
     */
    private int spendableLevels() {
        // Without a player this reports 0 levels, so nothing reads as affordable.
        return minecraft != null && minecraft.player != null ? minecraft.player.experienceLevel : 0;
    }

    /**
     * Resolves where a perk sits in the purchase flow from its current ownership plus
     * experience as each prerequisite is checked in turn:
     * {@code maxed → locked (rank-gated) → unaffordable (needs more levels) → fully affordable}.
     * A maxed perk is reported {@link State#OWNED_MAX} regardless of funds since there
     * is nothing left to buy.
     */
    private State stateOf(Perk perk) {
        int rank = ClientPerkCache.rankOf(perk.id());
        // Checked before prerequisites, so a maxed perk stays OWNED_MAX even if a prerequisite's
        // rank later falls short.
        if (rank >= perk.maxRank) {
            return State.OWNED_MAX;                              // nothing left to buy
        }
        // Any one unmet requirement locks the perk, including one that is already owned.
        for (Perk.Requirement req : perk.requirements) {
			if (ClientPerkCache.rankOf(req.perkId()) < req.rank()) {
                return State.LOCKED;                             // rank-gated prereq
			}
		}
        // The cost is for the next rank. An owned perk returns OWNED whether or not it is
        // affordable, so callers that need affordability check the cost again, as mouseClicked and
        // tooltipFor do.
        if (spendableLevels() < PerkConfig.cost(perk)) {
            // Reflect ownership first so an owned-but-broke perk still reads as "owned".
            return rank > 0 ? State.OWNED : State.UNAFFORDABLE;
        }
        return rank > 0 ? State.OWNED : State.AVAILABLE;
		}

    /** Node border colour for each {@link State} (drives the at-a-glance tech-tree read). */
    private static int borderColor(State state) {
        // A switch expression over the enum must cover every State, so adding one fails to compile
        // until it gets a colour here.
        return switch (state) {
            case OWNED_MAX -> COLOR_OWNED_MAX;
            case OWNED -> COLOR_OWNED;
            case AVAILABLE -> COLOR_AVAILABLE;
            case UNAFFORDABLE -> COLOR_UNAFFORDABLE;
            case LOCKED -> COLOR_LOCKED;
        };
    }

    // ---------------------------------------------------------------- render
    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float delta) {
        // Background and widgets (Done/Reset) first, then the tree on top.
        super.extractRenderState(graphics, mouseX, mouseY, delta);

        // Disarm the reset confirmation once its window has expired.
        if (respecArmedUntil != 0 && System.currentTimeMillis() >= respecArmedUntil) {
            // Expiry is only noticed while frames are drawn; the label reverts on the first frame
            // after the window ends.
            respecArmedUntil = 0;
            respecButton.setMessage(Component.translatable("skillperks.screen.respec"));
        }

        graphics.centeredText(this.font, this.title, this.width / 2, 12, COLOR_TEXT_WHITE);
        // Points are spent as levels, so the header shows how many are available to
        // spend right now (pulled live from the player each frame).
        graphics.centeredText(this.font,
				Component.translatable("skillperks.screen.levels", spendableLevels()),
                this.width / 2, 26, COLOR_TEXT_LEVELS);

        // Convert the cursor into the scaled canvas's design space once for the
        // node hit-test below.
        double desX = toDesignX(mouseX);
        double desY = toDesignY(mouseY);

        // ---- player canvas: zoom + pan, in design (raw) space ----
        // Branch headers, connectors, nodes, icons and rank badges are all drawn at
        // design coordinates under this transform.
        graphics.pose().pushMatrix();
        // Translate comes before scale, so a design point maps to origin + d × scale; swapping the
        // two would scale the origin offset too.
        graphics.pose().translate((float) originX, (float) originY);
        graphics.pose().scale((float) scale, (float) scale);

        // Pass 0 — branch column headers, centred above their column.
        for (Branch branch : Branch.values()) {
            // Titles centre on the full column width, while nodes start NODE px into it.
            int cx = contentLeft + branch.column * BRANCH_WIDTH + BRANCH_WIDTH / 2;
            graphics.centeredText(this.font, branch.title(), cx, 0, COLOR_TEXT_BRANCH);
        }

        // Pass 1 — connectors first so they sit beneath the node boxes; coloured by
        // whether the requirement is met.
        for (Perk perk : Perk.values()) {
            for (var req : perk.requirements) {
                Perk parent = Perk.byId(req.perkId());
                if (parent == null) {
                    continue;  // skip prerequisites that name no known perk
				}
                // Same test as the lock check in stateOf, so a green line matches a met
                // requirement.
                boolean satisfied = ClientPerkCache.rankOf(req.perkId()) >= req.rank();
                drawConnector(graphics, designX(parent) + NODE / 2, designY(parent) + NODE / 2,
						designX(perk) + NODE / 2, designY(perk) + NODE / 2,
						satisfied ? COLOR_LINE_ON : COLOR_LINE_OFF);
			}
		}

        // Pass 2 — node boxes, icons, lock wash and rank numerals.
        Perk hovered = null;
        for (Perk perk : Perk.values()) {
            int x = designX(perk);
            int y = designY(perk);
            State state = stateOf(perk);

            graphics.fill(x, y, x + NODE, y + NODE, COLOR_SLOT_BG);
            // Border colour = state.
            drawBorder(graphics, x, y, NODE, NODE, borderColor(state));

            // Scaled icon, centred in the node.
            float iconScreen = 16.0f * ICON_SCALE;  // effective on-screen side length
            graphics.pose().pushMatrix();
            // Translate precedes scale, so the offset is in node units: (24 - 19.2) / 2 = 2.4px of
            // margin on each side.
            graphics.pose().translate(x + (NODE - iconScreen) / 2.0f, y + (NODE - iconScreen) / 2.0f);
            graphics.pose().scale(ICON_SCALE, ICON_SCALE);
            graphics.item(perk.iconStack(), 0, 0);
            graphics.pose().popMatrix();

            // Whole node darkened while its prerequisites are unmet.
            if (state == State.LOCKED) {
                // Inset by 1px so the wash leaves the border colour visible.
                graphics.fill(x + 1, y + 1, x + NODE - 1, y + NODE - 1, 0x99101010);
            }

            // Numeral rank badge ("N/M"), centred under the node; single-rank perks get none.
            if (perk.maxRank > 1) {
                int rank = ClientPerkCache.rankOf(perk.id());
                String label = rank + "/" + perk.maxRank;
                int color = state == State.OWNED_MAX ? COLOR_OWNED_MAX : COLOR_TEXT_WHITE;
                graphics.pose().pushMatrix();
                // Translate to the node's centre-bottom so the scale shrinks toward it.
                graphics.pose().translate(x + NODE / 2.0f, y + NODE + 1);
                // The label width is measured unscaled, which matches the scaled matrix, so -tw/2
                // centres it on the node's centre.
                graphics.pose().scale(RANK_TEXT_SCALE, RANK_TEXT_SCALE);
                int tw = this.font.width(label);
                graphics.text(this.font, label, -tw / 2, 0, color, true);
                graphics.pose().popMatrix();
            }

            // Hit-test in design space (desX/desY are already in the same space as
            // x/y). Resolved after the loop, outside the transform.
            if (desX >= x && desX < x + NODE && desY >= y && desY < y + NODE) {
                // If nodes overlap, the later perk in enum order wins, which is the one drawn on
                // top.
                hovered = perk;
            }
        }

        // ---- end player canvas ----
        graphics.pose().popMatrix();

        if (hovered != null) {
            // Set after popMatrix, so it uses the raw screen mouse position rather than design
            // coordinates.
            graphics.setTooltipForNextFrame(this.font, tooltipFor(hovered, stateOf(hovered)), mouseX, mouseY);
			}
		}

    /**
     * Builds the richly-formatted tooltip: a title (with rank progress when the
     * perk has ranks), the description, an optional cooldown line, and
     * a status line reflecting affordability and whether it is a purchase or upgrade.
     */
    private List<FormattedCharSequence> tooltipFor(Perk perk, State state) {
        List<FormattedCharSequence> out = new ArrayList<>();
        int rank = ClientPerkCache.rankOf(perk.id());

        // Title — show rank progress for multi-rank (numeral) perks.
        var name = perk.title().copy().withStyle(ChatFormatting.YELLOW);
        if (perk.maxRank > 1) {
            name = name.copy().append(Component.literal(" (" + rank + "/" + perk.maxRank + ")").withStyle(ChatFormatting.GRAY));
			}
        out.add(name.getVisualOrderText());

		// Wrap the (possibly long) description so it stays inside the tooltip box.
        for (FormattedCharSequence line : this.font.split(perk.description(), 210)) {
            out.add(line);
        }

        // Cooldown read-out, shown only when the perk reports one (negative means none).
        int cooldownSecs = PerkConfig.cooldownDisplaySeconds(perk.id());
        // A negative value hides the line; zero still shows it and reads "none" from
        // formatDuration.
        if (cooldownSecs >= 0) {
            out.add(Component.translatable("skillperks.screen.cooldown", formatDuration(cooldownSecs)).withStyle(ChatFormatting.AQUA).getVisualOrderText());
			}

        // Status line — driven by the attainability state.
        Component status = switch (state) {
            case OWNED_MAX -> Component.translatable("skillperks.screen.status.maxed").withStyle(ChatFormatting.GOLD);
            // OWNED covers both the affordable and the unaffordable case, so the cost is compared
            // again here.
            case OWNED -> spendableLevels() < PerkConfig.cost(perk)
                    ? Component.translatable("skillperks.screen.status.cost", PerkConfig.cost(perk)).withStyle(ChatFormatting.RED)
                    : Component.translatable("skillperks.screen.status.upgrade", PerkConfig.cost(perk)).withStyle(ChatFormatting.GREEN);
            case AVAILABLE -> Component.translatable("skillperks.screen.status.buy", PerkConfig.cost(perk)).withStyle(ChatFormatting.GREEN);
            case UNAFFORDABLE -> Component.translatable("skillperks.screen.status.cost", PerkConfig.cost(perk)).withStyle(ChatFormatting.RED);
            case LOCKED -> Component.translatable("skillperks.screen.status.locked").withStyle(ChatFormatting.RED);
        };
        out.add(status.getVisualOrderText());
        return out;
		}

    /** Formats a duration in whole seconds as "Xm Ys" / "Xm" / "Xs" (0→"none"). */
    private static String formatDuration(int totalSeconds) {
        if (totalSeconds <= 0) {
            return "none";
        }
        // Examples: 125 gives "2m 5s", 120 gives "2m", 45 gives "45s".
        int minutes = totalSeconds / 60;
        int seconds = totalSeconds % 60;
        if (minutes == 0) {
            return seconds + "s";
        }
        return seconds == 0 ? minutes + "m" : minutes + "m " + seconds + "s";
		}

    // ---------------------------------------------------------------- interaction
    /**
     * Right-click buys/upgrades a perk WHEN affordable, reading cost and levels
     * from the same {@link State} that drives the border colour (plus, for an owned
     * perk, the levels its next rank costs, as the tooltip does) so the click
     * and the tint/tooltip always agree on what is purchasable. No-op (with a sound)
     * when it cannot be bought.
     */
    @Override
    public boolean mouseClicked(MouseButtonEvent click, boolean doubled) {
        // Let buttons keep their left-click behaviour (returns true if a widget consumed it).
        if (super.mouseClicked(click, doubled)) {
            // Widgets get the click first; only clicks they do not consume reach the tree.
            return true;
		}
        // Button 1 is the right mouse button.
        if (click.buttonInfo().button() != 1) {
            return false;  // right-click only
		}
        // Map the cursor into the zoomed canvas's design (raw) space so the hit-test
        // lines up with the raw-coordinate node bounds.
        double designX = toDesignX(click.x());
        double designY = toDesignY(click.y());
        for (Perk perk : Perk.values()) {
            int x = designX(perk);
            int y = designY(perk);
            if (designX >= x && designX < x + NODE && designY >= y && designY < y + NODE) {
                State state = stateOf(perk);
                // Only attainable, affordable states can be bought; everything else is a blocked click.
                if (state == State.AVAILABLE || (state == State.OWNED && spendableLevels() >= PerkConfig.cost(perk))) {
                    ClientPlayNetworking.send(new ServerboundBuyPerkPayload(perk.id()));
                    playClick();
                } else {
                    if (minecraft != null) {
                        minecraft.getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.VILLAGER_NO, 1.0F));
                    }
                }
                // A blocked click on a node is still consumed.
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean isPauseScreen() {
        return false;  // perk tree is open while the world keeps ticking
        }

    // ---------------------------------------------------------------- branch tree
    /**
     * Elbow tech-tree connector: a drop from the parent's centre to the midpoint,
     * a run across, then down to the child's centre. Drawn as three fills.
     */
    private void drawConnector(GuiGraphicsExtractor graphics, int fromX, int fromY, int toX, int toY, int color) {
        // Integer midpoint; a tier-0 parent centre at y 26 and a tier-1 child centre at y 62 give
        // a crossbar at y 44.
        int mid = (fromY + toY) / 2;
        vLine(graphics, fromX, fromY, mid, color);  // parent stem →
        hLine(graphics, fromX, toX, mid, color);     // across →
        vLine(graphics, toX, mid, toY, color);       // down into child
    }

    /** Vertical line at x from y1→y2 (inclusive-ish, 2px wide so it isn't faint). */
    private void vLine(GuiGraphicsExtractor graphics, int x, int y1, int y2, int color) {
        // Two pixels wide, from x-1 to x+1, centred on x.
        graphics.fill(x - 1, Math.min(y1, y2), x + 1, Math.max(y1, y2), color);
    }

    /** Horizontal line at y from x1→x2 (2px tall). */
    private void hLine(GuiGraphicsExtractor graphics, int x1, int x2, int y, int color) {
        graphics.fill(Math.min(x1, x2), y - 1, Math.max(x1, x2), y + 1, color);
    }

    /** 1px single-colour node border. */
    private void drawBorder(GuiGraphicsExtractor graphics, int x, int y, int w, int h, int color) {
        // The top and bottom strips span the full width; the side strips overlap them at the
        // corners.
        graphics.fill(x, y, x + w, y + 1, color);
        graphics.fill(x, y + h - 1, x + w, y + h, color);
        graphics.fill(x, y, x + 1, y + h, color);
        graphics.fill(x + w - 1, y, x + w, y + h, color);
    }
}
