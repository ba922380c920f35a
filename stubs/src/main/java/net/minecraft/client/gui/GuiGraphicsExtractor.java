// Stand-in for Minecraft's GuiGraphicsExtractor, written from SkillPerks' calls: draws with Java2D into a BufferedImage.
package net.minecraft.client.gui;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.item.ItemStack;
import org.joml.Matrix3x2fStack;

public class GuiGraphicsExtractor {
    // Monospaced glyphs about 5 units wide, placed one per 6-unit cell; baseline 7 units below the top.
    private static final java.awt.Font AWT_FONT = new java.awt.Font(java.awt.Font.MONOSPACED, java.awt.Font.PLAIN, 9);
    private static final int BASELINE = 7;

    private final BufferedImage image;
    private final Graphics2D g;
    private final int guiScale;
    private final Matrix3x2fStack pose = new Matrix3x2fStack(16);
    private Tooltip tooltip;

    /** Host: draws into the image, one GUI unit being guiScale pixels. */
    public GuiGraphicsExtractor(BufferedImage image, int guiScale) {
        this.image = image;
        this.guiScale = guiScale;
        this.g = image.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        g.setFont(AWT_FONT);
    }

    public int guiWidth() {
        return image.getWidth() / guiScale;
    }

    public int guiHeight() {
        return image.getHeight() / guiScale;
    }

    public Matrix3x2fStack pose() {
        return pose;
    }

    public void fill(int x1, int y1, int x2, int y2, int color) {
        applyPose();
        g.setColor(new Color(color, true));
        g.fill(new Rectangle2D.Float(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1)));
    }

    public void text(Font font, String text, int x, int y, int color, boolean shadow) {
        text(font, sink -> sink.accept(text, null), x, y, color, shadow);
    }

    /** Runs with a colour of their own keep it (with the caller's alpha); the rest take the caller's colour. */
    public void text(Font font, FormattedCharSequence text, int x, int y, int color, boolean shadow) {
        if (shadow) {
            drawRuns(text, x + 1, y + 1, color, true);
        }
        drawRuns(text, x, y, color, false);
    }

    public void centeredText(Font font, Component text, int centerX, int y, int color) {
        text(font, text.getVisualOrderText(), centerX - font.width(text) / 2, y, color, true);
    }

    /** Item icons are blank placeholder squares. */
    public void item(ItemStack stack, int x, int y) {
        fill(x, y, x + 16, y + 16, 0xFF9A9A9A);
    }

    public void setTooltipForNextFrame(Font font, List<FormattedCharSequence> lines, int x, int y) {
        tooltip = new Tooltip(font, List.copyOf(lines), x, y);
    }

    /** Host: draws the deferred tooltip over the screen, up and right of the mouse, kept inside the GUI. */
    public void renderDeferredElements() {
        if (tooltip == null) {
            return;
        }
        Tooltip tip = tooltip;
        tooltip = null;
        pose.clear();
        int w = 0;
        for (FormattedCharSequence line : tip.lines()) {
            w = Math.max(w, tip.font().width(line));
        }
        int h = tip.lines().size() * 10 - 2;
        int x = tip.x() + 12;
        int y = tip.y() - 12;
        if (x + w + 4 > guiWidth()) {
            x = Math.max(4, tip.x() - 16 - w);
        }
        y = Math.max(4, Math.min(y, guiHeight() - h - 4));
        fill(x - 3, y - 3, x + w + 3, y + h + 3, 0xF0100010);
        int border = 0xFF5000C0;
        fill(x - 3, y - 3, x + w + 3, y - 2, border);
        fill(x - 3, y + h + 2, x + w + 3, y + h + 3, border);
        fill(x - 3, y - 3, x - 2, y + h + 3, border);
        fill(x + w + 2, y - 3, x + w + 3, y + h + 3, border);
        for (int i = 0; i < tip.lines().size(); i++) {
            text(tip.font(), tip.lines().get(i), x, y + i * 10, 0xFFFFFFFF, true);
        }
    }

    /** Host: releases the Java2D context. */
    public void close() {
        g.dispose();
    }

    private void drawRuns(FormattedCharSequence text, int x, int y, int color, boolean shadow) {
        applyPose();
        int[] pen = {x};
        text.runs((run, rgb) -> {
            int argb = rgb == null ? color : (color & 0xFF000000) | rgb;
            if (shadow) {
                argb = (argb & 0xFF000000) | ((argb & 0xFCFCFC) >> 2);  // a quarter as bright
            }
            g.setColor(new Color(argb, true));
            for (int i = 0; i < run.length(); i++) {
                g.drawString(String.valueOf(run.charAt(i)), pen[0], y + BASELINE);
                pen[0] += Font.CHAR_WIDTH;
            }
        });
    }

    private void applyPose() {
        AffineTransform transform = AffineTransform.getScaleInstance(guiScale, guiScale);
        transform.concatenate(new AffineTransform(pose.m00(), pose.m01(), pose.m10(), pose.m11(), pose.m20(), pose.m21()));
        g.setTransform(transform);
    }

    private record Tooltip(Font font, List<FormattedCharSequence> lines, int x, int y) {
    }
}
